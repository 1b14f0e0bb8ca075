/*
 * Runs the MIDlet: the constructor creates the canvas and starts a Loader, startApp shows the
 * canvas and starts one loop thread, and run paces its passes to at least 30 ms. Each pass first
 * rebuilds the level when updatePending is set, then acts on gameState: timed splash screens, menu
 * screen animation or gameplay ticks through GameFlow. Static fields such as gameState, phase,
 * updatePending and resumeFlag carry state between this loop, the canvas, GameFlow and Screens.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

//////////////// MIDlet class ////////////////////

public class Main extends MIDlet implements Runnable
{
	public static boolean resumeFlag = false;
	public static GameFlow flowController = null;
	public static Menu sound = null;
	static byte phase = 0;
	static final byte STATE_INTRO = -1;
	static final byte STATE_WAIT_INIT = 1;
	static final byte STATE_READY = 2;
	static final byte STATE_SCORES = 3;
	static final byte STATE_IDLE = 0;
	static final byte STATE_HELP = 6;
	static final byte STATE_CREDITS = 7;
	static final byte STATE_ENDING = 8;
	static final byte STATE_NAME_ENTRY = 4;
	static final byte STATE_TRANSITION = 5;
	/**
	 * Several values repeat, such as STATE_PLAY and STATE_READY at 2, so a range check on
	 * gameState covers every name that shares those values.
	 */
	static final byte STATE_PLAY = 2;
	static final byte STATE_NONE = 0;
	static final byte STATE_WAIT = 1;
	static final byte STATE_LOAD = 3;
	static final byte STATE_MENU = 10;
	static final byte STATE_OVER = 11;
	static final byte STATE_PAUSE = 10;
	static final byte STATE_GAME = 12;
	static final byte STATE_RUNNING = 12;
	static final byte STATE_PREVIEW = 11;
	static final byte STATE_CHEAT = 13;
	/**
	 * A pauseStartTime of 0 means the current splash state has not started timing yet.
	 */
	public long pauseStartTime = 0, lastFrameEnd = 0;
	public static boolean stopRequested = false;
	public static byte gameState = 0;
	public static Main instance = null;
	public static boolean updatePending = false;
	public static long frameTime = System.currentTimeMillis();
	public static GameCanvas canvas = null;
	public static Thread loopThread = null;
	public static boolean cheatEnabled = false;
	long frameStamp;
	public boolean started = false;

	public Main()
	{
		phase = STATE_NONE;
		instance = this;
        gameState = STATE_NONE;
		canvas = new GameCanvas();
		new Loader().start();
	}

	public void initGame() // game initialisation
	{
		canvas.startGame();
		flowController = new GameFlow(this);
		sound = new Menu();
		playSound(Menu.SOUND_MENU, -1);
		started = true;
	}

	/**
	 * Any exception from sound, including a null sound before initGame, is swallowed so audio
	 * never interrupts the caller.
	 */
	public static final void playSound(int type, int loops)
	{
		try
		{
			sound.play(type, loops);
		}
		catch(Exception e) {}
	}

	public static final void stopSound()
	{
		try
		{
			sound.stopCurrent();
		}
		catch(Exception e) {}
	}
	protected void destroyApp(boolean unconditional)
	{
		Display.getDisplay(this).setCurrent(null);
		gameState = STATE_NONE;
	}

	/**
	 * Resuming pauses the clock and keeps the game; otherwise a saved mode of 1 to 5 restores
	 * level and score, and anything else starts level 1.
	 */
	public static void beginGame() //this is the "play" function
	{
		phase = STATE_READY;
		gameState = STATE_GAME;
		if(resumeFlag)
		{
			flowController.onPause();
			Game.pausedAt = 0;
		}
		else
		{
			if(Screens.savedMode < 1 || Screens.savedMode > 5)
			{
				waitAndStart();
				return;
			}
			else
			{
				GameFlow.level = Screens.savedMode;
				Game.score = Screens.highScore;
				updatePending = true;
			}
		}
		canvas.repaint();
	}

	void shutdown()
	{
		// The stop flag is set before the join so the loop thread's while condition lets it exit.
		stopRequested = true;
		destroyApp(false);
		sound.release();
		try
		{
			loopThread.join();
		}
		catch(Exception e) {}
		loopThread = null;
		notifyDestroyed();
	}

	/**
	 * Menu item 1: a fresh game at level 1 with score 0, built on the loop thread.
	 */
	public static void newGame()
	{
		resumeFlag = false;
		waitAndStart();
		phase = STATE_PLAY;
		gameState = STATE_GAME;
	}

	public static void finishLoading()
	{
		if(Menu.soundEnabled && !sound.isPlaying())
			playSound(Menu.SOUND_MENU, -1);
		gameState = STATE_READY;
		canvas.repaint();
	}

	public static void waitAndStart()
	{
		// Spins until phase reaches wait or load before scheduling a level 1 rebuild.
		while(phase != STATE_WAIT && phase != STATE_LOAD) {}
		GameFlow.level = 1;
		Game.score = 0;
		updatePending = true;
		canvas.repaint();
	}

	void startNameEntry()
	{
		gameState = STATE_NAME_ENTRY;
		Screens.nameCursor = 0;
		Screens.currentScore = Game.score;
		Screens.letterIndex = 1;
		Screens.nameLetters[0] = 1;
		for(int i = 1; i < 5; i++) Screens.nameLetters[i] = 0;
		canvas.repaint();
	}

	void startIntro()
	{
		gameState = STATE_ENDING;
		Intro.startTime = System.currentTimeMillis();
		canvas.repaint();
	}

	static final Image loadImage(String _name)
	{
		try
		{
			 // A missing image logs and returns null, so callers must check the result.
			 return Image.createImage(MenuLayout.PATH_IMG + _name + MenuLayout.EXT_PNG);
		}
		catch(Exception e)
			{
				System.err.println(MenuLayout.MSG_OPEN_FAILED + " " + _name);
				System.err.flush();
				return null;
			}
	}
	protected void pauseApp()
	{
		canvas.hideNotify();
	}

	public void run()
	{
		while(!stopRequested)
		{
			frameTime = System.currentTimeMillis();
			// The rebuild runs on the loop thread before this pass's state handling, and the music
			// restarts after it.
			if(updatePending)
			{
				stopSound();
				Game.resetLevel();
				Game.loadLevel();
				Game.resetGame();
				updatePending = false;
				playSound(Menu.SOUND_MENU, 1);
			}
			if(gameState == STATE_INTRO)
			{
				if(pauseStartTime == 0)
				{
					pauseStartTime = System.currentTimeMillis();
					canvas.repaint();
					canvas.serviceRepaints();
				}
				Thread.yield();
				long elapsedTime = System.currentTimeMillis() - pauseStartTime;
				// The first splash holds for 1500 ms, then its title image is freed.
				if(elapsedTime > 1500)
				{
					pauseStartTime = 0;
					gameState = STATE_WAIT_INIT;
					Screens.titleImage = null;
					System.gc();
				}
			}
			else if(gameState == STATE_WAIT_INIT)
			{
				if(pauseStartTime == 0)
				{
					pauseStartTime = System.currentTimeMillis();
					canvas.repaint();
					canvas.serviceRepaints();
				}
				Thread.yield();
				long elapsedTime = System.currentTimeMillis() - pauseStartTime;
				// The second splash also waits for started, which is set at the end of initGame.
				if(elapsedTime > 1000 && started)
				{
					Screens.splashImage = null;
					System.gc();
					pauseStartTime = 0;
					gameState = STATE_READY;
					flowController.restart();
					canvas.repaint();
					canvas.serviceRepaints();
				}
			}
			else if((gameState >= STATE_READY && gameState <= STATE_ENDING)|| gameState == STATE_CHEAT)
			{
				Screens.updateAnimation(frameTime);
				canvas.repaint();
				canvas.serviceRepaints();
			}
			else if(gameState == STATE_GAME || gameState == STATE_PREVIEW || gameState == STATE_PAUSE)
			{
					try
					{
						flowController.tick(frameTime);
					}
					catch(Exception e) {}
					if(canvas.isShown())
					{
						canvas.repaint();
						canvas.serviceRepaints();
					}
			}
			long elapsed = System.currentTimeMillis() - lastFrameEnd;
			// Sleeps the rest of a 30 ms frame counted from the end of the previous pass; 12 ms of
			// work sleeps 18.
			long sleepTime = 30 - elapsed;
			if(sleepTime > 0)
			{
				try
				{
					Thread.sleep(sleepTime);
				}
				catch(InterruptedException e) {}
			}
			lastFrameEnd = System.currentTimeMillis();
		}
	}
	protected void startApp()
	{
		Display.getDisplay(instance).setCurrent(canvas);
		// A later startApp, such as after a pause, reuses the running loop thread.
		if(loopThread == null)
		{
			stopRequested = false;
			loopThread = new Thread(this);
			frameTime = System.currentTimeMillis();
			lastFrameEnd = System.currentTimeMillis();
			loopThread.start();
		}
	}
}
