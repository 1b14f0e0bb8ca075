///////// Loader class /////////////

/**
 * Loads the game off the MIDlet's constructor: reads the canvas size first, so the layout is made
 * for the real screen, then initialises the game once startApp has run, since the host opens the
 * MIDlet's resources only after its constructor has returned.
 */
public class Loader extends Thread
{
	public void run()
	{
		GameCanvas.screenWidth = Main.canvas.getWidth();
		GameCanvas.screenHeight = Main.canvas.getHeight();
		while(Main.loopThread == null)
		{
			try
			{
				Thread.sleep(10);
			}
			catch(InterruptedException e) {}
		}
		Main.instance.initGame();
	}
}
