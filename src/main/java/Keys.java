import javax.microedition.lcdui.Canvas;

///////// Keys class /////////////

/**
 * The key held down: its code and its game action (0 for a key without one, such as a soft key).
 */
public class Keys
{
	public static int keyCode = 0, action = 0;

	public static void press(int _keyCode, Canvas c)
	{
		keyCode = _keyCode;
		try
		{
			action = c.getGameAction(_keyCode);
		}
		catch(Exception e)
		{
			action = 0;
		}
	}

	public static void release()
	{
		reset();
	}

	public static void reset()
	{
		keyCode = 0;
		action = 0;
	}
}
