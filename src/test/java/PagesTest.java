/*
 * Opens the help page (item 4) and the about page (item 5) from the menu and checks that each
 * scrolls by one line each way. It also checks the key that leads back to the menu, and that help
 * scrolling stops at both ends.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// job 10: the help and about pages scroll with up and down and go back to the menu
public class PagesTest extends MidletTest
{
	void scrollAndLeave(int item, byte state, int backKey) throws Exception
	{
		choose(item);
		assertEquals(state, Main.gameState);
		assertEquals(0, Screens.textScroll);
		Thread.sleep(100);
		press(DOWN);
		assertEquals(1, Screens.textScroll);
		press(UP);
		assertEquals(0, Screens.textScroll);
		press(backKey);
		assertEquals(Main.STATE_READY, Main.gameState);
	}

	@Test
	public void helpAndAboutScrollAndGoBack() throws Exception
	{
		scrollAndLeave(4, Main.STATE_HELP, SELECT);
		scrollAndLeave(5, Main.STATE_CREDITS, SOFT_RIGHT);
	}

	@Test
	public void scrollingStopsAtTheEnds() throws Exception
	{
		choose(4);
		press(UP);
		assertEquals(0, Screens.textScroll);
		// Forty DOWNs are taken to be enough to reach the bottom, where textEnd equals the number
		// of help pages.
		for(int i = 0; i < 40; i++) press(DOWN);
		assertEquals(Screens.helpPages.length, Screens.textEnd);
		int last = Screens.textScroll;
		// At the bottom a further DOWN leaves textScroll where it was.
		press(DOWN);
		assertEquals(last, Screens.textScroll);
		press(SOFT_LEFT);
	}
}
