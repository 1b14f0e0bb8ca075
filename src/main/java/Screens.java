/*
 * Drives the screens outside gameplay: loadResources loads images, text tables and stored records
 * once, updateAnimation advances the time-based background, handleInput routes keys by
 * Main.gameState, and paint draws the matching screen. All state lives in static fields shared by
 * these methods, so loadResources must run before the others touch the arrays it allocates. Text
 * is kept as byte arrays and drawn glyph by glyph from one letter sheet, with word wrap in
 * drawTextLine and scroll positions tracked in textScroll/textEnd and scrollIndex/highScoreEnd.
 * Persistent data goes to a record store: record 1 holds mode, difficulty and a 16-bit score,
 * record 2 the sound flag, and records from 3 on hold name/score pairs for the table.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Screens {
    /**
     * -1 means no valid saved mode; loadRecords accepts only 1..5, and handleInput treats any
     * value above 0 as a game to continue, which unlocks menu item 0.
     */
    public static byte savedMode = -1;
    /**
     * Default taken from Layout.saved[1] at class load; loadRecords falls back to it whenever
     * record 1 is missing or rejected.
     */
    public static byte savedDifficulty = (byte)Layout.saved[1];
    /**
     * Rebuilt from two bytes of record 1, so it stays within 0..65535.
     */
    public static int highScore = 0;
    

	public static Image splashImage = null;
	public static Image titleImage = null;
	/**
	 * Top-left offsets that centre the splash image, clamped to 0 when the image is larger than
	 * the screen.
	 */
	public static int splashX;
	public static int splashY;
	final static int skyColor = 0x95DAFF;	//Цвет неба

	/**
	 * x of the scrolling cloud strip; paint draws the image here and again one image width to the
	 * left, so wrapping to 0 at the image width gives a seamless loop.
	 */
	public static int cloudOffset = 50;//Смещение облаков
	static final int cloudSpeed = 100;//Интервал сдвига облаков, мс
	/**
	 * Zero means scrolling has not started; the first updateAnimation call only records the time.
	 */
	public static long cloudLastMs = 0;//Время последнего изменения смещения облаков
	public static Image cloudImage = null;
	static final int cloudY = 30;

// lanes and their properties
// ===========
	public static int[][] laneBounds = null;		//Границы проходов
	/**
	 * Sizes every per-lane array allocated in loadResources.
	 */
	static final int laneRows = 3;				//Количество проходов
	/**
	 * true when nextInt() % 2 was 0; such lanes travel from the right edge towards the left.
	 */
	public static boolean[] laneDirections = null;		//Движется влево(T) или вправо(F)
	/**
	 * Frame counter that steps 0, 1, 2, then -1; paint uses its absolute value, so frames
	 * ping-pong 0,1,2,1,0,1,2,...
	 */
	public static byte[] laneFlickers = null;			//Кадр мигания
	public static long[] laneFlickerTimes = null;		//Время последних морганий
	final static long flickerMs = 500;
	final static byte flickerLimit = 3;		//Кол-во миганий
	/**
	 * Each lane's flight starts at laneStartTimes[i] and lasts laneDurations[i] ms;
	 * updateAnimation re-rolls the lane once that sum is passed.
	 */
	public static long[] laneStartTimes = null;
	public static long[] laneDurations = null;
	/**
	 * Durations are this value scaled by (100 + nextInt() % 100) percent; the factor is 1..199, so
	 * a flight lasts 200..39800 ms.
	 */
	final static long laneBaseMs = 20000;		//Средняя длительность пролёта, мс

	/**
	 * Used as clip width, as the frame stride inside laneImage and as the distance a lane starts
	 * and ends beyond the screen edge.
	 */
	final static int laneOffset = 6;			//Ширина кадра
	final static int laneHeight = 3;			//Высота кадра
	/**
	 * Added to screenWidth as the total horizontal travel, so a lane crosses fully from off-screen
	 * to off-screen.
	 */
	final static int laneSpan = 12;

	public static Image laneImage = null;
	public static Image skyImage = null;
	// 1-ый источник
	public static int flashPhaseA = 0;
	/**
	 * Triangle-wave offsets from updateAnimation's 14 s cycle, 0..12 and 0..6.
	 */
	public static int flashPhaseB = 0;
	public static long flashStartMs = 0;

	// 2-ой источник
	final static int cloudLeftBaseX = 117;
	/**
	 * Base x positions for the layered images in paint; each is reduced by its phase value to make
	 * the image sway.
	 */
	static final int sparkBaseX = 41;
	final static int cloudMidX = 69;
	final static int cloudRightX = 115;
	public static Image cloudLeft = null;
	public static Image cloudMiddle = null;
	public static Image cloudRight = null;
	public static int sparkPhaseA = 0;
	public static int sparkPhaseB = 0;
	public static int glintPhaseA = 0;
	public static int glintPhaseB = 0;
	public static int cloudPhaseA = 0;
	public static int cloudPhaseB = 0;

	public static long sparkStartMs = 0;
	public static long glintStartMs = 0;
	public static long cloudStartMs = 0;

	public static Image panelTop = null;
	public static Image panelMiddle = null;
	public static Image panelBottom = null;
	public static Image markerImage = null;
	public static Image cursorImage = null;
	public static Image letterSheet = null;
	public static Image characterImage = null;

// menu
// ====
	public static byte menuSelection = 1;//Текущий пункт меню
	/**
	 * menuSelection wraps once it reaches this value, so valid items are 0..6, one per
	 * MenuLayout.slotBounds row.
	 */
	final static byte lastMenuItem = 7;

    /**
     * letterIndex cycles through 0..43 during name entry.
     */
    static final int letterCount = 44;
    /**
     * Names store five letters; nameLetters has one spare slot because nameCursor reaches 5 before
     * the name is submitted.
     */
    static final int nameMaxLength = 5;

	// key codes of the secret sequence
	public static int[] cheatCode = {54, 55, 51, 56, 57, 52};
	/**
	 * Number of keys of cheatCode matched so far; any mismatching key resets it to 0.
	 */
	public static int cheatIndex = 0;

 	/**
 	 * Entries 0 and 1 of text resource "r"; emptyName fills table rows that have no stored name.
 	 */
 	public static byte[] scoreTitle = null;
	public static byte[] emptyName = null;

// end screen
// ==========
	public static byte[][] endLines = null;

