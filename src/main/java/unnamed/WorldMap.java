package unnamed;

/**
 * The game's world map. The game is not in these sources, so this only keeps the canvas.
 */
public class WorldMap
{

	MainCanvas canvas;

	public WorldMap(MainCanvas canvas)
	{
		this.canvas = canvas;
	}

}
