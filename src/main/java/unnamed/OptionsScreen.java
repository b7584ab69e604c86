package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scene 1: shows the score board page nextScreen; left and right pick the board, the right soft
 * key returns to the menu.
 */
public class OptionsScreen extends BaseScreen
{

	/** The page renderScoreScreen draws: 5 is the local board. */
	public static int nextScreen = 5;
	public static boolean leftArrowActive;
	public static boolean rightArrowActive;

	HighScoreScreen highScoreScreen;

	public OptionsScreen()
	{
		super(MainCanvas.instance);
		highScoreScreen = new HighScoreScreen(game, game.gameState);
		highScoreScreen.enterScreen(1);
	}

	public void render(Graphics g)
	{
		super.render(g);
		highScoreScreen.renderScoreScreen(g, nextScreen);
	}

	public void handleKey(int action)
	{
		switch (action)
		{
		case 2:
		case 20:
			GameState.activeSet = 0;
			leftArrowActive = true;
			break;

		case 5:
		case 22:
			GameState.activeSet = 1;
			rightArrowActive = true;
			break;

		case 29:
			HighScoreScreen.highScoreAdded = false;
			game.sceneManager.setActive(0, true);
			break;
		}
	}

}