// text pages
// ==========
	public static byte[][] helpPages = null;
	public static byte[][] creditsPages = null;
	public static byte[][] cheatOnPages = null;
	public static byte[][] cheatOffPages = null;
	/**
	 * textScroll is the first source line drawn; drawTextBlocks sets textEnd to the first line not
	 * fully drawn, or to the line count when all fit, and handleInput scrolls down only while
	 * textEnd is below that count.
	 */
	static int textScroll = 0;
	static int textEnd = 0;

// high score
// ==========
	static final int maxScores = 10;//Кол-во строк в рейтинге
	/**
	 * Parallel arrays in descending score order; row i name pairs with highScores[i].
	 */
	public static byte[][] highScoreNames = null;
	public static int[] highScores = null;
	/**
	 * Same scroll scheme as textScroll/textEnd, but over table rows.
	 */
	static int scrollIndex = 0;
	static int highScoreEnd = 0;

// player's name input
// ===================
	public static int letterIndex = 0;
	/**
	 * Position being edited, 0..nameMaxLength; each entry in nameLetters is an index into
	 * MenuLayout.letters.
	 */
	public static int nameCursor = 0;
	public static int[] nameLetters = new int[nameMaxLength + 1];


	/**
	 * Score shown on the end screen and inserted by addHighScore.
	 */
	public static int currentScore = 0;

    /**
     * Seeded with the load time in loadResources and shared by all lane re-rolls.
     */
    public static Random random;
