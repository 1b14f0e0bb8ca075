import static org.junit.Assert.*;

import org.junit.Test;

// job 12: Exit stops the sound and loop threads and destroys the MIDlet
public class ExitTest extends MidletTest
{
	@Test
	public void exitStopsThreadsAndDestroys() throws Exception
	{
		Thread loop = Main.loopThread;
		choose(6);
		waitFor(new Condition() { public boolean holds() { return Main.loopThread == null; } }, 3000);
		assertFalse(loop.isAlive());
		assertTrue(Main.stopRequested);
		assertNull(Main.sound.players);
		assertEquals(Main.STATE_NONE, Main.gameState);
	}
}
