/*
 * Calls Car methods directly on a World holding the player at (50, 100) and one type-2 enemy
 * already entered, passing chosen times. These calls check crash outcomes, repeat-hit timing,
 * enemy rest, step queues and edge wrapping. Game.score and Game.player are static, so setUp
 * resets them before each test.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// the rules under play, on the game's own sprites without the emulator
public class RulesTest
{
	World world;
	Car player, enemy;

	@Before
	public void setUp()
	{
		world = new World();
		Game.score = 0;
		player = Game.player = new Car(world, (byte)1, 50, 100, 0, null, 16, 12, Game.animations[0]);
		enemy = new Car(world, (byte)2, 0, 0, 0, null, 16, 12, Game.animations[1]);
		enemy.entering = false;
		world.addElement(player);
		world.addElement(enemy);
	}

	void crash(long time)
	{
		// Both touched flags are cleared so each crash is judged afresh; tests clear hitPending
		// themselves when a new hit should count.
		player.touched = enemy.touched = false;
		player.checkCollisions(0, world.elements(), time);
	}

	@Test
	public void theHigherCarWinsACrash()
	{
		enemy.x = 55;
		enemy.y = 94;
		// The enemy at y 94 is above the player's 100, so the player takes the hit; at y 106 the
		// enemy does.
		crash(1000);
		assertEquals(1, player.trailLevel);
		assertEquals(0, enemy.trailLevel);
		enemy.y = 106;
		player.hitPending = false;
		crash(2000);
		assertEquals(1, enemy.trailLevel);
		assertEquals(1, player.trailLevel);
		// apart, nobody is hit
		enemy.x = 80;
		enemy.hitPending = false;
		crash(3000);
		assertEquals(1, enemy.trailLevel);
	}

	@Test
	public void aCrashIsFoundBetweenTwoDriftSteps()
	{
		enemy.x = 80;
		enemy.y = 106;
		player.update(1000, 0, world.elements());
		enemy.x = 55;
		// The first update finds the enemy 30 pixels off; moved into contact, it is hit on the
		// next update only 10 ms later.
		player.update(1010, 0, world.elements());
		assertEquals(1, enemy.trailLevel);
	}

	@Test
	public void sixHitsDestroyAndAHitIsNotRepeatedWithin500ms()
	{
		enemy.x = 55;
		enemy.y = 106;
		crash(1000);
		// A second crash 30 ms after the first adds no trail level.
		crash(1030);
		assertEquals(1, enemy.trailLevel);
		for(int i = 2; i <= 6; i++)
		{
			// the 500 ms after the last hit have passed
			enemy.hitPending = false;
			// Hits fall at 2200, 2800 and so on, each 600 ms after the last.
			crash(1000 + i * 600);
			assertEquals(i, enemy.trailLevel);
		}
		// After the sixth hit the enemy's state is 1 and the score holds exactly Tables.reward[2],
		// while the player was never hit.
		assertEquals(1, enemy.state);
		assertEquals(Tables.reward[2], Game.score);
		assertEquals(0, player.trailLevel);
	}

	@Test
	public void anEnemyRestsAfterItsActions()
	{
		enemy.x = 120;
		enemy.y = 60;
		enemy.actions = Tables.actionLimit[2];
		long time = Tables.moveDelay[2];
		// With actions at the limit, an update at moveDelay[2] ends the phase and sets restUntil
		// to that time plus restTime[2].
		enemy.updateMotion(time);
		assertFalse(enemy.phaseOn);
		assertEquals(time + Tables.restTime[2], enemy.restUntil);
		enemy.updateMotion(time + Tables.restTime[2]);
		assertTrue(enemy.phaseOn);
	}

	@Test
	public void aWholeMoveQueuesEveryStepAndEndsIdle()
	{
		int steps = Tables.stepTimes[1].length;
		player.moveRight(10, true);
		assertEquals(steps, player.moveXSteps);
		assertEquals(3, player.state);
		// Updates every 10 ms up to 990 ms run the whole queue, moving x by steps times STEP and
		// returning state to 0.
		for(long time = 10; time < 1000; time += 10) player.update(time, 0, world.elements());
		assertEquals(50 + steps * Sprite.STEP, player.x);
		assertEquals(0, player.state);
		// single steps add up to no more than a whole move
		for(int i = 0; i < 5; i++) enemy.moveLeft(1000, false);
		assertEquals(Tables.stepTimes[2].length, enemy.moveXSteps);
	}

	@Test
	public void aCarPastAnEdgeWrapsToTheOtherSide()
	{
		player.x = 0;
		player.moveLeft(10, false);
		player.update(10 + Tables.stepTimes[1][0], 0, world.elements());
		// One step left from x 0 puts the car on the right edge, at screenWidth - 1.
		assertEquals(GameCanvas.screenWidth - 1, player.x);
	}
}
