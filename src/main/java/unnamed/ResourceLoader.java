package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the text table, images and glyph strips, each resource named by its id.
 */
public class ResourceLoader
{

	/**
	 * Loads the text table the first time; later calls leave it as it is.
	 */
	public static void init()
	{
		if (MainCanvas.textTable == null)
			MainCanvas.textTable = new TextTable();
	}

	/**
	 * Returns /id.png, or null when it cannot be read.
	 */
	public static Image getImage(int id)
	{
		try
		{
			return Image.createImage("/" + id + ".png");
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Cuts /id.png, a strip of 95 equal cells for ' ' to '~', into one glyph a character.
	 */
	public static GlyphSet[] loadGlyphs(int id)
	{
		Image strip = getImage(id);
		int width = strip.getWidth() / 95;
		GlyphSet[] glyphs = new GlyphSet[95];
		for (int i = 0; i < glyphs.length; i++)
			glyphs[i] = new GlyphSet(strip, i * width, width);
		return glyphs;
	}

}
