/*
 * Plays the timed intro and ending sequence from the ms elapsed since startTime. load reads two
 * text resources, nine images and a font, then fits the frame table to the screen; any missing
 * piece releases everything and sets failed so load is not retried. render draws each frame row
 * whose time window holds the elapsed time, the subtitle cues, a scrolling text block and a final
 * held line. checkEnd releases the assets once elapsed passes the last row's end, which stops
 * render.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

///////////// Intro class ////////////////

public class Intro 
{
    public static final boolean ready = true;
    public static boolean loaded = false;
    static boolean failed = false;
    /**
     * elapsed is computed in render and read by checkEnd, so checkEnd sees the time of the latest
     * render.
     */
    static long startTime = 0, elapsed = 0;
    static boolean frameDrawn = false;

    static Image[] images = null;
    /**
     * Columns: image index, start and end ms, start x/y, end x/y, clip x/y/width/height; later
     * rows draw over earlier ones. Row 3 at 2000 ms draws at x = 0 + (-90 - 0) * 2000 / 4000 =
     * -45, y 80.
     */
    static int[][] frames = // image, start ms, end ms, start x/y, end x/y, clip rectangle
        {
            {0, 0, 4000, -90, 0, 0, 0, 0, 0, 176, 208},
            {1, 0, 4000, 62, -16, 10, -16, 0, 0, 176, 208},
            {2, 0, 2500, 100, -10, 176, -10, 0, 0, 176, 208},
            {3, 0, 4000, 0, 80, -90, 80, 0, 0, 176, 208},
            {4, 0, 4000, -10, 78, 65,78, 0, 0, 176, 208},
            {0, 4000, 5000, 0, 0, 0, 0, 0, 0, 176, 208},
            {1, 4000, 5000, 10, -16, 10, -16, 0, 0, 176, 208},
            {3, 4000, 5000, -90, 80, -90, 80, 0, 0, 176, 208},
            {4, 4000, 5000, 65, 78, 65, 78, 0, 0, 176, 208},
            {0, 5000, 11000, -80, 0, -80, 0, 0, 35, 176, 100},
            {5, 5000, 11000, 18, 35, 18, 35, 0, 0, 176, 208},
            {7, 24000, 36000, -59, 0, -59, 0, 0, 0, 176, 208},
            {6, 24000, 36000, -232, 68, -232, 68, 0, 0, 176, 208},
            {7, 36000, 38000, -59, 0, 0, 0, 0, 0, 176, 208}, //part2
            {8, 36000, 38000, 176, 42, 24, 42, 0, 0, 176, 208},
            {6, 36000, 38000, 0, 68, -232, 68, 0, 0, 176, 208},
            {7, 38000, 40000, 0, 0, 0, 0, 0, 0, 176, 208},
            {8, 38000, 40000, 24, 42, 24, 42, 0, 0, 176, 208},
            {6, 38000, 40000, -232, 68, -232, 68, 0, 0, 176, 208}
        };
    /**
     * Row i is drawn with line i of subtitles, so that text needs at least as many lines as there
     * are rows here.
     */
    static final int[][] subtitleCues = // start ms, end ms, text type
        {
            {5000, 7000, 2},
            {7000, 9000, 1},
            {9000, 11000, 2},
            {20000, 22000, 0},
            {22000, 24000, 0},
            {24000, 26000, 0},
            {24000, 26000, 1},
            {26000, 28000, 2},
            {28000, 30000, 1},
            {30000, 32000, 2},
            {32000, 34000, 1},
            {34000, 36000, 2}
        };

    static byte[][] textLines = null, subtitles = null;
    /**
     * Scrolling runs from 11000 to 18000 ms, and the last text line is held until 20000.
     */
    static int frameCount = -1, cueCount = -1, textStartTime = 11000, textEndTime = 18000,
    fadeEndTime = 20000, lineCount = -1;
    static Font font = null;
    static int lineHeight = 0, textBlockHeight = -1, textY = 0 ;

    static void release()
    {
        subtitles = textLines = null;
        images = null;
        font = null;
        System.gc();
    }

    public static final void load() // loading intro animation assets
    {
        if(loaded || failed) return;
        System.gc();
        subtitles = Screens.loadTextResource("t1");
        
        textLines = Screens.loadTextResource("t2");
        images = new Image[9];
        if(images != null)
        {
            for(int i = 0 ; i < 9; i++)
                images[i] = Main.loadImage("t" + i);
        }
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Success needs both texts, the font and all nine images; the row adjustments run only
        // then.
        if(subtitles != null && textLines != null && images != null && font != null)
        {
            loaded = true;
            for(int i = 0; i < 9; i++)
                if(images[i] == null)
                {
                    loaded = false;
                    break;
                }
            if(loaded)
            {
                frameCount = frames.length;
                cueCount = subtitleCues.length;
                lineCount = textLines.length;
                lineHeight = font.getHeight() + 1;
                // Height covered by the scrolling lines, which are all lines but the last; eight
                // lines at font height 12 give 7 * 13 = 91.
                textBlockHeight = (lineCount - 1) * lineHeight;
                int offset = 0;
                // The table assumes a 176 by 208 area; taller screens centre it, so height 320
                // adds 56 to each start y, end y and clip y.
                if(GameCanvas.screenHeight > 208)
                    offset = (GameCanvas.screenHeight - 208) >> 1;
                for(int i = 0; i < frames.length; i++)
                {
                    // Full-width clips widen to the real screen width.
                    if(frames[i][9] == 176)
                        frames[i][9] = GameCanvas.screenWidth;
                    if(GameCanvas.screenHeight > 208)
                    {
                        for(int k = 4; k < frames[i].length - 2; k += 2)
                            frames[i][k] += offset;
                    }
                }
            }
        }
        if(!loaded)
        {
            release();
            failed = true;
        }
    }

    public static final void render(Graphics g, GameCanvas canvas)
    {
        if(!loaded)return;
        g.setColor(0x000000);
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        frameDrawn = false;
        elapsed = System.currentTimeMillis() - startTime;
        for(int i = 0; i < frameCount; i++)
        {
            if(elapsed >= frames[i][1] && (elapsed < frames[i][2] || frames[i][2] < 0))
            {
                g.setClip(frames[i][7], frames[i][8], frames[i][9], frames[i][10]);
                // Anchor 20 is Graphics.TOP | Graphics.LEFT.
                g.drawImage(images[frames[i][0]], 
                (int)(frames[i][3] + ((frames[i][5] - frames[i][3]) * (elapsed - frames[i][1]))  / (frames[i][2] - frames[i][1])),
                (int)(frames[i][4] + ((frames[i][6] - frames[i][4]) * (elapsed - frames[i][1])) / (frames[i][2] - frames[i][1])), 20);
            }
        }
        // Subtitles draw at hudPos[2], which layoutHud sets near the bottom of the screen.
        for(int i = 0; i < cueCount; i++)
        {
            if(elapsed >= subtitleCues[i][0] && elapsed < subtitleCues[i][1])
                Game.drawText(g, (byte)subtitleCues[i][2], subtitles[i], Tables.hudPos[2]);
        }
        if(elapsed >= textStartTime && elapsed < textEndTime) // opening words
        {
            g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
            g.setColor(0x000000);
            g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            g.setColor(0xffffff);
            g.setFont(font);
            // textY falls from the canvas height to -textBlockHeight over the scroll window; at
            // height 208, block 91 and 14500 ms it is 208 - 299 * 3500 / 7000 = 59.
            textY = canvas.getHeight() - (int)((canvas.getHeight() + textBlockHeight) * (elapsed - textStartTime) / (textEndTime - textStartTime));
            for(int i = 0; i < lineCount - 1; i++)
            {
                if(textLines[i] != null)
                g.drawString(new String(textLines[i]),
                (canvas.getWidth() - font.stringWidth(new String(textLines[i]))) >> 1,
                textY + (i * lineHeight), 20);
            }
            // The last line trails the block by half a screen, so at 18000 ms it lands at the
            // centre, where the next branch holds it.
            if(textLines[lineCount - 1] != null)
                g.drawString(new String(textLines[lineCount - 1]),
                (canvas.getWidth() - font.stringWidth(new String(textLines[lineCount - 1]))) >> 1,
                (canvas.getHeight() >> 1) + textY + textBlockHeight, 20);
        }
        if(elapsed >= textEndTime && elapsed < fadeEndTime)
        {
            g.setColor(0xffffff);
            g.setFont(font);
            if(textLines[lineCount - 1] != null)
                g.drawString(new String(textLines[lineCount - 1]),
                (canvas.getWidth() - font.stringWidth(new String(textLines[lineCount - 1]))) >> 1,
                canvas.getHeight() >> 1, 20);
        }
    }
    public static void checkEnd() // ending the intro precedure if needed
    {
        if(!loaded)
            return;
        // Past the last row's end, 40000 ms, loaded is cleared so render stops drawing, and the
        // assets are dropped.
        if(frames[frameCount - 1][2] < elapsed)
        {
            loaded = false;
            release();
        }
    }
}
