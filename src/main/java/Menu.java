/*
 * Loads seven sound clips into prefetched players and plays them on a background thread. play
 * stops the current clip and queues a request under the object's lock. The thread started by the
 * constructor polls every 10 ms and starts the queued player unless the current one is still
 * STARTED. release stops playback, waits for that thread, then closes every loaded player. The
 * thread only exits once Main.stopRequested is true, so release must come after that flag is set.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Menu implements Runnable
{
	/**
	 * Only gates play: when false, play returns before queuing, but a clip already playing keeps
	 * going.
	 */
	public static boolean	soundEnabled			= false;
	
	/**
	 * Indexed by the SOUND_ constants; play skips an entry left null by a failed load.
	 */
	public Player[]			players			= null;
	public static int		soundCount		= 0;															
	
	/**
	 * Indexes into players; the highest, 6, plus one gives the soundCount of 7 set in the
	 * constructor.
	 */
	public static final int	SOUND_BOOM_1	= 6;
	public static final int	SOUND_BOOM_0	= 5;
	public static final int	SOUND_LEVEL_END	= 4;
	public static final int	SOUND_PLAYER_DIE= 3;
	public static final int	SOUND_ENEMY_DIE	= 2;
	public static final int	SOUND_NEW_ENEMY	= 1;
	public static final int	SOUND_MENU		= 0;
	
	private Player			currentPlayer	= null;
	
	private int				loopCount		= 1;															// -1 loops indefinitely
	private Thread			thread			= null;
	/**
	 * Hand-off from play to the polling thread, read and written only while holding this object's
	 * lock.
	 */
	private boolean			pending			= false;
	private Player			pendingPlayer	= null;
	
	public Menu()
	{
		Menu.soundCount = 7;
		
		players			= new Player[ soundCount ];
		try
		{
			players[ SOUND_MENU		 ] = loadPlayer( "/snd/menu.mid" );
			players[ SOUND_NEW_ENEMY ] = loadPlayer( "/snd/new_enemy.amr" );
			players[ SOUND_ENEMY_DIE ] = loadPlayer( "/snd/enemy_die.amr" );
			players[ SOUND_PLAYER_DIE] = loadPlayer( "/snd/player_die.mid" );
			players[ SOUND_LEVEL_END ] = loadPlayer( "/snd/level_end.mid" );
			players[ SOUND_BOOM_0 ]		= loadPlayer( "/snd/boom_0.amr" );
			( ( VolumeControl )( players[SOUND_BOOM_0].getControl( "javax.microedition.media.control.VolumeControl" ) ) ).setLevel( 50 );
			players[ SOUND_BOOM_1 ]		= loadPlayer( "/snd/boom_1.amr" );
		}
		catch ( Exception e )
		{
			
		}
		
		// Started after players is filled, so run never sees a half-built array.
		thread = new Thread( this );
		thread.start();
	}
	
	private Player loadPlayer( String path )
	{
		Player player = null;
		// MIDI is the default; the suffix picks another type, e.g. "/snd/boom_0.amr" gives
		// "audio/amr".
		String type = "audio/midi";
		if( path.endsWith( "wav") )
		{
			type = "audio/x-wav";
		}
		else if( path.endsWith( "amr" ) )
		{
			type = "audio/amr";
		}
		try
		{
			player = Manager.createPlayer( this.getClass().getResourceAsStream( path ), type );
			// A failure here or in createPlayer returns null rather than throwing.
			player.prefetch();
		}
		catch ( Exception e )
		{
			
		}
		return player;
	}
	
	public final void release()
	{	
		stopCurrent();
		Player[] loaded = players;
		players = null;
		try
		{
			// Returns only after run's loop ends, so no start can race with the close below.
			thread.join();
		}
		catch ( Exception e )
		{
			
		}
		thread = null;		
		// No player can be started any more, so each prefetched one is closed to free its resources.
		for ( int i = 0; i < loaded.length; i++ )
		{
			if ( loaded[ i ] != null )
			{
				loaded[ i ].close();
			}
		}
	}
	
	private final boolean startPlayer( Player player )
	{
		// Returning false keeps the request pending, and run retries it on each pass.
		if( currentPlayer != null && currentPlayer.getState() == Player.STARTED )
		{
			return false;
		}
		
		try
		{
			player.setLoopCount( loopCount );
			player.start();
			currentPlayer = player;
			return true;
		}
		catch ( MediaException e )
		{			
		}
		// After a MediaException the player is stopped too, and the request stays queued for
		// another try.
		currentPlayer = player;
		stopCurrent();
		
		return false;
	}
	
	public final synchronized void play( int sound, int loops )
	{
		if( soundEnabled == false || players[ sound ] == null )
		{
			return;
		}
		
		// Stopping first means the new clip can start on the next pass. A second call before then
		// replaces the first request.
		stopCurrent();
		
		loopCount = loops;
		
		pendingPlayer = players[ sound ];
		pending = true;
	}
	
	public final synchronized void stopCurrent()
	{		
		if( currentPlayer != null )
		{
			if( currentPlayer.getState() == Player.STARTED )
			{
				try
				{
					currentPlayer.stop();
				}
				catch ( MediaException e )
				{
				}
			}
			
			currentPlayer = null;
		}
	}

	public boolean isPlaying()
	{

		if ( currentPlayer != null)
		{
			// A looping clip counts as playing while it is current, whatever its player state.
			if ( loopCount == -1)
				return true;
			if ( currentPlayer.getState() == Player.STARTED)
				return true;
				
		}

		return false;
	}
	
	public void run()
	{
		while ( Main.stopRequested == false )
		{
			// Under the same lock as play, so a request queued meanwhile is not cleared with this one.
			synchronized ( this )
			{
				if ( pending && startPlayer( pendingPlayer )  )
				{
					pending = false;
					pendingPlayer = null;
				}
			}
			Thread.yield();
			try
			{
				Thread.sleep(10);
			}
			catch ( InterruptedException e )
			{
			}
        }
    }

}
