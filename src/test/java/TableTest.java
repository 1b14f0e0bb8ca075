/*
 * Calls the Screens table and text helpers directly on arrays the test sets up.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// the high-score table and the text files, without the emulator
public class TableTest
{
	@Test
	public void aScoreGoesBelowEqualOnesAndTheLastRowDrops()
	{
		Screens.highScoreNames = new byte[10][];
		Screens.highScores = new int[] { 100, 90, 90, 50, 40, 30, 20, 10, 5, 1 };
		assertFalse(Screens.hasSlotBelow(1));
		assertTrue(Screens.hasSlotBelow(2));
		Screens.currentScore = 90;
		Screens.nameLetters = new int[] { 1, 2, 3, 4, 5, 0 };
		// A 90 goes after both existing 90s at index 3, the last score 1 falls off, and letters 1
		// to 5 read "ABCDE".
		Screens.addHighScore();
		assertArrayEquals(new int[] { 100, 90, 90, 90, 50, 40, 30, 20, 10, 5 }, Screens.highScores);
		assertEquals("ABCDE", new String(Screens.highScoreNames[3]));
	}

	@Test
	public void textFilesReadAsCountedLines()
	{
		byte[][] lines = Screens.loadTextResource("r");
		// Resource "r" gives 9 lines; a zero-length line is null, and a missing resource gives
		// null.
		assertEquals(9, lines.length);
		assertEquals("-----", new String(lines[1]));
		// a line of length 0 is left empty
		assertNull(lines[3]);
		assertTrue(Screens.loadTextResource("t1").length >= Intro.subtitleCues.length);
		assertNull(Screens.loadTextResource("none"));
	}
}
