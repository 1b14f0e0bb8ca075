/*
 * Starts a level-1 game and checks that one tap of RIGHT makes a whole move of stepTimes[1].length
 * steps of Sprite.STEP. It also checks that a held LEFT repeats, then waits until a type-2 enemy
 * has finished entering while an Effect is in the world.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// job 3: a new game at level 1; the player's car steers, enemies enter and leave trails
public class PlayTest extends MidletTest
{
	@Test
	public void newGameSteersAndEnemiesEnter() throws Exception
	{
		choose(1);
		assertEquals(Main.STATE_GAME, Main.gameState);
		// Level and score are read only after the pending update is done and the player exists.
		waitFor(new Condition() { public boolean holds() { return !Main.updatePending && Game.player != null; } }, 2000);
		assertEquals(1, GameFlow.level);
		assertEquals(0, Game.score);
		int x = Game.player.x;
		press(RIGHT);
		Thread.sleep(400);
		assertEquals(x + Tables.stepTimes[1].length * Sprite.STEP, Game.player.x);
		// a held key repeats its move
		Main.canvas.keyPressed(LEFT);
		Thread.sleep(700);
		Main.canvas.keyReleased(LEFT);
		Thread.sleep(300);
		// The car started one whole move right of x, so this bound needs at least two whole moves
		// to the left, more than one press gives.
		assertTrue(Game.player.x <= x - Tables.stepTimes[1].length * Sprite.STEP);
		waitFor(new Condition() { public boolean holds()
		{
			boolean entered = false, trail = false;
			for(int i = 0; i < Game.world.size(); i++)
			{
				Sprite s = (Sprite)Game.world.elementAt(i);
				// Trails are found as Effect instances anywhere in the world.
				entered |= s.type == 2 && !s.entering;
				trail |= s instanceof Effect;
			}
			return entered && trail;
		} }, 5000);
	}
}
