package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scene 0: High scores, Help and Exit, with GameState.menuIndex as the selection.
 */
public class MainMenuScreen extends BaseScreen
{

	/** Text ids of the entries, in menu order. */
	private static final int[] ENTRIES =
	{ 2, 3, 4 };

	public MainMenuScreen()
	{
		super(MainCanvas.instance);
		setTitle(game.getString(5));
	}

	public void enterScreen(int id)
	{
		MainCanvas.soundEnabled = options.musicEnabled;
	}

	/**
	 * Draws the entries under the title, the selected one in bold on a bar.
	 */
	public void render(Graphics g)
	{
		super.render(g);
		for (int i = 0; i < ENTRIES.length; i++)
		{
			int y = 50 + i * 2 * GameState.lineHeight;
			MainCanvas.font.setGlyphSet(MainCanvas.fontDataRegular);
			if (i == GameState.menuIndex)
			{
				g.setColor(0x0000aa);
				g.fillRect(0, y - 2, GameState.screenWidth, GameState.lineHeight + 4);
				MainCanvas.font.setGlyphSet(MainCanvas.fontDataBold);
			}
			MainCanvas.font.drawString(g, game.getString(ENTRIES[i]), GameState.screenWidth >> 1, y,
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Up and down move the selection round the entries; select opens the selected one.
	 */
	public void handleKey(int action)
	{
		switch (action)
		{
		case 1:
		case 18:
			GameState.menuIndex = (GameState.menuIndex + ENTRIES.length - 1) % ENTRIES.length;
			break;

		case 6:
		case 24:
			GameState.menuIndex = (GameState.menuIndex + 1) % ENTRIES.length;
			break;

		case 21:
			if (GameState.menuIndex == 0)
			{
				OptionsScreen.nextScreen = 5;
				game.sceneManager.setActive(1, true);
			}
			else if (GameState.menuIndex == 1)
				game.sceneManager.setActive(2, true);
			else
				MainCanvas.destroy();
			break;
		}
	}

}
