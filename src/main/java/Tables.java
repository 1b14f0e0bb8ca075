///////// Tables class /////////////

/**
 * The game's tables. Per-type rows are indexed by sprite type: 0 the trail puff, 1 the player's car,
 * 2..5 the enemies, 6 the car that type 5 drops. Positions are authored for a 176x220 screen;
 * GameCanvas.layoutHud moves them to the real one.
 */
class Tables
{
	static int[] logoX = new int[1];
	// HUD: left button x, its y off screen, its y in play, x of the score field, right button x
	static int[] hudPos = new int[5];
	// y of the logo, y of the bottom bar
	static int[] barY = { 40, 202 };
	// height of one of the five sky bands
	static int laneHeight = 44;
	// the ground of each level: its base line and the hills on it (x, y)
	static int[] baseY = { 204, 204, 200, 200, 196 };
	static int[][][] points = {
		{ { 0, 196 }, { 40, 188 }, { 90, 198 }, { 140, 186 }, { 176, 196 } },
		{ { 0, 190 }, { 50, 196 }, { 110, 180 }, { 176, 194 } },
		{ { 0, 186 }, { 30, 194 }, { 80, 176 }, { 130, 192 }, { 176, 182 } },
		{ { 0, 180 }, { 60, 192 }, { 120, 170 }, { 176, 186 } },
		{ { 0, 176 }, { 44, 190 }, { 88, 166 }, { 132, 188 }, { 176, 176 } } };
	// ms between two steering decisions
	static final int[] moveDelay = { 0, 0, 110, 95, 80, 90, 130 };
	// moves before a rest, and the length of the rest in ms
	static final int[] actionLimit = { 0, 0, 30, 36, 44, 40, 20 };
	static final int[] restTime = { 0, 0, 2200, 1800, 1400, 1600, 2600 };
	// hit box inset x, inset y; how far below a car the player must be before it steers down
	static final int[][] bounds = { { 0, 0, 0 }, { 2, 2, 0 }, { 2, 2, 10 }, { 2, 2, 8 }, { 2, 2, 6 },
		{ 2, 2, 6 }, { 1, 1, 4 } };
	// where a trail puff or a dropped car appears, from a car's corner
	static final int[][] spawnOffset = { { 0, 0 }, { 6, 12 }, { 6, 12 }, { 6, 12 }, { 6, 12 }, { 4, 12 },
		{ 2, 8 } };
	// ms between two trail puffs at damage 0..5
	static final int[] trailDelay = { 900, 700, 500, 350, 250, 150 };
	// ms of each step of a move, used from the last down to the first; a whole move takes them all
	static final int[][] stepTimes = { { 40 }, { 50, 40, 30, 20, 20, 30 }, { 60, 40 }, { 50, 40 },
		{ 40, 30 }, { 50, 40 }, { 70, 50 } };
	// ms between two 1 px drifts down, and the same for a destroyed car falling out
	static final int[] driftDelay = { 0, 90, 120, 120, 110, 140, 70 };
	static final int fallDelay = 20;
	// sheet columns of each state's frames: idle, destroyed, moving left, moving right
	static final byte[][][] animFrames = { { { 0 }, { 0 }, { 0 }, { 0 } },
		{ { 0, 1 }, { 3 }, { 2 }, { 2 } }, { { 0, 1 }, { 3 }, { 2 }, { 2 } },
		{ { 0, 1 }, { 3 }, { 2 }, { 2 } }, { { 0, 1 }, { 3 }, { 2 }, { 2 } },
		{ { 0, 1 }, { 3 }, { 2 }, { 2 } }, { { 0, 1 }, { 3 }, { 2 }, { 2 } } };
	// the enemy types that enter in each level, in order
	static final byte[][] waves = { { 2, 2, 3 }, { 2, 3, 3, 4 }, { 3, 4, 4, 5 }, { 4, 3, 5, 4, 5 },
		{ 5, 4, 5, 3, 4, 5 } };
	// points for destroying a car of each type
	static final int[] reward = { 0, 0, 10, 20, 30, 50, 5 };
}
