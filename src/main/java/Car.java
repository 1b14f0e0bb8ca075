/*
 * Moves one vehicle sprite per frame: update handles game-over freezing, the end of the off-screen
 * entry, a 500 ms hit marker, trails and steering, then applies queued horizontal and vertical
 * steps or a one-pixel downward drift, and checks collisions last. Only types 2 to 6 steer. Type 5
 * holds mid-field, sidesteps the player and releases type 6 cars into three reusable slots, while
 * the others chase or shadow the player in active phases broken by rests.
 */
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

///////////////////////////////////////////
////////////////car class//////////////////
///////////////////////////////////////////

//car sprite with motion patterns that depend on its type and states

class Car extends Sprite
{
	boolean phaseOn = true;
	/**
	 * Slots for type 6 cars released by a type 5; a slot is reused once it is empty or its car
	 * reaches state 1.
	 */
	Car[] spawned = null;

	public Car(World world,byte spriteType, int startX, int startY, long spawnTime, Image animSheet,
		int animFrameW, int animFrameH, byte[] animDef)
	{
		super(world, spriteType, startX, startY, spawnTime, null, animFrameW, animFrameH, animDef); 
		image = animSheet;
		if(spriteType >= 2 && spriteType <= 5)
		{
			// Enters from the side away from the player: with screenWidth 176 and width 20, x is
			// 196 when the player is left of centre, else -20.
			x = (Game.player.x < (GameCanvas.screenWidth / 2)) ?
			GameCanvas.screenWidth + width : - width;
			y = Math.abs(world.random.nextInt()) % (Game.fieldHeight / 2) + Game.fieldHeight / 4;
			entering = true;
		}
		spawned = new Car[3];
	}
	void updateMotion(long time) // updating car position at the move interval of its type
	{
		if(lastMove + Tables.moveDelay[type] > time || (type < 2 || type > 6)) return;
		// Lagging over three intervals resyncs to now instead of stepping repeatedly; with delay
		// 100 and lastMove 1000, time 1350 sets 1350 but time 1150 sets 1100.
		if(time > lastMove + Tables.moveDelay[type] * 3) lastMove = time;
		else lastMove += Tables.moveDelay[type];
		Car car = Game.player;
		if(car.state == 1) return;
		if(type == 5)
		{
			if(car.x + car.width < x && x - car.x - car.width < width * 3)
				moveRight(time, false);
			else if(x + width < car.x && car.x - x - width < width * 3)
				moveLeft(time, false);
			if(y > (Game.fieldHeight >> 1) - height)
				moveUp(time, false);
			else if(y < (Game.fieldHeight >> 1) - (height << 1))
				moveDown(time, false);
			if(lastSpawn == 0)
				lastSpawn = time;
			else if(lastSpawn + 7000 < time && state != 1)
			{
				int slot = 0;
				while(slot < 3 && spawned[slot] != null && (spawned[slot].state != 1)) slot++;
				if(slot < 3)
				{
					lastSpawn = time;
					spawned[slot] = new Car(world, (byte)6, x + Tables.spawnOffset[type][0], y + Tables.spawnOffset[type][1], time, Game.images[4], Game.frameWidths[5], Game.frameHeights[5], Game.animations[5]);
					world.addElement(spawned[slot]);
				}
			}
		}
		else
		{
			if(phaseOn)
			{
				// After Tables.actionLimit[type] actions the car rests for Tables.restTime[type]
				// ms; while resting only climbing, closing a wide horizontal gap and the edge
				// corrections still run.
				if(actions >= Tables.actionLimit[type])
				{
					phaseOn = false;
					actions = 0;
					restUntil = time + Tables.restTime[type];
				}
			}
			else if(time >= restUntil) phaseOn = true;
			if(car.y > y + Tables.bounds[type][2])
			{
				if(phaseOn)
				{
					if(car.y > y + height - 6)
						moveDown(time, false);
					if(car.x > x + (width >> 1))
						moveRight(time, false);
					else if(x > car.x + (car.width >> 1))
						moveLeft(time, false);
				}
			}
			else
			{
				if((type == 6 && y > height) || (type != 6 && y > height >> 1))
					moveUp(time, false);
				// Keeps the player two to three widths away sideways: too close moves away only
				// when active, too far closes in even while resting.
				if(car.x >= x)
				{
					if(car.x - x < width << 1)
					{
						if(phaseOn) moveLeft(time, false);
					}
					else if(car.x - x > 3 * width)
							moveRight(time, false);
				}
				else if(x - car.x < car.width + width)
				{
					if(phaseOn) moveRight(time, false);
				}
				else if(x - car.x > car.width + (width << 1))
						moveLeft(time, false);
			}
		}
		if(x < 0)
		{
			moveRight(time, false);
			moveRight(time, false);
			moveRight(time, false);
		}
		else if(x + width > GameCanvas.screenWidth)
		{
			moveLeft(time, false);
			moveLeft(time, false);
			moveLeft(time, false);
		}
	}

