import static org.junit.Assert.*;

import org.junit.Test;

// job 5: the destroyed player's car ends the game: the end stages, then the menu
public class GameOverTest extends MidletTest
{
	@Test
	public void destroyedPlayerRunsTheEndStagesToTheMenu() throws Exception
	{
		choose(1);
		Thread.sleep(300);
		Game.player.destroy(Game.clock.time);
		waitFor(new Condition() { public boolean holds() { return Main.gameState == Main.STATE_OVER; } }, 1000);
		waitFor(new Condition() { public boolean holds() { return Game.endStage == 2; } }, 3000);
		assertEquals(Main.STATE_OVER, Main.gameState);
		waitFor(new Condition() { public boolean holds() { return Main.gameState == Main.STATE_READY; } }, 2000);
		assertEquals(Main.STATE_LOAD, Main.phase);
		assertFalse(Main.resumeFlag);
		// nothing to continue: down from the last item wraps to New game
		while(Screens.menuSelection != 6) press(UP);
		press(DOWN);
		assertEquals(1, Screens.menuSelection);
	}
}