// =================================================================================

	static void drawPanel(Graphics g) {
		// Draws the three-piece panel centred horizontally and publishes its inner geometry into
		// Layout.textBounds, Layout.textBottom and MenuLayout.contentTop, which the text, table
		// and menu drawing read; paint calls it every frame before them.
		int x = GameCanvas.screenWidth >> 1;
		int h0 = panelTop.getHeight(),
			h1 = panelMiddle.getHeight(),
			h2 = panelBottom.getHeight(),
		y;
		// When the pieces don't fit, the top is pinned at y=2, the bottom is anchored 2 px above
		// the screen bottom and the middle is clipped to the gap so it can't cover the bottom
		// piece.
		if (h0 + h1 + h2 > GameCanvas.screenHeight) {
			y = 2;
			g.drawImage(panelTop, x, y, Graphics.HCENTER | Graphics.TOP);					y += h0;
			g.setClip(0, y, GameCanvas.screenWidth, GameCanvas.screenHeight - y - h2 - 1);
			g.drawImage(panelMiddle, x, y, Graphics.HCENTER | Graphics.TOP);				 y = GameCanvas.screenHeight - 2;
			// The clip must be restored before drawing the bottom piece, which lies outside the
			// middle's clip.
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			g.drawImage(panelBottom, x, y, Graphics.HCENTER | Graphics.BOTTOM);
			// Centres the marker in the space below the top piece when it fits there, otherwise
			// places it just under the top piece.
			if (GameCanvas.screenHeight - h0 - h2 / 2 > markerImage.getHeight()) MenuLayout.contentTop = 2 + h0 + (GameCanvas.screenHeight - h0 - h2 / 2 - markerImage.getHeight() >> 1);
			else MenuLayout.contentTop = 4 + h0;
			Layout.textBounds[1] = 4 + h0;
			// The text area ends halfway down the bottom piece.
			Layout.textBounds[3] = GameCanvas.screenHeight - h2 + h2 / 2;
		} else {
			// Taller screens get a fixed top at 37; others centre the panel, e.g. height 160 with
			// pieces totalling 100 gives y = 30.
			if (GameCanvas.screenHeight > 200)
				y = 30 + 7;
			else y = GameCanvas.screenHeight - h0 - h1 - h2 >> 1;

			g.drawImage(panelTop, x, y, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(panelMiddle, x, y + h0, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(panelBottom, x, y + h0 + h1, Graphics.HCENTER | Graphics.TOP);
			MenuLayout.contentTop = 2 + y + h0 + (h1 + h2 / 2 - markerImage.getHeight() >> 1);
			Layout.textBounds[1] = 2 + y + h0;
			Layout.textBounds[3] = y + h0 + h1 + h2 / 2;
		}
		MenuLayout.contentCenterX = x;
		// Text area is inset 20 px from each side of the middle piece.
		Layout.textBounds[0] = x - (panelMiddle.getWidth() >> 1) + 20;
		Layout.textBounds[2] = x + (panelMiddle.getWidth() >> 1) - 20;
		Layout.textBottom = Layout.textBounds[3];

		// x becomes the left edge of the marker image.
		x -= (markerImage.getWidth() >> 1);
		// Column and slot positions are computed only once per run, guarded by MenuLayout.laidOut,
		// so later changes to contentTop are not reflected in slotBounds.
		if (!MenuLayout.laidOut) {
			// Table columns: place number at gap[0], name 10 px right, score 55 px right, right
			// limit at gap[3].
			Layout.gap[0] = x;
			Layout.gap[1] = Layout.gap[0] + 10;
			Layout.gap[2] = Layout.gap[0] + 55;
			Layout.gap[3] = x + panelMiddle.getWidth();
 		// One slot per menu item: [0] sits one cell width plus 1 left of the marker, [1] 1 px
 		// right of it, and [2] is contentTop + markerHeight*i/7, e.g. marker height 70 puts slot 3
 		// at contentTop + 30.
 		for (int i = 0; i < 7; i ++) {
				MenuLayout.slotBounds[i][0] = x - Layout.cellSize[0] - 1;
				MenuLayout.slotBounds[i][1] = x + markerImage.getWidth() + 1;
				MenuLayout.slotBounds[i][2] = MenuLayout.contentTop+ markerImage.getHeight() * i / 7;
			}
			MenuLayout.laidOut = true;
		}
	}
// =================================================================================


    public static void loadResources() {
        // Order matters: the table is filled with emptyName before loadRecords so rows without
        // stored data keep a placeholder, and lanes are seeded from one timestamp so their
        // staggering is relative to the same instant.
        int i;
	splashImage = Main.loadImage("ss");
	titleImage = Main.loadImage("herocraft");

	// -1 makes paint show the title image on white until another state is set.
	Main.gameState = -1;
// calculating image position
// ==========================
	splashX = GameCanvas.screenWidth - splashImage.getWidth() >> 1;
	if (splashX < 0) splashX = 0;
	splashY = GameCanvas.screenHeight - splashImage.getHeight() >> 1;
	if (splashY < 0) splashY = 0;

// initializing lanes
// ==================
	int count;

	// Every per-lane array is sized by laneRows and indexed by lane.
	laneBounds = new int[laneRows][4];
	laneFlickers = new byte[laneRows];
	laneFlickerTimes = new long[laneRows];
	laneDurations = new long[laneRows];
	laneStartTimes = new long[laneRows];
	laneDirections = new boolean[laneRows];
	long tm = System.currentTimeMillis();
	random = new Random();
	random.setSeed(tm);
	for (i = 0; i < laneRows; ++i) {
		// Start y is abs(nextInt() % (H - 120)) + 90, e.g. H = 176 gives 90..145; H must not equal
		// 120 since the remainder would divide by zero.
		laneBounds[i][2] = Math.abs(random.nextInt() % (GameCanvas.screenHeight - 4 * 30)) + 30 * 3;
		// The remainder keeps the sign of nextInt(), so the end value lies within 29 px above or
		// below the start.
		laneBounds[i][3] = laneBounds[i][2] + random.nextInt() % 30;
		laneFlickers[i] = 0;
		// Flicker clocks are staggered by a third of flickerMs per lane: lane 1 at tm - 166, lane
		// 2 at tm - 333.
		laneFlickerTimes[i] = tm - i * flickerMs / laneRows;
		laneDurations[i] = laneBaseMs * Math.abs(100 + random.nextInt() % 100) / 100;
		// Start times are backdated by i/3 of each lane's own duration so lanes begin at different
		// points of their flight.
		laneStartTimes[i] = tm - i * laneDurations[i] / laneRows;
		laneDirections[i] = (random.nextInt() % 2) == 0;
} 
	laneImage = Main.loadImage("b");

// loading background images
// =========================
	if (GameCanvas.screenHeight > 128) {
		// Background layers load only above 128 px; on smaller screens they stay null and both
		// paint and updateAnimation skip them.
		cloudImage = Main.loadImage("cl");
		skyImage = Main.loadImage("bl");
		cloudLeft = Main.loadImage("r1");
		cloudMiddle = Main.loadImage("r2");
		cloudRight = Main.loadImage("r3");
	}

// panel and menu images
// =====================
	panelTop = Main.loadImage("mp_top");
	panelMiddle = Main.loadImage("mp_middle");
	panelBottom = Main.loadImage("mp_bottom");
	markerImage = Main.loadImage("mt");
	cursorImage = Main.loadImage("mts");
	characterImage = Main.loadImage("a");
	letterSheet = Main.loadImage("f");

	byte[][] fromStorage = null;

// loading texts
// =============
	fromStorage = loadTextResource("r");
	// loadTextResource returns null on failure, so a missing or unreadable "r" resource makes
	// these reads throw.
	scoreTitle = fromStorage[0];
	emptyName = fromStorage[1];

	// dropping empty entries among lines 2..6
	endLines = new byte[fromStorage.length - 2
			 - 3][];
	// Copies entries from 2 on; the array size assumes exactly three of the five checked entries
	// are empty, e.g. 12 entries give an endLines of 7.
	for (i = 0, count = 0; i < fromStorage.length - 2; ++i)
		if (i <= 1
		 || i >= 7
		 || fromStorage[i + 2] != null)
			endLines[count ++] = fromStorage[i + 2];

	// Defaults that loadRecords replaces when the store holds a complete table.
	highScoreNames = new byte[maxScores][];
	highScores = new int[maxScores];
	for (i = 0; i < maxScores; ++i) {
		highScoreNames[i] = emptyName;
		highScores[i] = 0;
	}

// reading saved high score
// ========================
	loadRecords();

	// cheatOnPages and cheatOffPages are shown in state 13, chosen by Main.cheatEnabled.
	helpPages = loadTextResource("h");
	creditsPages = loadTextResource("c");
	cheatOnPages =  loadTextResource("m1");
	cheatOffPages =  loadTextResource("m2");
	}

/**
 * Advances all time-driven animation from the given clock in ms; lanes always update, while cloud
 * scrolling and the four triangle-wave phase pairs run only on screens taller than 128 px.
 */
public static void updateAnimation(long timeMillis) {
	int i;


// moving clouds
// =============
	if (GameCanvas.screenHeight > 128) {
		if (cloudLastMs == 0) cloudLastMs = timeMillis;
		else if (cloudLastMs + cloudSpeed < timeMillis) {
			// Moves at most 1 px per call, so the scroll slows if calls come less often than
			// cloudSpeed.
			cloudLastMs = timeMillis;
			++ cloudOffset;
			if (cloudImage != null) {
				if (cloudOffset >= cloudImage.getWidth()) cloudOffset = 0;
			}
		}
	}
	for (i = 0; i < laneRows; ++i) {

// selecting randomly new lane properties
// ======================================
		if (laneStartTimes[i] + laneDurations[i] < timeMillis) {
			// A finished flight re-rolls the lane with the same formulas as loadResources and
			// restarts its flicker from frame 0.
			laneStartTimes[i] = laneFlickerTimes[i] = timeMillis;
			laneDurations[i] = laneBaseMs * Math.abs(100 + random.nextInt() % 100) / 100;
			laneFlickers[i] = 0;
			laneBounds[i][2] = Math.abs(random.nextInt() % (GameCanvas.screenHeight - 4 * 30)) + 30 * 3;
			laneBounds[i][3] = laneBounds[i][2] + (random.nextInt() % 30);
			laneDirections[i] = (random.nextInt() % 2) == 0;
		}

// flickering lanes
// ================
		if (laneFlickerTimes[i] + flickerMs < timeMillis) {
			// Advances one frame per flickerMs; the clock is reset to now rather than advanced, so
			// late calls don't catch up.
			laneFlickerTimes[i] = timeMillis;
			++ laneFlickers[i];
			// Setting -1 instead of 0 makes the next step land on 0, giving the ping-pong sequence
			// through abs() in paint.
			if (laneFlickers[i] >= flickerLimit) laneFlickers[i] = -1;
		}

// calculating lane bounds
// =======================
		laneBounds[i][0] = (int)(((long)GameCanvas.screenWidth + laneSpan) * (timeMillis - laneStartTimes[i])
										/ laneDurations[i]);
		// Progress is (screenWidth + 12) * elapsed / duration; leftward lanes mirror it from
		// screenWidth + 6 down to -6, rightward ones go from -6 up, e.g. width 176, elapsed 10000
		// of 20000 gives 94, so a leftward lane is at x = 88.
		if (laneDirections[i]) laneBounds[i][0] = GameCanvas.screenWidth + laneOffset - laneBounds[i][0];
		else laneBounds[i][0] -= laneOffset;
		// y moves from [2] by ([2] - [3]) over the flight, ending at 2*[2] - [3], e.g. start 100
		// and [3] = 120 ends at 80; the long casts keep the products from overflowing int.
		laneBounds[i][1] = (int)(laneBounds[i][2] + ((long)laneBounds[i][2] - laneBounds[i][3])
										* (timeMillis - laneStartTimes[i])
										/ laneDurations[i]);
	}

	if (GameCanvas.screenHeight <= 128) return;		//Если экран маленький не выполнять

// updating phases of background images
// ====================================
	final int
		flashHalfPeriod = 7000, //half period
		flashPeriod = 2 * flashHalfPeriod; //full period
	// Amplitudes in pixels for the first phase pair.
	final int
		flashRangeX = 12, 
		flashRangeY = 6; 

	// first phase pair
	// ================
	if (flashStartMs == 0) flashStartMs = timeMillis; //inits first time
	else if (flashStartMs + flashPeriod < timeMillis) flashStartMs = timeMillis; //restarts after period ends

	// Triangle wave: the value climbs 0..range over the first half period and falls back over the
	// second, e.g. 3500 ms in gives 12*3500/7000 = 6 and 3.
	if (timeMillis - flashStartMs < flashHalfPeriod) {
		flashPhaseA = (int)(flashRangeX * (timeMillis - flashStartMs) / flashHalfPeriod);
		flashPhaseB = (int)(flashRangeY * (timeMillis - flashStartMs) / flashHalfPeriod);
	} else {
		flashPhaseA = (int)(flashRangeX * (flashStartMs + flashPeriod - timeMillis) / flashHalfPeriod);
		flashPhaseB = (int)(flashRangeY * (flashStartMs + flashPeriod - timeMillis) / flashHalfPeriod);
	}

// updating first cloud layer
// ==========================
	final int
		sparkHalfPeriod = 3000, 
		sparkPeriod = 2 * sparkHalfPeriod; //full period
	final int
		sparkRangeX = 4, 
		sparkRangeY = 2;

	// Same triangle scheme with a 6 s period and amplitudes 4 and 2; paint subtracts these from
	// the first cloudLeft copy's position.
	if (sparkStartMs == 0) sparkStartMs = timeMillis;
	else if (sparkStartMs + sparkPeriod < timeMillis) sparkStartMs = timeMillis;

	if (timeMillis - sparkStartMs < sparkHalfPeriod) {
		sparkPhaseA = (int)(sparkRangeX * (timeMillis - sparkStartMs) / sparkHalfPeriod);
		sparkPhaseB = (int)(sparkRangeY * (timeMillis - sparkStartMs) / sparkHalfPeriod);
	} else {
		sparkPhaseA = (int)(sparkRangeX * (sparkStartMs + sparkPeriod - timeMillis) / sparkHalfPeriod);
		sparkPhaseB = (int)(sparkRangeY * (sparkStartMs + sparkPeriod - timeMillis) / sparkHalfPeriod);
	}

// updating second cloud layer
// ===========================
	final int
		glintHalfPeriod = 2500, 
		glintPeriod = 2 * glintHalfPeriod; //full period
	final int
		glintRangeX = 4, 
		glintRangeY = 2;

	// 5 s cycle driving the second cloudLeft copy in paint.
	if (glintStartMs == 0) glintStartMs = timeMillis;
	else if (glintStartMs + glintPeriod < timeMillis) glintStartMs = timeMillis;

	if (timeMillis - glintStartMs < glintHalfPeriod) {
		glintPhaseA = (int)(glintRangeX * (timeMillis - glintStartMs) / glintHalfPeriod);
		glintPhaseB = (int)(glintRangeY * (timeMillis - glintStartMs) / glintHalfPeriod);
	} else {
		glintPhaseA = (int)(glintRangeX * (glintStartMs + glintPeriod - timeMillis) / glintHalfPeriod);
		glintPhaseB = (int)(glintRangeY * (glintStartMs + glintPeriod - timeMillis) / glintHalfPeriod);
	}

// updating third cloud layer
// ==========================
	final int
		cloudHalfPeriod = 2000, 
		cloudPeriod = 2 * cloudHalfPeriod; //full period
	final int
		cloudRangeX = 4, 
		cloudRangeY = 2; 

	// 4 s cycle shared by cloudMiddle and cloudRight, so those two sway together.
	if (cloudStartMs == 0) cloudStartMs = timeMillis;
	else if (cloudStartMs + cloudPeriod < timeMillis) cloudStartMs = timeMillis;

	if (timeMillis - cloudStartMs < cloudHalfPeriod) {
		cloudPhaseA = (int)(cloudRangeX * (timeMillis - cloudStartMs) / cloudHalfPeriod);
		cloudPhaseB = (int)(cloudRangeY * (timeMillis - cloudStartMs) / cloudHalfPeriod);
	} else {
		cloudPhaseA = (int)(cloudRangeX * (cloudStartMs + cloudPeriod - timeMillis) / cloudHalfPeriod);
		cloudPhaseB = (int)(cloudRangeY * (cloudStartMs + cloudPeriod - timeMillis) / cloudHalfPeriod);
	}
}

// ==============================================================================

	// inserts the current score with the entered name into the table
	public static void addHighScore() {
		int place;
		// place is the first row scoring below currentScore, so ties go after existing equal
		// scores, e.g. 50,40,40,10 with 40 gives place 3; callers must ensure hasSlotBelow is
		// true, since place 10 indexes past the table.
		for (place = 0; place < maxScores && highScores[place] >= currentScore; place++) {}
		// Shifts rows down from the end, dropping the last row to open place.
		for (int i = maxScores - 2; i >= place; i--) {
			highScoreNames[i + 1] = highScoreNames[i];
			highScores[i + 1] = highScores[i];
		}
		// A fresh array keeps the new name from sharing storage with shifted rows.
		highScoreNames[place] = new byte[nameMaxLength];
		for (int i = 0; i < nameMaxLength; i++) {
			highScoreNames[place][i] = MenuLayout.letters[nameLetters[i]];
		}
		highScores[place] = currentScore;
		// -1 is neither 1..5 nor -17, so saveRecords rewrites records 1, 2 and the whole table.
		saveRecords((byte) -1);
	}

	/**
	 * True when some row scores strictly below score; if every row is equal or higher, the score
	 * cannot enter the table.
	 */
	public static boolean hasSlotBelow(int score) {
		for (int i = 0; i < maxScores; i++) {
			if (highScores[i] < score) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws rows from scrollIndex 7 px apart starting 14 px below the text top, and stops once y
	 * passes textBottom, storing the first undrawn row in highScoreEnd.
	 */
	static void drawHighScores(Graphics g) {
		byte[] line = new byte[nameMaxLength];
		int y = Layout.textBounds[1] + 14;
		int row = scrollIndex;
		while (row < maxScores) {
			if (y > Layout.textBottom) {
				highScoreEnd = row;
				return;
			}
			// place number
			line[4] = line[3] = line[2] = line[1] = line[0] = ' ';
			// Rows 0..8 show "1." to "9."; the only other row, 9, shows "10.".
			if (row < 9) {
				line[0] = (byte)('0' + row + 1);
				line[1] = '.';
			} else {
				line[0] = '1';
				line[1] = '0';
				line[2] = '.';
			}
			drawTextLine(g, Layout.gap[0], Layout.gap[3], y, 0, false, true, line);
			drawTextLine(g, Layout.gap[1], Layout.gap[3], y, 0, false, true, highScoreNames[row]);

			// score without leading zeros
			line[4] = line[3] = line[2] = line[1] = line[0] = ' ';
			// Walks the divider from 10000 down, writing digits from the first nonzero one and
			// always the units digit, e.g. 305 gives "305" and 0 gives "0"; the row advances only
			// once the units digit is written.
			boolean started = false;
			int pos = 0;
			int divider = 10000;
			while (true) {
				if (highScores[row] / divider % 10 > 0 || started) {
					line[pos] = (byte)('0' + highScores[row] / divider % 10);
					pos++;
					started = true;
				}
				divider /= 10;
				if (divider == 1) {
					line[pos] = (byte)('0' + highScores[row] / divider % 10);
				}
				if (divider == 1 || pos == 5) {
					drawTextLine(g, Layout.gap[2], Layout.gap[3], y, 0, false, true, line);
					row++;
					y += 7;
					break;
				}
			}
		}
		highScoreEnd = maxScores;
	}

	/**
	 * Draws the five chosen letters from 15 px left of centre, clipping each glyph out of
	 * letterSheet by its offset [0] and width [1]; an out-of-range index draws glyph 0, and
	 * drawing stops at the text area's right edge.
	 */
	static void drawNameLetters(Graphics g) {
		int right = Layout.textBounds[2];
		int y = Layout.textBounds[1] + 28 + 3;
		int i = 0;
		int letter;
		for (int x = (GameCanvas.screenWidth >> 1) - 15; i < nameMaxLength && x < right; x += MenuLayout.glyphs[letter][1] + 1, i++) {
			letter = nameLetters[i];
			if (letter < 0 || letter >= MenuLayout.letters.length) {
				letter = 0;
			}
			g.setClip(x, y, MenuLayout.glyphs[letter][1], 6);
			g.drawImage(letterSheet, x - MenuLayout.glyphs[letter][0], y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Shows the end screen from its top, centred, with the current score appended to entry 2, then
	 * requests garbage collection after building the temporary strings.
	 */
	static void drawEndScreen(Graphics g) {
		// Works on a copy so that appending the score replaces line 2 of the copy, not
		// endLines[2].
		byte[][] lines = new byte[endLines.length][];
		System.arraycopy(endLines, 0, lines, 0, endLines.length);
		lines[2] = (new String(lines[2]) + " " + currentScore).getBytes();
		textScroll = 0;
		drawTextBlocks(g, true, lines);
		System.gc();
	}

	// draws as many whole words of text from start as fit between left and right; returns the number of characters used
	public static int drawTextLine(Graphics g, int left, int right, int y, int start, boolean center, boolean draw, byte[] text) {
		// Pass one measures: letters add to wordWidth, and each glyph-0 byte commits the pending
		// word plus a space if it fits before right, else stops; e.g. widths 5, space 3, left 0,
		// right 20, text "AB CD" commits "AB " (count 3, lineEnd 16), then "CD" would reach 28, so
		// 3 is returned and the next call starts at 'C'.
		int pos = start;
		int wordChars = 0;
		int count = 0;
		int wordWidth = 0;
		int lineEnd = left;
		for (; pos < text.length; pos++) {
			int letter = letterIndexOf(text[pos]);
			if (letter < 0) {
				letter = 0;
			}
			if (letter == 0) {
				// word break
				if (lineEnd + wordWidth + MenuLayout.glyphs[0][1] + 1 >= right) {
					break;
				}
				lineEnd += wordWidth + MenuLayout.glyphs[0][1] + 1;
				wordWidth = 0;
				count += wordChars + 1;
				wordChars = 0;
			} else {
				wordWidth += MenuLayout.glyphs[letter][1] + 1;
				wordChars++;
			}
		}
		// The last word is committed only when the text ended and it fits; a single word wider
		// than the area yields a count of 0.
		if (pos == text.length && lineEnd + wordWidth < right) {
			lineEnd += wordWidth + 1;
			count += wordChars;
		}
		// Half the unused width, so the committed text sits centred between left and right.
		int shift = center ? right - lineEnd >> 1 : 0;
		// With draw false only the character count is returned, for measuring.
		if (!draw) {
			return count;
		}
		int x = left;
		// Pass two draws each committed byte, spaces included, as a glyph clipped from
		// letterSheet.
		for (int i = start; i < count + start; i++) {
			int letter = letterIndexOf(text[i]);
			g.setClip(shift + x, y, MenuLayout.glyphs[letter][1], 6);
			g.drawImage(letterSheet, shift + x - MenuLayout.glyphs[letter][0], y, Graphics.TOP | Graphics.LEFT);
			x += MenuLayout.glyphs[letter][1] + 1;
		}
		return count;
	}

	/**
	 * Draws lines from textScroll, wrapping each through drawTextLine at 7 px per row, with null
	 * or empty lines giving a blank row; once y passes textBounds[3], textEnd is set to the line
	 * being cut, so scrolling moves by whole source lines and a partly drawn line is drawn again
	 * from its start.
	 */
	public static void drawTextBlocks(Graphics g, boolean center, byte[][] lines) {
		int y = Layout.textBounds[1];
		int offset = 0;
		int line = textScroll;
		while (line < lines.length) {
			if (y > Layout.textBounds[3]) {
				textEnd = line;
				return;
			}
			if (lines[line] != null && lines[line].length != 0) {
				while (offset < lines[line].length) {
					if (y > Layout.textBounds[3]) {
						textEnd = line;
						return;
					}
					offset += drawTextLine(g, Layout.textBounds[0], Layout.textBounds[2], y, offset, center, true, lines[line]);
					y += 7;
				}
			} else {
				y += 7;
			}
			line++;
			offset = 0;
		}
		textEnd = lines.length;
	}

	/**
	 * Linear search in MenuLayout.letters; a missing byte returns 0, the same glyph that
	 * drawTextLine treats as a word break, so unknown bytes act as spaces.
	 */
	public static int letterIndexOf(byte ch) {
		for (int i = 0; i < MenuLayout.letters.length; i++) {
			if (MenuLayout.letters[i] == ch) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Acts on the current Keys.action and Keys.keyCode by gameState; states -1, 1 and 8 ignore
	 * input, 2 is the menu, 6 and 7 scroll text, 3 scrolls the table, 4 edits the name, and 13
	 * only leaves through Main.finishLoading on a confirming key.
	 */
	public static void handleInput() {
		if (Main.gameState != -1 && Main.gameState != 1 && Main.gameState != 8) {
			if (Main.gameState == 2) {
				// secret key sequence switches the alternative text
				if (cheatCode[cheatIndex] == Keys.keyCode) {
					cheatIndex++;
					if (cheatIndex == cheatCode.length) {
						cheatIndex = 0;
						Main.cheatEnabled = !Main.cheatEnabled;
						textScroll = 0;
						Main.gameState = 13;
					}
				} else {
					cheatIndex = 0;
				}
				// Action 1 decrements and action 6 increments the selection, wrapping in both
				// directions.
				if (Keys.action == 1) {
					menuSelection--;
					// item 0 is only available with a game to continue
					if ((Main.resumeFlag || savedMode > 0) && menuSelection < 0
					 || !Main.resumeFlag && savedMode <= 0 && menuSelection <= 0) {
						menuSelection = 6;
					}
				} else if (Keys.action == 6) {
					menuSelection++;
					if (menuSelection >= lastMenuItem) {
						// Wraps to 0 when a game can be continued, otherwise to 1.
						menuSelection = (byte) (!Main.resumeFlag && savedMode <= 0 ? 1 : 0);
					}
				} else if (Keys.action == 8 || Keys.keyCode == -6 || Keys.keyCode == -7 || Keys.keyCode == -5) {
					switch (menuSelection) {
						case 0:
							Keys.reset();
							Main.stopSound();
							Main.beginGame();
							break;
						case 1:
							Main.newGame();
							break;
						case 2:
							scrollIndex = 0;
							Main.gameState = 3;
							break;
						case 3:
							// Toggles sound, then saveRecords(-17) writes records 1 and 2 and
							// returns before the table.
							if (Menu.soundEnabled) {
								Menu.soundEnabled = false;
								Main.stopSound();
							} else {
								Menu.soundEnabled = true;
								Main.playSound(Menu.SOUND_MENU, -1);
							}
							saveRecords((byte) -17);
							break;
						case 4:
							textScroll = 0;
							Main.gameState = 6;
							break;
						case 5:
							textScroll = 0;
							Main.gameState = 7;
							break;
						case 6:
							Main.instance.shutdown();
							break;
						default:
							break;
					}
				}
			} else if (Main.gameState == 6) {
				if (Keys.action == 1) {
					if (textScroll > 0) {
						textScroll--;
					}
				} else if (Keys.action == 6) {
					// textEnd below the line count means lines remain below the visible area.
					if (textEnd < helpPages.length) {
						textScroll++;
					}
				} else if (Keys.action == 8 || Keys.keyCode == -6 || Keys.keyCode == -7 || Keys.keyCode == -5) {
					Main.finishLoading();
				}
			} else if (Main.gameState == 7) {
				if (Keys.action == 1) {
					if (textScroll > 0) {
						textScroll--;
					}
				} else if (Keys.action == 6) {
					if (textEnd < creditsPages.length) {
						textScroll++;
					}
				} else if (Keys.action == 8 || Keys.keyCode == -6 || Keys.keyCode == -7 || Keys.keyCode == -5) {
					Main.finishLoading();
				}
			} else if (Main.gameState != 8 && Main.gameState != 13) {
				if (Main.gameState == 3) {
					if (Keys.action == 1) {
						if (scrollIndex > 0) {
							scrollIndex--;
						}
					} else if (Keys.action == 6) {
						if (highScoreEnd < maxScores) {
							scrollIndex++;
						}
					} else if (Keys.action == 8 || Keys.keyCode == -6 || Keys.keyCode == -7 || Keys.keyCode == -5) {
						Main.finishLoading();
					}
				} else if (Main.gameState == 4) {
					// entering the player's name
					if (Keys.action == 1) {
						// Action 1/6 cycles letterIndex through 0..43 with wrap and stores it at
						// nameCursor; action 5 or key -5 moves to the next slot preset to letter
						// 1, or saves once the cursor is at 5; keys -6 and -7 save at once.
						letterIndex--;
						if (letterIndex < 0) {
							letterIndex = letterCount - 1;
						}
						nameLetters[nameCursor] = letterIndex;
					} else if (Keys.action == 6) {
						letterIndex++;
						if (letterIndex >= letterCount) {
							letterIndex = 0;
						}
						nameLetters[nameCursor] = letterIndex;
					} else if (Keys.action != 5 && Keys.keyCode != -5) {
						if (Keys.keyCode == -6 || Keys.keyCode == -7) {
							addHighScore();
							Main.gameState = 3;
						}
					} else if (nameCursor >= nameMaxLength) {
						addHighScore();
						Main.gameState = 3;
					} else {
						nameCursor++;
						letterIndex = 1;
						nameLetters[nameCursor] = 1;
					}
				}
			} else if (Keys.action == 8 || Keys.keyCode == -6 || Keys.keyCode == -7 || Keys.keyCode == -5) {
				Main.finishLoading();
			}
		}
	}

	/**
	 * Resource format: one signed count byte, then per entry a big-endian short length and that
	 * many bytes; entries with length 0 or less stay null. Returns null for a null name, a missing
	 * resource or any read error, and a count above 127 reads as negative and fails.
	 */
	static byte[][] loadTextResource(String name) {
		try {
			if (name == null) {
				return null;
			}
			name = MenuLayout.PATH_TXT + name + MenuLayout.EXT_T;
			InputStream resourceAsStream = Screens.class.getResourceAsStream(name);
			if (resourceAsStream == null) {
				return null;
			}
			DataInputStream stream = new DataInputStream(resourceAsStream);
			if (stream == null) {
				return null;
			}
			byte count = stream.readByte();
			byte[][] lines = new byte[count][];
			for (int i = 0; i < count; i++) {
				short length = stream.readShort();
				if (length > 0) {
					lines[i] = new byte[length];
					stream.readFully(lines[i], 0, length);
				}
			}
			stream.close();
			return lines;
		} catch (Exception e) {
			System.err.println(MenuLayout.MSG_OPEN_FAILED + " " + name);
			System.err.flush();
			return null;
		}
	}

    /**
     * Draws by state: -1 the title on white, 1 the splash on black, 8 the Intro sequence, and
     * every other state the sky, lanes, background layers, panel and that state's content.
     */
    public static void paint(Graphics g) {
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if (Main.gameState == -1) {
			g.setColor(0xFF, 0xFF, 0xFF);
			g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			g.drawImage(titleImage,
						GameCanvas.screenWidth >> 1,
						GameCanvas.screenHeight >> 1,
						Graphics.VCENTER | Graphics.HCENTER);
		} else if (Main.gameState == 1) {
			g.setColor(0x00, 0x00, 0x00);
			g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			g.drawImage(splashImage,
						GameCanvas.screenWidth >> 1, 0,
						Graphics.TOP | Graphics.HCENTER);
		} else if (Main.gameState != 8) {
			g.setColor(skyColor);
			g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

			// Two copies one image width apart cover the gap left as cloudOffset scrolls.
			if (GameCanvas.screenHeight > 128 && cloudImage != null) {
				g.drawImage(cloudImage, cloudOffset, cloudY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cloudImage, cloudOffset - cloudImage.getWidth(), cloudY, Graphics.TOP | Graphics.LEFT);
}
// paint lanes
			for (int i = 0; i < laneRows; ++ i) {
				// Clips to one 6x3 frame and shifts the strip left by frame*6 so only that frame
				// shows; abs() turns frame -1 into frame 1.
				g.setClip(laneBounds[i][0], laneBounds[i][1], laneOffset, laneHeight);
				g.drawImage(laneImage, laneBounds[i][0] - laneOffset * Math.abs(laneFlickers[i]), laneBounds[i][1], Graphics.TOP | Graphics.LEFT);
}
			// Full clip is restored before the background layers, which the lane clip would
			// otherwise cut.
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			if (GameCanvas.screenHeight > 128) {
				if (skyImage != null) {
					g.drawImage(skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
				if (cloudLeft != null) {
					g.drawImage(cloudLeft, sparkBaseX - sparkPhaseA, -sparkPhaseB, Graphics.TOP | Graphics.LEFT);
					g.drawImage(cloudLeft, cloudLeftBaseX - glintPhaseA, -glintPhaseB, Graphics.TOP | Graphics.LEFT);
				}
				if (cloudMiddle != null) {
					g.drawImage(cloudMiddle, cloudMidX - cloudPhaseA, -cloudPhaseB, Graphics.TOP | Graphics.LEFT);
				}
			}

			// drawPanel must run before the state content because it sets the text bounds,
			// contentTop and slot geometry used below; cloudRight is drawn after it so it overlaps
			// the panel.
			drawPanel(g);

			if (GameCanvas.screenHeight > 128) {
				if (cloudRight != null) {
					g.drawImage(cloudRight, cloudRightX - cloudPhaseA, -cloudPhaseB, Graphics.TOP | Graphics.LEFT);
				}
			}

			switch (Main.gameState) {
				case 2: {
					g.drawImage(markerImage, MenuLayout.contentCenterX, MenuLayout.contentTop, Graphics.HCENTER | Graphics.TOP);
					// The cursor image holds two halves; the clip shows a half-width window, and
					// shifting the image left by half its width when sound is off shows the right
					// half.
					g.setClip(MenuLayout.contentCenterX - (cursorImage.getWidth() >> 2),
							MenuLayout.contentTop + MenuLayout.cursorOffsetY,
							cursorImage.getWidth() >> 1, MenuLayout.cursorHeight);
					g.drawImage(cursorImage,
							MenuLayout.contentCenterX - (cursorImage.getWidth() >> 2)
							- (Menu.soundEnabled ? 0 : cursorImage.getWidth() >> 1),
							MenuLayout.contentTop + MenuLayout.cursorOffsetY,
							Graphics.TOP | Graphics.LEFT);

					// characterImage holds two cells: the left slot shows the first cell, and the
					// right slot shifts the image left by one cell width to show the second.
					g.setClip(MenuLayout.slotBounds[menuSelection][0],
								MenuLayout.slotBounds[menuSelection][2],
								Layout.cellSize[0],
								Layout.cellSize[1]);
					g.drawImage(characterImage,
								MenuLayout.slotBounds[menuSelection][0],
								MenuLayout.slotBounds[menuSelection][2],
								Graphics.TOP | Graphics.LEFT);
					g.setClip(MenuLayout.slotBounds[menuSelection][1],
								MenuLayout.slotBounds[menuSelection][2],
								Layout.cellSize[0],
								Layout.cellSize[1]);
					g.drawImage(characterImage,
								MenuLayout.slotBounds[menuSelection][1]
								- Layout.cellSize[0],
								MenuLayout.slotBounds[menuSelection][2],
								Graphics.TOP | Graphics.LEFT);
				} break;

				case 3: {
					drawTextLine(g, Layout.textBounds[0], Layout.textBounds[2], Layout.textBounds[1], 0, true, true, scoreTitle);
					drawHighScores(g);
				} break;
				case 4: {
					drawEndScreen(g);
					drawNameLetters(g);
				} break;

				case 6: drawTextBlocks(g, false, helpPages); break;

				case 7: drawTextBlocks(g, false, creditsPages); break;

				case 13: drawTextBlocks(g, true, (Main.cheatEnabled ? cheatOnPages : cheatOffPages)); break;
			}
		} else {
			// After render and checkEnd, a false Intro.loaded hands control to
			// Main.flowController.continueGame().
			Intro.load();
			Intro.render(g, Main.canvas);
			Intro.checkEnd();
			if (!Intro.loaded) Main.flowController.continueGame();
		}
	}

    /**
     * Name of the record store shared by loadRecords and saveRecords.
     */
    static final String APP_NAME = "hs";
    /**
     * Row i's name is record 3 + 2i and its score 4 + 2i, so ten rows use records 3..22.
     */
    static final int TOP_SCORES_OFFSET = 3;

    /**
     * Opens the store, creating it if absent: record 1 is [mode, difficulty, score high byte, low
     * byte], and a mode outside 1..5 or negative difficulty resets all three fields; any exception
     * abandons the rest silently, keeping whatever was read so far.
     */
    public static void loadRecords() {
	int recordCount;
	byte scoreBuffer[];
try {

// load previous game record and player's information
// ==================================================
	RecordStore rms = RecordStore.openRecordStore(APP_NAME, true);

	recordCount = rms.getNumRecords();

	if (recordCount >= 1) {		//есть хотя бы одна запись
		scoreBuffer = rms.getRecord(1);
		savedMode = scoreBuffer[0];
		savedDifficulty = scoreBuffer[1];
		// Masks stop the bytes from sign-extending, e.g. 0x01 and 0xF4 give 500.
		highScore = ((scoreBuffer[2] << 8) & 0xff00) | (scoreBuffer[3] & 0xff);
		if (savedMode < 1 || savedMode > 5 || highScore < 0 || savedDifficulty < 0) {
			highScore = 0;
			savedMode = -1;
			savedDifficulty = (byte)Layout.saved[1];
		}
	} 
	else {//иначе сбросить сохранённые параметры
		highScore = 0;
		savedMode = -1;
		savedDifficulty = (byte)Layout.saved[1];
	}

	// loading volume information
	if (recordCount >= 2) {	//есть запись со звуком
		scoreBuffer = rms.getRecord(2);//загружаем звук
		Menu.soundEnabled = (scoreBuffer[0] != 0);//получить параметр разрешения звука
	}
	// loading high score table
	if (recordCount >= 2 + 2 * maxScores) {
		for (int i = 0; i < maxScores; ++i) {
			// loading player's name
			scoreBuffer = rms.getRecord(TOP_SCORES_OFFSET + 2 * i);//записи с таблицей рекордов начинаются с 3, по 2 на строку
			if (scoreBuffer == null) highScoreNames[i] = emptyName;
			else highScoreNames[i] = scoreBuffer;

			// loading player's score
			scoreBuffer = rms.getRecord(TOP_SCORES_OFFSET + 2 * i + 1);
			if (scoreBuffer == null) highScores[i] = 0;
			else highScores[i]
				= ((scoreBuffer[0] << 8) & 0xff00)		//старший байт
				| (scoreBuffer[1] & 0xff);				//младший байт
}
}

	rms.closeRecordStore();
} catch (Exception e) {
	// suppress exceptions
}
    }


   /**
    * scoreValue selects what is written: 1..5 becomes savedMode with Game.score as highScore, and
    * only records 1 and 2 are written; -17 writes records 1 and 2 from the current fields; any
    * other value also writes the whole table. Missing records are appended, which relies on the
    * store assigning ids 1, 2, 3... in that order.
    */
   public static void saveRecords(byte scoreValue) {
	int recordCount;
	byte[] scoreBuffer;
	int i;

try {

// initializing storage
// ====================
	RecordStore rms = RecordStore.openRecordStore(APP_NAME, true);		//открываем базу данных

	recordCount = rms.getNumRecords();
	// One buffer is reused; each record takes only its first 4, 1 or 2 bytes.
	scoreBuffer = new byte[32];

// prepairing records' buffer
// ==========================
	if (scoreValue >= 1 && scoreValue <= 5) {
		savedMode = scoreValue;
		highScore = Game.score;
		scoreBuffer[0] = scoreValue;
		scoreBuffer[1] = savedDifficulty;
		// Only 16 bits are stored, e.g. a score of 70000 is saved as 4464.
		scoreBuffer[2] = (byte)((Game.score >> 8) & 0xff);
		scoreBuffer[3] = (byte)(Game.score & 0xff);
	} else {
		scoreBuffer[0] = savedMode;
		scoreBuffer[1] = savedDifficulty;
		scoreBuffer[2] = (byte)((highScore >> 8) & 0xff);
		scoreBuffer[3] = (byte)(highScore & 0xff);
	}

// preparing record 1 (is for game parameters)
// ===========================================
	if (recordCount <= 0) rms.addRecord(scoreBuffer, 0, 4);
	else rms.setRecord(1, scoreBuffer, 0, 4);

// preparing record 2 (is for sound mode)
// ===========================================================
	scoreBuffer[0] = (byte)(Menu.soundEnabled ? 1 : 0);
	// Record 2 is appended when the store holds at most one record, otherwise overwritten.
	if (recordCount <= 1) rms.addRecord(scoreBuffer, 0, 1);
	else rms.setRecord(2, scoreBuffer, 0, 1);

// preparing record [3-22] - score table
// ==============================
	if (scoreValue == -17) {
		// -17 stops after the sound record, leaving the table untouched.
		rms.closeRecordStore();
		return;
	}
	if (scoreValue < 1 || scoreValue > 5) {
		// Name of row i goes to record 3 + 2i and is appended while recordCount is at most 2 + 2i,
		// that is, while that id doesn't exist yet; appending in this order yields ids 3, 4, 5 and
		// so on.
		for (i = 0; i < maxScores; ++i) {
			// preparing holder
			if (recordCount <= TOP_SCORES_OFFSET + 2 * i - 1)
				rms.addRecord(highScoreNames[i], 0, highScoreNames[i].length);
			else rms.setRecord(TOP_SCORES_OFFSET + 2 * i,
									highScoreNames[i], 0, highScoreNames[i].length);

			// preparing score
			scoreBuffer[0] = (byte)((highScores[i] >> 8) & 0xFF);
			// Each score is split into two bytes, high first, matching how loadRecords rebuilds
			// it.
			scoreBuffer[1] = (byte)(highScores[i] & 0xFF);
			if (recordCount <= TOP_SCORES_OFFSET + 2 * i)
				rms.addRecord(scoreBuffer, 0, 2);
			else rms.setRecord(TOP_SCORES_OFFSET + 2 * i + 1, scoreBuffer, 0, 2);
		}
	}

	// The store is closed only on the normal path; an exception skips this call.
	rms.closeRecordStore();
} catch (Exception e) {
	// suppressing exceptions
}
    }
}
