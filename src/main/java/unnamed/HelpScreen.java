package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scene 2: a page of help lines with Back on the right soft key.
 */
public class HelpScreen extends BaseScreen
{

	/** Text ids of the help lines. */
	private static final int[] LINES =
	{ 8, 9, 10, 11 };

	public HelpScreen()
	{
		super(MainCanvas.instance);
		setTitle(game.getString(3));
	}

	public void render(Graphics g)
	{
		super.render(g);
		MainCanvas.font.setGlyphSet(MainCanvas.fontDataRegular);
		for (int i = 0; i < LINES.length; i++)
			MainCanvas.font.drawString(g, game.getString(LINES[i]), 4, 40 + i * 2 * GameState.lineHeight,
					Graphics.LEFT | Graphics.TOP);
		game.gameState.drawSoftKeys(-1, 1, g, false);
	}

	public void handleKey(int action)
	{
		if (action == 29)
			game.sceneManager.setActive(0, true);
	}

}
