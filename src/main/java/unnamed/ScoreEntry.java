package unnamed;

/**
 * One row of a score board.
 */
public class ScoreEntry
{

	/** Rank of the entry added last, which the board highlights. */
	public static byte currentIndex;

	public String name = "";
	public int score;
	public byte rank;

	/**
	 * Empties the entry.
	 */
	public void reset()
	{
		name = "";
		score = 0;
		rank = 0;
	}

}
