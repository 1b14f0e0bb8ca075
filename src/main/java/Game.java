import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

///////// Game class /////////////

/**
 * The game in play: the world of the level, its rules, and its drawing. Sprites run on the play
 * time of clock, so a pause or a visit to the menu moves nothing.
 */
public class Game
{
	static final int[] SKY = { 0x5fb8f0, 0x72c3f3, 0x86cdf6, 0x99d7f9, 0xaddffc };
	static final int GROUND = 0x4c8a2e;
	static final long REPEAT_MS = 200;	// a held key repeats its move this often
	static final long STAGE_MS = 1000;	// length of each end stage of a game over

	public static Car player = null;
	public static int score = 0;
	public static int fieldHeight = 200;	// bottom of the field, above the HUD
	public static int endStage = 0;
	public static boolean keyDown = false;
	public static long keyHeldSince = 0, pausedAt = 0;
	public static Clock clock = new Clock();
	// per car type 1..6 at index type - 1; type 6 shares the sheet of type 5
	public static Image[] images = null;
	public static final int[] frameWidths = { 16, 16, 16, 16, 16, 8 };
	public static final int[] frameHeights = { 12, 12, 12, 12, 12, 8 };
	public static final byte[][] animations = { { 20, 10, 10, 10 }, { 25, 10, 10, 10 }, { 25, 10, 10, 10 },
		{ 25, 10, 10, 10 }, { 30, 10, 10, 10 }, { 15, 10, 10, 10 } };
	public static Image logoImage = null, leftImage = null, rightImage = null;

	static World world = null;
	static byte[] wave = null;	// the enemy types of the level
	static int spawned = 0;		// how many of them have entered
	static long overTime = 0;	// play time of the player's destruction

	public static void loadResources()
	{
		images = new Image[5];
		for(int i = 0; i < 5; i++)
			images[i] = Main.loadImage("c" + (i + 1));
		logoImage = Main.loadImage("logo");
		leftImage = Main.loadImage("hl");
		rightImage = Main.loadImage("hr");
		world = new World();
	}

	// an empty field with the player's car in the middle; its damage is kept from level to level
	public static void resetLevel()
	{
		world.removeAllElements();
		clock.reset();
		spawned = 0;
		endStage = 0;
		keyDown = false;
		fieldHeight = Tables.hudPos[2];
		int damage = (player == null) ? 0 : player.trailLevel;
		player = new Car(world, (byte)1, (GameCanvas.screenWidth - frameWidths[0]) >> 1, fieldHeight >> 1, 0,
			images[0], frameWidths[0], frameHeights[0], animations[0]);
		player.trailLevel = damage;
		world.addElement(player);
	}

	public static void loadLevel()
	{
		wave = Tables.waves[GameFlow.level - 1];
	}

	// a new game: a whole car, not paused; the score is the one Main set
	public static void resetGame()
	{
		player.trailLevel = 0;
		pausedAt = 0;
	}

	static void movePlayer(long time)
	{
		switch(Keys.action)
		{
			case Canvas.UP: player.moveUp(time, true); break;
			case Canvas.DOWN: player.moveDown(time, true); break;
			case Canvas.LEFT: player.moveLeft(time, true); break;
			case Canvas.RIGHT: player.moveRight(time, true); break;
		}
	}

	// input, and the next enemy of the wave while few are on the field
	public static void step(long now)
	{
		long time = clock.time;
		if(keyDown)
		{
			keyDown = false;
			keyHeldSince = now;
			movePlayer(time);
		}
		else if(keyHeldSince != 0 && now - keyHeldSince >= REPEAT_MS)
		{
			keyHeldSince = now;
			movePlayer(time);
		}
		int alive = 0;
		for(int i = 0; i < world.size(); i++)
		{
			Sprite s = (Sprite)world.elementAt(i);
			if(s.type >= 2 && s.type <= 5 && s.state != 1) alive ++;
		}
		if(spawned < wave.length && alive < 1 + (GameFlow.level >> 1))
		{
			byte type = wave[spawned ++];
			world.addElement(new Car(world, type, 0, 0, time, images[type - 1], frameWidths[type - 1],
				frameHeights[type - 1], animations[type - 1]));
		}
	}

