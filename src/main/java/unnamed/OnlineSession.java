/*
 * Holds online high-score state. responseStatus is compared by HighScoreScreen with "YES" to
 * choose between drawing the list and showing the status text. entries holds maxSlots entries,
 * each created up front, which the screen draws.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.io.HttpConnection;

public class OnlineSession
{

	GameState gameState;
	String pendingUrl = null;

	public String[] scoreNames = null;
	public String[] scoreValues = null;

	public static String responseStatus = "";
	InputStream responseStream = null;
	HttpConnection connection = null;

	String responseBody = null;
	public static String gatewayNumber = "915550100100";

	public ScoreEntry[] entries;

	public OnlineSession(GameState gameState)
	{
		this.gameState = gameState;
		entries = new ScoreEntry[HighScoreScreen.maxSlots];

		// Allocate entries
		for (byte i = 0; i < HighScoreScreen.maxSlots; i++)
			entries[i] = new ScoreEntry();
	}

}
