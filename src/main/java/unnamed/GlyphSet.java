package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One character's cell in a glyph strip.
 */
public class GlyphSet
{

	public Image strip;
	public int x;
	public int width;

	public GlyphSet(Image strip, int x, int width)
	{
		this.strip = strip;
		this.x = x;
		this.width = width;
	}

}
