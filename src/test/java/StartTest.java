/*
 * Launches the emulator and polls gameState every 5 ms for up to 10 s, noting when the intro,
 * wait-init and ready states first appear. It asserts they come in that order, at least 1.4 s and
 * 0.9 s apart. It also asserts that menu item 1 is selected and titleImage is null by then.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// job 1: title image, then splash, then the main menu
public class StartTest
{
	@Test
	public void titleThenSplashThenMenu() throws Exception
	{
		long start = System.currentTimeMillis(), titleSeen = 0, splashSeen = 0, menuSeen = 0;
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Main" });
		while(menuSeen == 0 && System.currentTimeMillis() - start < 10000)
		{
			long now = System.currentTimeMillis();
			if(Main.gameState == Main.STATE_INTRO && titleSeen == 0) titleSeen = now;
			if(Main.gameState == Main.STATE_WAIT_INIT && splashSeen == 0) splashSeen = now;
			if(Main.gameState == Main.STATE_READY) menuSeen = now;
			Thread.sleep(5);
		}
		assertTrue(titleSeen > 0 && splashSeen > titleSeen && menuSeen > splashSeen);
		// Times come from polling, so each gap can be measured up to about 5 ms late.
		assertTrue(splashSeen - titleSeen >= 1400);
		assertTrue(menuSeen - splashSeen >= 900);
		assertEquals(1, Screens.menuSelection);
		assertNull(Screens.titleImage);
	}
}
