package unnamed;

/**
 * Announces a new high score with a sound and the canvas's message, which stays up until key 5
 * or select.
 */
public class ScoreNotifier
{

	public void show(int sound, boolean showMessage)
	{
		MainCanvas.instance.playSound((byte) sound);
		if (showMessage)
			MainCanvas.messageShowing = true;
	}

}
