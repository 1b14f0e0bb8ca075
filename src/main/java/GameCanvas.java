/*
 * Full-screen canvas that routes input and painting by Main.gameState: menu-style states go to
 * Screens, play states to Game. startGame loads Screens and Game resources and sets the wait phase
 * before layoutHud, which reads those images' sizes and writes HUD positions into Tables and
 * MenuLayout.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

////////////// GameCanvas class ///////////
public class GameCanvas extends Canvas
{
    /**
     * 500 means the real size has not been read yet. The Loader reads getWidth and getHeight before
     * the game is laid out; a paint before that clears the screen and reads them.
     */
    public static int screenWidth = 500, screenHeight = 500;
    public GameCanvas()
    {
        setFullScreenMode(true);
    }
    void layoutHud() // reloacating hud (title and buttons) depending on screen size
    {
        Tables.logoX[0] = (screenWidth - Game.logoImage.getWidth()) >> 1;
        // Side images that don't fit with a 4 px margin are pinned to the edges, so width 176 with
        // two 90-wide images gives hudPos[0] 2 and hudPos[4] 84; otherwise both meet at the
        // centre.
        if(Game.leftImage.getWidth() + Game.rightImage.getWidth() > screenWidth - 4)
        {
            Tables.hudPos[0] = 2;
            Tables.hudPos[4] = screenWidth - Game.rightImage.getWidth() - 2;
            Tables.hudPos[3] = screenWidth - 30;
        }
        else
        {
            int mid = screenWidth >> 1;
            Tables.hudPos[0] = mid - Game.leftImage.getWidth();
            Tables.hudPos[4] = mid;
            Tables.hudPos[3] = mid + Game.rightImage.getWidth() - 30;
        }
        Tables.hudPos[1] = screenHeight + 50;
        Tables.hudPos[2] = screenHeight - Game.leftImage.getHeight() - 2;
        Tables.barY[1] = screenHeight - 18;
        MenuLayout.cursorOffsetY = (Screens.markerImage.getHeight() * 3) / 7;
        MenuLayout.cursorHeight = Screens.markerImage.getHeight() / 7;
        Tables.laneHeight = screenHeight / 5;
        // Base heights and path points are shifted by screenHeight - 220, for instance +100 at
        // height 320; the last point of row 4 keeps its y.
        if(Tables.baseY[0] < screenHeight)
            for(int i = 0; i < 5; i ++)
            {
                Tables.baseY[i] = screenHeight + (Tables.baseY[i] - 220);
                for(int ct = 0; ct < Tables.points[i].length; ct ++)
                    if(i != 4 || ct != Tables.points[i].length - 1)
                        Tables.points[i][ct][1] += screenHeight - 220;
            }
    }
    public void startGame()
    {
        Screens.loadResources();
        Game.loadResources();
        Main.phase = Main.STATE_WAIT;
        layoutHud();
    }
    /**
     * Leaving the screen mid-game goes through retryGame, which drops to the ready screen with
     * resumeFlag set, so beginGame treats the next start as a resume.
     */
    public void hideNotify() // this is what happens when you minimize the app
    {
        if(Main.gameState == Main.STATE_GAME)
            Main.flowController.retryGame();
    }
    protected void keyPressed(int keyCode) // any kind of input
    {
        Keys.press(keyCode, Main.canvas);
        // Every key is recorded by Keys first; the intro, wait and ending states take no further
        // action.
        if(Main.gameState == Main.STATE_INTRO || Main.gameState == Main.STATE_WAIT || Main.gameState == Main.STATE_ENDING)
            return ;
        if(Main.gameState == Main.STATE_READY || Main.gameState == Main.STATE_HELP || Main.gameState == Main.STATE_SCORES
           || Main.gameState == Main.STATE_CREDITS || Main.gameState == Main.STATE_ENDING || Main.gameState == Main.STATE_CHEAT
           || Main.gameState == Main.STATE_NAME_ENTRY)
            Screens.handleInput();
        else
        {
            // In play states a press sets keyDown, and with cheats enabled the pound key triggers
            // Game.cheat.
            Game.keyDown = true;
            if(Main.cheatEnabled && keyCode == KEY_POUND)
                Game.cheat();
        }
    }
    protected void keyReleased(int keyCode) // releasing any button
    {
        Keys.release();
        Game.keyHeldSince = 0;
    }
    public void paint(Graphics g) // wrapper for the paintings
    {
        if(Main.gameState == Main.STATE_NONE)
            return ;
        if(screenWidth == 500)
        {
            g.setColor(0xffffff);
            g.fillRect(0, 0, screenWidth, screenHeight);
            screenWidth = getWidth();
            screenHeight = getHeight();
        }
        // This list is broader than the one in keyPressed: transition paints through Screens,
        // while its keys fall through to Game.
        if(Main.gameState == Main.STATE_INTRO || Main.gameState == Main.STATE_WAIT || Main.gameState == Main.STATE_ENDING ||
           Main.gameState == Main.STATE_READY || Main.gameState == Main.STATE_SCORES || Main.gameState == Main.STATE_NAME_ENTRY ||
           Main.gameState == Main.STATE_TRANSITION || Main.gameState == Main.STATE_HELP || Main.gameState == Main.STATE_CREDITS || 
           Main.gameState == Main.STATE_CHEAT)
        {
            Screens.paint(g);
        }
        else Game.paint(g);
    }
}
