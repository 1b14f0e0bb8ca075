import static org.junit.Assert.*;

import org.junit.Test;

// job 4: a cleared level starts the next and saves it; after level 5 the ending plays
public class LevelTest extends MidletTest
{
	static void clearLevel(final int next) throws Exception
	{
		Thread.sleep(200);
		press('#');
		waitFor(new Condition() { public boolean holds() { return GameFlow.level == next; } }, 20000);
	}

	@Test
	public void levelsAdvanceAreSavedAndEndWithTheEnding() throws Exception
	{
		CheatTest.enterCode();
		press(SELECT);
		choose(1);
		Thread.sleep(200);
		Game.score = 300;
		clearLevel(2);
		assertEquals(Main.STATE_GAME, Main.gameState);
		assertEquals(300, Game.score);
		assertArrayEquals(new byte[] { 2, 0, 1, 44 }, record(1));
		for(int level = 3; level <= 6; level++) clearLevel(level);
		waitFor(new Condition() { public boolean holds() { return Main.gameState == Main.STATE_ENDING && Intro.loaded; } }, 2000);
		// the subtitles, then on to the end of the 40 s
		Intro.startTime = System.currentTimeMillis() - 5500;
		Thread.sleep(300);
		assertEquals(Main.STATE_ENDING, Main.gameState);
		Intro.startTime = System.currentTimeMillis() - 41000;
		// the score earns a slot, so name entry follows
		waitFor(new Condition() { public boolean holds() { return Main.gameState == Main.STATE_NAME_ENTRY; } }, 2000);
		assertEquals(300, Screens.currentScore);
		press(SOFT_RIGHT);
		press(SELECT);
		assertEquals(Main.STATE_READY, Main.gameState);
		choose(1);
		Thread.sleep(300);
		assertEquals(1, GameFlow.level);
		assertEquals(0, Game.score);
		assertEquals(Main.STATE_GAME, Main.gameState);
	}
}
