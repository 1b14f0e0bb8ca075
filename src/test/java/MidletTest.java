import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;

/**
 * Starts the MIDlet once per test class (each class runs in its own JVM) in the headless
 * emulator, as the README's start command does, and drives it through the canvas's keys.
 */
public abstract class MidletTest
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	interface Condition
	{
		boolean holds() throws Exception;
	}

	@BeforeClass
	public static void startMidlet() throws Exception
	{
		if(Main.instance == null)
			org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Main" });
		waitFor(new Condition() { public boolean holds() { return Main.gameState == Main.STATE_READY && Main.phase == Main.STATE_WAIT; } }, 10000);
	}

	static void waitFor(Condition c, long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while(!c.holds())
		{
			if(System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}

	// a key held for two frames of the loop, so the game sees it
	static void press(int keyCode) throws Exception
	{
		Main.canvas.keyPressed(keyCode);
		Thread.sleep(70);
		Main.canvas.keyReleased(keyCode);
		Thread.sleep(40);
	}

	static void choose(int item) throws Exception
	{
		while(Screens.menuSelection != item) press(DOWN);
		press(SELECT);
	}

	static byte[] record(int id) throws Exception
	{
		RecordStore rms = RecordStore.openRecordStore(Screens.APP_NAME, true);
		try
		{
			return rms.getRecord(id);
		}
		finally
		{
			rms.closeRecordStore();
		}
	}
}
