/**
 * Layout values of the menu screens, filled in by Screens.drawPanel.
 */
public class Layout
{
	// saved[1] is the difficulty used when no valid one is stored
	static final int[] saved = { 0, 0 };
	// left, top, right and bottom of the text area on the panel
	public static int[] textBounds = new int[4];
	// x of the high-score columns: place, name, score, and the right edge
	public static int[] gap = new int[4];
	// one cell of the menu selection image "a"
	static final int[] cellSize = { 8, 8 };
	public static int textBottom = 0;
}
