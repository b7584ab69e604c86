package unnamed;

/**
 * The game's own loop. The game is not in these sources, so this only keeps the canvas.
 */
public class GameLoop
{

	MainCanvas canvas;

	public GameLoop(MainCanvas canvas)
	{
		this.canvas = canvas;
	}

}
