import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

// job 8: the level reached and its score are taken up after a restart
public class SavedGameTest extends MidletTest
{
	// what a new start of the MIDlet does: no game in progress, the records read again
	static void restart()
	{
		Main.resumeFlag = false;
		Screens.savedMode = -1;
		Screens.highScore = 0;
		Screens.loadRecords();
	}

	@Test
	public void continueTakesUpTheSavedLevel() throws Exception
	{
		CheatTest.enterCode();
		press(SELECT);
		choose(1);
		Thread.sleep(300);
		Game.score = 40;
		press('#');
		waitFor(new Condition() { public boolean holds() { return GameFlow.level == 2; } }, 20000);
		press(SOFT_RIGHT);
		// switching the sound rewrites record 1 and keeps the saved score
		choose(3);
		assertEquals(40, record(1)[3]);
		restart();
		assertEquals(2, Screens.savedMode);
		assertEquals(40, Screens.highScore);
		GameFlow.level = 1;
		Game.score = 0;
		choose(0);
		waitFor(new Condition() { public boolean holds() { return !Main.updatePending; } }, 2000);
		assertEquals(Main.STATE_GAME, Main.gameState);
		assertEquals(2, GameFlow.level);
		assertEquals(40, Game.score);
		press(SOFT_RIGHT);
	}

	@Test
	public void aBadSavedLevelIsDropped() throws Exception
	{
		RecordStore rms = RecordStore.openRecordStore(Screens.APP_NAME, true);
		if(rms.getNumRecords() == 0) rms.addRecord(new byte[4], 0, 4);
		rms.setRecord(1, new byte[] { 9, 0, 0, 5 }, 0, 4);
		rms.closeRecordStore();
		restart();
		assertEquals(-1, Screens.savedMode);
		assertEquals(0, Screens.highScore);
	}
}
