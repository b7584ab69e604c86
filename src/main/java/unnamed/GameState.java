package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu, screen and progress values shared by the canvas and its screens.
 */
public class GameState
{

	public static int loadStage;
	public static int state;
	public static int menuIndex;
	public static int activeSet;
	public static int highlightSet;
	public static int pageIndex;
	public static int selectedLevel;
	public static int totalScore;
	public static int bestLevel;

	public static short screenWidth;
	public static short screenHeight;

	public static byte fontHeight;
	public static byte lineHeight;
	public static byte lastLevel;
	public static byte savedSlot;

	public static short[] levelUnlocked = new short[3];

	public OnlineSession onlineSession;
	public int lastSavedLevel;

	public GameState()
	{
		onlineSession = new OnlineSession(this);
	}

	/**
	 * Clears the values that belong to one game.
	 */
	public void reset()
	{
		totalScore = 0;
		pageIndex = 0;
		lastSavedLevel = 0;
	}

	/**
	 * Draws each label's text in the bottom corners; -1 leaves that corner empty.
	 */
	public void drawSoftKeys(int leftTextId, int rightTextId, Graphics g, boolean bold)
	{
		MainCanvas.font.setGlyphSet(bold ? MainCanvas.fontDataBold : MainCanvas.fontDataRegular);
		int y = screenHeight - MainCanvas.font.getHeight() - 2;
		if (leftTextId != -1)
			MainCanvas.font.drawString(g, MainCanvas.textTable.get(leftTextId), 2, y, Graphics.LEFT | Graphics.TOP);
		if (rightTextId != -1)
			MainCanvas.font.drawString(g, MainCanvas.textTable.get(rightTextId), screenWidth - 2, y,
					Graphics.RIGHT | Graphics.TOP);
	}

}
