package unnamed;

/**
 * Settings handed to the main menu.
 */
public class GameOptions
{

	public boolean musicEnabled;
	public boolean vibrationEnabled;
	public int timeoutMillis;

}
