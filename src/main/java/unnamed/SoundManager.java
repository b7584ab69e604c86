package unnamed;

/**
 * Plays sounds configured in numbered slots on numbered channels.
 */
public abstract class SoundManager
{

	/**
	 * Makes the slot's sound from resource resourceId; loopCount -1 repeats it without end.
	 */
	public abstract void configure(int slot, int resourceId, int loopCount, int type);

	public abstract boolean isConfigured(int slot);

	/**
	 * Starts the slot's sound on the channel, ending what the channel played.
	 */
	public abstract void play(int channel, int slot);

	public abstract boolean isActive(int channel);

	/**
	 * Stops the channel, or every channel for -1.
	 */
	public abstract void stop(int channel);

	/**
	 * While disabled, play starts nothing.
	 */
	public abstract void setEnabled(boolean enabled);

}
