import static org.junit.Assert.*;

import org.junit.Test;

// job 2: up and down wrap around; Continue (item 0) is left out with no game to continue
public class MenuTest extends MidletTest
{
	@Test
	public void selectionWrapsAndSkipsContinueWithoutAGame() throws Exception
	{
		assertEquals(1, Screens.menuSelection);
		press(UP);
		assertEquals(6, Screens.menuSelection);
		press(UP);
		assertEquals(5, Screens.menuSelection);
		press(DOWN);
		press(DOWN);
		assertEquals(1, Screens.menuSelection);
		assertEquals(Main.STATE_READY, Main.gameState);
	}
}
