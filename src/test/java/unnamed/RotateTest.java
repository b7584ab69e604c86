/*
 * Starts the game on a resizable device 220 wide and 176 high, then turns it to 176 by 220 and
 * back. The checks are that loading waits and white rotate lines show mid-screen while the device
 * is turned the wrong way, that loading then finishes and the lines go, and that keys are ignored
 * only while turned wrong.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/**
 * Starts the MIDlet on a screen turned the wrong way, then turns it as the emulator's window
 * does when resized.
 */
public class RotateTest
{

	static void turn(int width, int height)
	{
		((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay())
				.setDisplayRectangle(new Rectangle(0, 0, width, height));
		// sizeChanged tells the display of the new rectangle, which reaches the canvas's
		// sizeChanged and so checkOrientation.
		MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
	}

	/**
	 * Counts the white pixels of one row of what the canvas renders.
	 */
	static int whitePixels(MainCanvas canvas, int row)
	{
		Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
		// Renders into an off-screen image so the pixels can be read. A pixel counts as white when
		// its RGB bits are all set, whatever its alpha.
		canvas.render(screen.getGraphics());
		int[] pixels = new int[screen.getWidth()];
		screen.getRGB(pixels, 0, pixels.length, 0, row, pixels.length, 1);
		int white = 0;
		for (int i = 0; i < pixels.length; i++)
			if ((pixels[i] & 0xffffff) == 0xffffff)
				white++;
		return white;
	}

	@Test
	public void wrongWayShowsTheRotateLinesAndPausesUntilTurnedBack() throws InterruptedException
	{
		GameTest.start("--resizableDevice", "220", "176");
		MainCanvas canvas = GameTest.canvas;
		Thread.sleep(300);
		assertEquals(0, GameState.loadStage);
		// Row 84, four above the middle of the 176-high screen, crosses the rotate lines.
		assertTrue(whitePixels(canvas, (176 >> 1) - 4) > 0);

		turn(176, 220);
		GameTest.waitUntilLoaded();
		assertEquals(0, whitePixels(canvas, (220 >> 1) - 4));

		turn(220, 176);
		assertTrue(MainCanvas.wrongOrientation);
		// Down is ignored while the device is turned wrong; after turning back, the same key moves
		// the selection to 1.
		canvas.keyPressed(-2);
		assertEquals(0, GameState.menuIndex);

		turn(176, 220);
		canvas.keyPressed(-2);
		assertEquals(1, GameState.menuIndex);
	}

}
