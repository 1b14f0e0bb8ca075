///////// Loader class /////////////

/**
 * Loads the game off the MIDlet's constructor: reads the canvas size first, so the layout is made
 * for the real screen, then initialises the game.
 */
public class Loader extends Thread
{
	public void run()
	{
		GameCanvas.screenWidth = Main.canvas.getWidth();
		GameCanvas.screenHeight = Main.canvas.getHeight();
		Main.instance.initGame();
	}
}