	public static void animate(long now)
	{
		long time = clock.time;
		for(int i = 0; i < world.size(); i++)
		{
			Sprite s = (Sprite)world.elementAt(i);
			if(s.frameCount > 1)
				s.frame = (int)((time - s.animStart) / (s.animDef[s.state] * 10) % s.frameCount);
		}
	}

	public static void updateState()
	{
		// a level that Main is about to build is not played on
		if(Main.updatePending) return;
		long time = clock.time;
		boolean enemies = false;
		for(int i = 0; i < world.size(); i++)
		{
			Sprite s = (Sprite)world.elementAt(i);
			if(!s.update(time, i, world.elements())) world.removeElementAt(i --);
			else if(s.type >= 2) enemies = true;
		}
		if(Main.gameState == Main.STATE_OVER)
		{
			endStage = (int)((time - overTime) / STAGE_MS);
			if(endStage > 2) Main.flowController.continueGame();
		}
		else if(player.state == 1)
		{
			Main.playSound(Menu.SOUND_PLAYER_DIE, 1);
			Main.gameState = Main.STATE_OVER;
			endStage = 0;
			overTime = time;
		}
		else if(spawned == wave.length && !enemies)
		{
			Main.playSound(Menu.SOUND_LEVEL_END, 1);
			Main.flowController.nextLevel();
		}
		else if(Keys.keyCode == -6)
		{
			Keys.reset();
			if(Main.gameState == Main.STATE_PAUSE)
			{
				Main.gameState = Main.STATE_GAME;
				pausedAt = 0;
			}
			else
			{
				Main.gameState = Main.STATE_PAUSE;
				pausedAt = Main.frameTime;
			}
		}
		else if(Keys.keyCode == -7)
		{
			Keys.reset();
			Main.flowController.retryGame();
		}
	}

	// the wave is over and every enemy on the field is destroyed, so the level ends
	public static void cheat()
	{
		spawned = wave.length;
		for(int i = 0; i < world.size(); i++)
		{
			Sprite s = (Sprite)world.elementAt(i);
			if(s.type >= 2) s.destroy(clock.time);
		}
	}

	public static void paint(Graphics g)
	{
		int w = GameCanvas.screenWidth, h = GameCanvas.screenHeight;
		g.setClip(0, 0, w, h);
		for(int i = 0; i < SKY.length; i++)
		{
			g.setColor(SKY[i]);
			g.fillRect(0, i * Tables.laneHeight, w, Tables.laneHeight + 1);
		}
		int level = Math.min(GameFlow.level, 5) - 1, base = Tables.baseY[level];
		int[][] p = Tables.points[level];
		g.setColor(GROUND);
		g.fillRect(0, base, w, h - base);
		for(int i = 0; i + 1 < p.length; i++)
		{
			g.fillTriangle(p[i][0], p[i][1], p[i + 1][0], p[i + 1][1], p[i][0], base);
			g.fillTriangle(p[i + 1][0], p[i + 1][1], p[i + 1][0], base, p[i][0], base);
		}
		for(int i = 0; i < world.size(); i++)
			((Sprite)world.elementAt(i)).paint(g);
		int y = (Main.gameState == Main.STATE_OVER) ? Tables.hudPos[1] : Tables.hudPos[2];
		g.drawImage(leftImage, Tables.hudPos[0], y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(rightImage, Tables.hudPos[4], y, Graphics.TOP | Graphics.LEFT);
		drawText(g, (byte)1, String.valueOf(GameFlow.level).getBytes(), y);
		drawText(g, (byte)2, String.valueOf(score).getBytes(), y);
		if(Main.gameState == Main.STATE_OVER || clock.time < 2000)
			g.drawImage(logoImage, Tables.logoX[0], Tables.barY[0], Graphics.TOP | Graphics.LEFT);
	}

	// one line at the HUD's height: type 0 centred on the screen, 1 in the left button, 2 in the
	// score field of the right one
	public static void drawText(Graphics g, byte type, byte[] text, int y)
	{
		int left = 0, right = GameCanvas.screenWidth;
		if(type == 1)
		{
			left = Tables.hudPos[0] + 4;
			right = Tables.hudPos[0] + leftImage.getWidth();
		}
		else if(type == 2)
		{
			left = Tables.hudPos[3];
			right = Tables.hudPos[4] + rightImage.getWidth();
		}
		Screens.drawTextLine(g, left, right, y + ((leftImage.getHeight() - 6) >> 1), 0, type != 1, true, text);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
}
