/*
 * Drives two finished games into name entry and checks where the name and score end up: the
 * high-score arrays and records 3 and 4. gameOverWith starts a game from item 1, writes the score
 * straight into Game's static field and destroys the player, then waits up to 6 s for the
 * name-entry state. The second game runs against the table the first one left behind.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// job 6: a score that earns a slot is named and saved in the table, which item 2 shows
public class NameEntryTest extends MidletTest
{
	static void gameOverWith(int score) throws Exception
	{
		choose(1);
		// The pause lets the new game create its player before the test writes the score and
		// destroys it.
		Thread.sleep(300);
		Game.score = score;
		Game.player.destroy(Game.clock.time);
		waitFor(new Condition() { public boolean holds() { return Main.gameState == Main.STATE_NAME_ENTRY; } }, 6000);
	}

	@Test
	public void nameIsEnteredSavedAndShown() throws Exception
	{
		gameOverWith(150);
		// DOWN makes the first letter B, RIGHT moves on, and DOWN, DOWN, UP nets one more step to
		// B on the second letter; the three letters never visited are stored as spaces.
		press(DOWN);
		press(RIGHT);
		press(DOWN);
		press(DOWN);
		press(UP);
		press(SOFT_LEFT);
		assertEquals(Main.STATE_SCORES, Main.gameState);
		assertEquals("BB   ", new String(Screens.highScoreNames[0]));
		assertEquals(150, Screens.highScores[0]);
		assertEquals("BB   ", new String(record(3)));
		// A score of 150 is kept in record 4 as the two bytes 0 and 150.
		assertArrayEquals(new byte[] { 0, (byte)150 }, record(4));
		press(SELECT);
		assertEquals(Main.STATE_READY, Main.gameState);

		// select on the fifth letter saves
		gameOverWith(100);
		for(int i = 0; i < 5; i++) press(SELECT);
		// Five SELECTs still leave name entry open; the sixth saves, and since 100 is below 150
		// the row goes to index 1.
		assertEquals(Main.STATE_NAME_ENTRY, Main.gameState);
		press(SELECT);
		assertEquals("AAAAA", new String(Screens.highScoreNames[1]));
		assertEquals(100, Screens.highScores[1]);
		press(SELECT);
		choose(2);
		assertEquals(Main.STATE_SCORES, Main.gameState);
		press(DOWN);
		// With only two rows the table does not scroll, so DOWN leaves scrollIndex at 0.
		assertEquals(0, Screens.scrollIndex);
		press(SOFT_RIGHT);
		assertEquals(Main.STATE_READY, Main.gameState);
	}
}
