import static org.junit.Assert.*;

import org.junit.Test;

// job 7: leave a running game to the menu and take it up again; pause and unpause
public class LeaveTest extends MidletTest
{
	@Test
	public void leaveAndContinueTheSameGame() throws Exception
	{
		choose(1);
		Thread.sleep(500);
		Car player = Game.player;
		press(SOFT_RIGHT);
		assertEquals(Main.STATE_READY, Main.gameState);
		long time = Game.clock.time;
		Thread.sleep(1000);
		press(UP);
		assertEquals(0, Screens.menuSelection);
		press(SELECT);
		assertEquals(Main.STATE_GAME, Main.gameState);
		Thread.sleep(100);
		assertSame(player, Game.player);
		assertTrue(Game.clock.time < time + 500);
		// the app hidden leaves the game the same way
		Main.instance.pauseApp();
		assertEquals(Main.STATE_READY, Main.gameState);
		assertTrue(Main.resumeFlag);
	}

	@Test
	public void leftSoftKeyPausesAndUnpauses() throws Exception
	{
		choose(Main.resumeFlag ? 0 : 1);
		Thread.sleep(300);
		press(SOFT_LEFT);
		assertEquals(Main.STATE_PAUSE, Main.gameState);
		long time = Game.clock.time;
		int y = Game.player.y;
		Thread.sleep(500);
		assertEquals(time, Game.clock.time);
		assertEquals(y, Game.player.y);
		press(SOFT_LEFT);
		assertEquals(Main.STATE_GAME, Main.gameState);
		Thread.sleep(300);
		assertTrue(Game.clock.time > time);
	}
}