	void spawnTrail(long time) // adding a trail effect at the trail interval
	{
		// Trails follow the same cadence rule as motion: only types 1 to 5, trailLevel 0 to 5
		// picks the interval, and lagging over three intervals resyncs.
		if((type < 1 || type > 5) || trailLevel > 5 || lastTrail + Tables.trailDelay[trailLevel] > time)
			return;
		if(lastTrail + Tables.trailDelay[trailLevel] * 3L < time)
			lastTrail = time;
		else lastTrail += Tables.trailDelay[trailLevel];
		world.addElement(new Effect(world, x + Tables.spawnOffset[type][0], y + Tables.spawnOffset[type][1], time));
	}

	boolean update(long time, int index, Enumeration enumeration){

		touched = false;
		// During game over every car freezes while endStage is at most 1; from stage 2 only type 1
		// freezes and the rest keep moving.
		if(Main.gameState == Main.STATE_OVER && (Game.endStage <= 1 || (Game.endStage >= 2 && type == 1)))
			return true;
		if(entering && x > -width && x < GameCanvas.screenWidth - width)
		{
			entering = false;
			world.notifyEntry(time, false);
		}
		// A hit flagged since the last frame stamps hitTime; a hit at 2000 clears on the first
		// update after 2500.
		if(hitPending) hitTime = time;
		if(hitTime != 0 && hitTime + 500 < time) hitTime = 0;
		hitPending = false;
		if(!isActive(time)) return false;
		spawnTrail(time);
		updateMotion(time);
		if(moveXTime != 0 && moveXTime + Tables.stepTimes[type][moveXSteps - 1] <= time)
		{
			x += dx;
			if(!entering)
			{
				if(x < 0)
					x = GameCanvas.screenWidth - 1;
				else if(x >= GameCanvas.screenWidth)
						x = 0;
			}
			moveXTime += Tables.stepTimes[type][-- moveXSteps];
			if(moveXSteps == 0)
			{
				if(state == 2 || state == 3)
				{
					dx = 0;
					state = 0;
					frame = 0;
					frameCount = (byte)Tables.animFrames[type][state].length;
					animStart = time;
				}
				moveXTime = 0;
			}
		}
		// With no vertical move queued the car sinks one pixel per driftDelay ms, advancing
		// driftTime in fixed steps.
		if(moveYTime == 0 && (driftTime == 0 || driftTime + driftDelay <= time))
		{
			if(driftTime == 0) driftTime = time;
			driftTime += driftDelay;
			y ++;
			if(state == 1 && y >= Game.fieldHeight) return false;
			if(y + height >= Game.fieldHeight && state != 1)
				y = Game.fieldHeight - height - 1;
		}
		else if(moveYTime != 0 && moveYTime + Tables.stepTimes[type][moveYSteps - 1] <= time)
		{
			y += dy;
			if(y < 0){
				y = 0;
				hitTop(time);
			}
			else if(y + height >= Game.fieldHeight && state != 1)
					y = Game.fieldHeight - height - 1;
			moveYTime += Tables.stepTimes[type][-- moveYSteps];
			if(moveYSteps == 0)
			{
				dy = 0;
				moveYTime = 0;
				driftTime = 0;
			}
		}
		checkCollisions(index, enumeration, time); 
		return true;
	}
}
