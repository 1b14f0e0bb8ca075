///////// Clock class /////////////

/**
 * Play time in ms: it runs on in play and in game over, and stands while the game is paused
 * (Game.pausedAt set) or out of play, so all game timers read it rather than the wall clock.
 */
public class Clock
{
	public long time = 0;
	long lastTick = 0;

	public void tick(long now)
	{
		if(lastTick != 0 && Game.pausedAt == 0)
			time += now - lastTick;
		lastTick = now;
	}

	// a left game is taken up again: the time spent away is not counted
	public void pause()
	{
		lastTick = 0;
	}

	// play is left or restarts: counting goes on from the next tick
	public void resume()
	{
		lastTick = 0;
	}

	public void reset()
	{
		time = 0;
		lastTick = 0;
	}
}
