package unnamed;

/**
 * Announces a new high score with a sound and the canvas's message, which takes every key until
 * the 5 key.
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
