import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

///////////////////////////////////////////
////////////////sprite class///////////////
///////////////////////////////////////////

// a thing on the field: its place, frames, queued moves, damage and collisions

class Sprite
{
	static final int STEP = 2;	// pixels of one step of a move

	World world = null;
	byte type;
	int x, y, width, height;
	Image image = null;
	byte[] animDef = null;	// frame time of each state, in 10 ms
	byte state = 0;			// 0 idle, 1 destroyed and falling, 2 moving left, 3 moving right
	boolean entering = false;
	long lastMove, lastSpawn = 0, restUntil = 0, lastTrail;
	int actions = 0;
	int trailLevel = 0;		// damage 0..5, above 5 destroyed
	boolean touched = false, hitPending = false;
	long hitTime = 0;
	long moveXTime = 0, moveYTime = 0;
	int moveXSteps = 0, moveYSteps = 0, dx = 0, dy = 0;
	int frame = 0;
	byte frameCount;
	long animStart, driftTime = 0, driftDelay;

	public Sprite(World world, byte spriteType, int startX, int startY, long spawnTime, Image animSheet,
		int animFrameW, int animFrameH, byte[] animDef)
	{
		this.world = world;
		type = spriteType;
		x = startX;
		y = startY;
		image = animSheet;
		width = animFrameW;
		height = animFrameH;
		this.animDef = animDef;
		lastMove = lastTrail = animStart = spawnTime;
		frameCount = (byte)Tables.animFrames[type][state].length;
		driftDelay = Tables.driftDelay[type];
	}

	void setState(byte newState, long time)
	{
		state = newState;
		frame = 0;
		frameCount = (byte)Tables.animFrames[type][state].length;
		animStart = time;
	}

	// a whole move queues every step of the type; otherwise one step is added, and a change of
	// direction drops the steps still queued
	void moveX(long time, int step, boolean whole, byte moveState)
	{
		actions ++;
		if(state == 1) return;
		int steps = Tables.stepTimes[type].length;
		if(moveXTime == 0 || dx != step)
		{
			moveXTime = time;
			moveXSteps = 0;
		}
		dx = step;
		moveXSteps = Math.min(steps, moveXSteps + (whole ? steps : 1));
		if(state != moveState) setState(moveState, time);
	}

	void moveY(long time, int step, boolean whole)
	{
		actions ++;
		if(state == 1) return;
		int steps = Tables.stepTimes[type].length;
		if(moveYTime == 0 || dy != step)
		{
			moveYTime = time;
			moveYSteps = 0;
		}
		dy = step;
		moveYSteps = Math.min(steps, moveYSteps + (whole ? steps : 1));
	}

	void moveLeft(long time, boolean whole)
	{
		moveX(time, -STEP, whole, (byte)2);
	}

	void moveRight(long time, boolean whole)
	{
		moveX(time, STEP, whole, (byte)3);
	}

	void moveUp(long time, boolean whole)
	{
		moveY(time, -STEP, whole);
	}

	void moveDown(long time, boolean whole)
	{
		moveY(time, STEP, whole);
	}

	// the steps of a climb still queued bounce off the top edge and go down
	void hitTop(long time)
	{
		dy = -dy;
	}

	boolean isActive(long time)
	{
		return state != 1 || y < Game.fieldHeight;
	}

	// sprites other than cars only live out their time
	boolean update(long time, int index, Enumeration enumeration)
	{
		return isActive(time);
	}

	// the player against each enemy it touches, once a frame: the car higher on screen wins
	void checkCollisions(int index, Enumeration enumeration, long time)
	{
		for(int i = 0; enumeration.hasMoreElements(); i++)
		{
			Sprite other = (Sprite)enumeration.nextElement();
			if(i == index || other.touched || state == 1 || other.state == 1 || type == 0 || other.type == 0
				|| (type == 1) == (other.type == 1))
				continue;
			if(x + Tables.bounds[type][0] < other.x + other.width - Tables.bounds[other.type][0]
				&& other.x + Tables.bounds[other.type][0] < x + width - Tables.bounds[type][0]
				&& y + Tables.bounds[type][1] < other.y + other.height - Tables.bounds[other.type][1]
				&& other.y + Tables.bounds[other.type][1] < y + height - Tables.bounds[type][1])
			{
				touched = other.touched = true;
				if(y < other.y) other.hit(time);
				else hit(time);
			}
		}
	}

	// a car hit in the last 500 ms is not hit again; above damage 5 it is destroyed
	void hit(long time)
	{
		if(hitTime != 0 || hitPending) return;
		hitPending = true;
		if(++ trailLevel <= 5)
		{
			Main.playSound(type == 1 ? Menu.SOUND_BOOM_0 : Menu.SOUND_BOOM_1, 1);
			return;
		}
		destroy(time);
		if(type != 1)
		{
			Game.score += Tables.reward[type];
			Main.playSound(Menu.SOUND_ENEMY_DIE, 1);
		}
	}

	// the car stops steering and falls out of the field
	void destroy(long time)
	{
		trailLevel = 6;
		moveXTime = moveYTime = driftTime = 0;
		moveXSteps = moveYSteps = dx = dy = 0;
		driftDelay = Tables.fallDelay;
		setState((byte)1, time);
	}

	void paint(Graphics g)
	{
		if(image == null)
		{
			g.setColor(0xe0e0e0);
			g.fillArc(x, y, width, height, 0, 360);
			return;
		}
		g.setClip(x, y, width, height);
		g.drawImage(image, x - Tables.animFrames[type][state][frame] * width, y, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
}
