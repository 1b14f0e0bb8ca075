///////// GameFlow class /////////////
public class GameFlow
{
    long lastTime, startTime = 0, resumeTime = 0;
    /**
     * Current level, 1 to 5; nextLevel going past 5 ends the run.
     */
    static byte level = 1;
    Main app = null;

    public GameFlow(Main mainInstance)
    {
        lastTime = startTime;
        app = mainInstance;
    }
    public void continueGame()
    {
        // After the clock resumes, a score that earns a slot in the records goes to name entry,
        // otherwise straight to the ready screen.
        onResume();
        Main.phase = Main.STATE_LOAD;
        Main.resumeFlag = false;
        if(Screens.menuSelection == 0) Screens.menuSelection = 1;
        if(Screens.hasSlotBelow(Game.score)) app.startNameEntry();
        else Main.finishLoading();
    }
    public void retryGame()
    {
        onResume();
        Main.phase = Main.STATE_LOAD;
        // resumeFlag makes beginGame pause the clock and keep the current game instead of
        // rebuilding it.
        Main.resumeFlag = true;
        Main.sound.stopCurrent();
        Main.finishLoading();
    }
    public void restart()
    {
        resetState();
    }
    public boolean nextLevel()
    {
        Main.stopSound();
        level ++;
        Screens.saveRecords(level);
        // Records are saved with the new level first; passing level 5 plays the menu sound looping
        // and starts the ending, returning false.
        if(level > 5){
            Main.playSound(Menu.SOUND_MENU, -1);
            app.startIntro();
            return false;
        }
        onResume();
        Game.resetLevel();
        Game.loadLevel();
        Main.playSound(Menu.SOUND_MENU, 1);
        return true;
    }
    public void tick(long now)
    {
        if((Main.phase != Main.STATE_PLAY) && (Main.gameState != Main.STATE_OVER))
            return ;
        // Game over and pause skip Game.step, but animation, the clock and state updates still
        // run.
        if(Main.gameState != Main.STATE_OVER && Main.gameState != Main.STATE_PAUSE)
            Game.step(now);
        Game.animate(now);
        Game.clock.tick(now);
        Game.updateState();
        lastTime = now;
        if(startTime == 0) // initialize
        {
            startTime = now;
            return ;
        }
    }
    public void onPause()
    {
        Game.clock.pause();
    }
    public void onResume()
    {
        Game.clock.resume();
    }
    public void resetState()
    {
        Game.clock.reset();
    }
}
