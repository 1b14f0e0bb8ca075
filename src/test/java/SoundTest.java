import static org.junit.Assert.*;

import org.junit.Test;

// job 9: the sound item toggles the setting and keeps it in record 2
public class SoundTest extends MidletTest
{
	@Test
	public void soundItemTogglesAndIsKept() throws Exception
	{
		assertFalse(Menu.soundEnabled);
		choose(3);
		assertTrue(Menu.soundEnabled);
		assertEquals(1, record(2)[0]);
		press(SELECT);
		assertFalse(Menu.soundEnabled);
		assertEquals(0, record(2)[0]);
		press(SELECT);
		// a restart reads the setting back from the store
		Menu.soundEnabled = false;
		Screens.loadRecords();
		assertTrue(Menu.soundEnabled);
		assertEquals(Main.STATE_READY, Main.gameState);
	}
}
