/*
 * Presses keys through the MidletTest helpers and reads the static state of Main, Screens and
 * GameFlow; since that state carries over between tests, the second test enters the code only when
 * cheat mode is off.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// job 11: the secret keys in the menu toggle cheat mode and show its page; then # ends a level
public class CheatTest extends MidletTest
{
	static void enterCode() throws Exception
	{
		for(int key : new int[] { '6', '7', '3', '8', '9', '4' }) press(key);
	}

	@Test
	public void secretKeysToggleCheatMode() throws Exception
	{
		boolean before = Main.cheatEnabled;
		press('6');
		press('7');
		// A wrong third key drops the partial code, so the index is back at 0.
		press('1');
		assertEquals(0, Screens.cheatIndex);
		enterCode();
		assertEquals(!before, Main.cheatEnabled);
		assertEquals(Main.STATE_CHEAT, Main.gameState);
		press(SELECT);
		assertEquals(Main.STATE_READY, Main.gameState);
	}

	@Test
	public void poundKeyInPlayEndsTheLevel() throws Exception
	{
		if(!Main.cheatEnabled)
		{
			enterCode();
			press(SELECT);
		}
		choose(1);
		Thread.sleep(300);
		press('#');
		waitFor(new Condition() { public boolean holds() { return GameFlow.level == 2; } }, 8000);
		assertEquals(Main.STATE_GAME, Main.gameState);
		press(SOFT_RIGHT);
	}
}
