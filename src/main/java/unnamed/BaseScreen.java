package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scene with a title. The hooks do nothing until a scene overrides them.
 */
public class BaseScreen
{

	public boolean needsRedraw;
	protected MainCanvas game;
	GameOptions options;
	private String title = "";

	public BaseScreen(MainCanvas game)
	{
		this.game = game;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Called by the scene manager when the scene becomes current.
	 */
	public void enterScreen(int id)
	{
	}

	/**
	 * Clears the screen to black and draws the title at the top in bold.
	 */
	public void render(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
		MainCanvas.font.setGlyphSet(MainCanvas.fontDataBold);
		MainCanvas.font.drawString(g, title, GameState.screenWidth >> 1, 10, Graphics.HCENTER | Graphics.TOP);
	}

	public void handleKey(int action)
	{
	}

	public void handleKeyRelease(int action)
	{
	}

}
