package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws text from the glyph set chosen last, one cell a character from ' ' to '~'.
 */
public class BitmapFont
{

	private GlyphSet[] glyphs;

	public void setGlyphSet(GlyphSet[] glyphs)
	{
		this.glyphs = glyphs;
	}

	public int getHeight()
	{
		return glyphs[0].strip.getHeight();
	}

	public int stringWidth(String text)
	{
		int width = 0;
		for (int i = 0; i < text.length(); i++)
			width += glyphs[text.charAt(i) - ' '].width;
		return width;
	}

	/**
	 * Draws text with its top at y; anchor places x at the LEFT, HCENTER or RIGHT of the text.
	 */
	public void drawString(Graphics g, String text, int x, int y, int anchor)
	{
		if ((anchor & Graphics.HCENTER) != 0)
			x -= stringWidth(text) >> 1;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= stringWidth(text);

		for (int i = 0; i < text.length(); i++)
		{
			GlyphSet glyph = glyphs[text.charAt(i) - ' '];
			g.drawRegion(glyph.strip, glyph.x, 0, glyph.width, getHeight(), Sprite.TRANS_NONE, x, y,
					Graphics.LEFT | Graphics.TOP);
			x += glyph.width;
		}
	}

}
