import java.util.Random;
import java.util.Vector;

///////// World class /////////////

/**
 * The sprites of the running level, the player's car first.
 */
public class World extends Vector
{
	public Random random = new Random();

	// a car has come fully onto the field
	public void notifyEntry(long time, boolean loop)
	{
		Main.playSound(Menu.SOUND_NEW_ENEMY, loop ? -1 : 1);
	}
}
