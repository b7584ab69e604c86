package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the scenes by id and sends frames and keys to the current one. While paused no key
 * reaches it.
 */
public class SceneManager
{

	BaseScreen[] scenes = new BaseScreen[3];
	private int current = -1;
	private boolean paused;

	/**
	 * Sets GameState.state.
	 */
	public void enter(int state, GameState gameState)
	{
		GameState.state = state;
	}

	/**
	 * Stores the scene under id and hands it the options.
	 */
	public void register(int id, BaseScreen scene, GameOptions options)
	{
		scenes[id] = scene;
		scene.options = options;
	}

	/**
	 * Makes the scene current and, when enter is set, lets it enter.
	 */
	public void setActive(int id, boolean enter)
	{
		current = id;
		if (enter)
			scenes[id].enterScreen(id);
	}

	public int getCurrentScene()
	{
		return current;
	}

	public void render(Graphics g)
	{
		scenes[current].render(g);
	}

	public void handleKey(int action)
	{
		if (!paused)
			scenes[current].handleKey(action);
	}

	public void handleKeyRelease(int action)
	{
		if (!paused)
			scenes[current].handleKeyRelease(action);
	}

	public void pause()
	{
		paused = true;
	}

	public void resume()
	{
		paused = false;
	}

}
