///////// Effect class /////////////

/**
 * The puff of a car's trail, type 0: it stands where it was left and is gone after a short life.
 */
class Effect extends Sprite
{
	static final int LIFE = 400;

	public Effect(World world, int startX, int startY, long time)
	{
		super(world, (byte)0, startX, startY, time, null, 4, 4, null);
	}

	boolean isActive(long time)
	{
		return time - animStart < LIFE;
	}
}
