/**
 * Holds shared constants and static state for menus and resources: resource folder prefixes and
 * file suffixes, error texts, delay lengths in milliseconds, byte type codes, two character
 * tables, two offset tables and the menu panel layout fields that other classes fill in. Nothing
 * here runs any logic. The delays are longs, so they can go straight to Thread.sleep(long).
 * Several type codes share a value, such as TYPE_ONE and TYPE_ONE_C, both 1, so a byte that equals
 * one also equals its twin.
 */
public class MenuLayout {

	static final String EXT_A = ".a";

	static final String EXT_MAP = ".m";
	static final String EXT_PNG = ".png";

	static final byte TYPE_ONE = 1;
	static final byte TYPE_TWO = 2;
	static final byte TYPE_ZERO = 0;
	static final byte TYPE_THREE = 3;
	static final byte TYPE_FOUR = 4;
	static final byte TYPE_FIVE = 5;
	static final byte TYPE_TEN = 10;
	static final byte TYPE_TWO_M = 2;
	static final byte TYPE_EIGHT = 8;
	static final byte TYPE_ONE_C = 1;
	static final byte TYPE_NINE = 9;
	static final byte TYPE_THREE_N = 3;
	static final byte TYPE_SEVEN = 7;
	static final byte TYPE_SIX = 6;
	static final byte TYPE_ZERO_H = 0;

	static final String EXT_T = ".t";
	
	/**
	 * Separate from Menu.soundEnabled; setting one leaves the other unchanged.
	 */
	public static boolean enabled = false;
	
	static final long SHORT_DELAY_MS = 500L;
	static final String MSG_READ_FAILED = "Can't get data from file";

	static final String MSG_OPEN_FAILED = "Can't open file";
	static final String MSG_OUT_OF_MEMORY = "Out of memory";

	static final long DELAY_30 = 30L;
	static final long DELAY_100 = 100L;
	
	static final long DELAY_20 = 20L;
	static final long DELAY_150 = 150L;

	/**
	 * Forty-eight pairs, the same length as letters, so any index valid in one is valid in the
	 * other.
	 */
	static final int[][] glyphs = {
			{ -2, 2 }, { 0, 3 }, { 3, 3 }, { 6, 3 }, { 9, 3 }, { 12, 3 },
			{ 15, 3 }, { 18, 3 }, { 21, 3 }, { 24, 1 }, { 25, 3 }, { 28, 3 },
			{ 31, 3 }, { 34, 3 }, { 37, 3 }, { 40, 3 }, { 43, 3 }, { 46, 3 },
			{ 49, 3 }, { 52, 3 }, { 55, 3 }, { 58, 3 }, { 61, 3 }, { 64, 3 },
			{ 67, 3 }, { 70, 3 }, { 73, 3 }, { 76, 3 }, { 79, 1 }, { 80, 3 },
			{ 83, 3 }, { 86, 3 }, { 89, 3 }, { 92, 3 }, { 95, 3 }, { 98, 3 },
			{ 101, 3 }, { 104, 1 }, { 105, 1 }, { 106, 1 }, { 107, 1 },
			{ 108, 1 }, { 111, 1 }, { 112, 3 }, { 115, 5 }, { 120, 1 },
			{ -1, 1 }, { -73, 73 } };
	
	static final int LIMIT = 6;
	
	static final byte[] letters = { 32, 65, 66, 67, 68, 69, 70, 71, 72, 73,
			74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
			48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 46, 44, 58, 59, 45, 33, 63,
			99, 39, 115, 98 };

	static final String PATH_IMG = "/img/";
	
	static final long TIMEOUT_20 = 20L;
	
	/**
	 * Not final: code may overwrite entries at run time.
	 */
	static int[][] OFFSETS = { { -10, 1, 90 }, { -13, 4, 104 }, { -6, 0, 117 },
			{ -10, 2, 131 }, { 6, -14, 144 }, { -4, -5, 158 },
			{ 8, -16, 171 } };
	/**
	 * Starts with the same values as OFFSETS but is a separate array, so changing one leaves the
	 * other as it was.
	 */
	static int[][] POSITIONS = { { -10, 1, 90 }, { -13, 4, 104 }, { -6, 0, 117 },
		{ -10, 2, 131 }, { 6, -14, 144 }, { -4, -5, 158 },
		{ 8, -16, 171 } };

	/**
	 * Mutable statics with no shown writer here; any class in the package can change them.
	 */
	static int LIMIT_Y = 65;
	static int LIMIT_X = 9;
	static int LIMIT_B = 41;
	static int LIMIT_V = 57;
	static int LIMIT_U = 90;
	
	static final long DELAY_1000 = 1000L;

	static final String PATH_SND = "/snd/";

	static final String PATH_TXT = "/txt/";

	// menu panel, laid out by Screens.drawPanel and GameCanvas.layoutHud
	public static int contentTop = 0;
	/**
	 * These start at zero and false and keep those values until they are assigned elsewhere.
	 */
	public static int contentCenterX = 0;
	/**
	 * Seven rows of three ints, each zero until filled.
	 */
	public static int[][] slotBounds = new int[7][3];	// per menu item: left cell x, right cell x, y
	public static boolean laidOut = false;
	public static int cursorOffsetY = 0;	// y of the sound row in the menu image
	public static int cursorHeight = 0;		// height of one row of the menu image

}
