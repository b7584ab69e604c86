package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * Starts the game canvas and its frame thread, and passes the phone's pause and resume on to it.
 */
public class GameMIDlet extends MIDlet
{

	private static GameMIDlet instance;

	private MainCanvas canvas;

	public GameMIDlet()
	{
		instance = this;
	}

	public static GameMIDlet getInstance()
	{
		return instance;
	}

	/**
	 * The first call creates the canvas and starts its frame thread; a call after pauseApp allows
	 * sound again.
	 */
	protected void startApp()
	{
		if (canvas == null)
		{
			canvas = new MainCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(canvas).start();
		}
		else
		{
			canvas.onGameEvent(5);
		}
	}

	protected void pauseApp()
	{
		canvas.onGameEvent(1);
	}

	/**
	 * Ends the frame loop and tells the phone the MIDlet is done.
	 */
	public void destroyApp(boolean unconditional)
	{
		canvas.running = false;
		notifyDestroyed();
	}

}
