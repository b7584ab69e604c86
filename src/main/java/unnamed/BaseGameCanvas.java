package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen canvas that draws a frame at a fixed rate on its own thread and passes visibility
 * and size changes on as game events. Records are read and written through a static big-endian
 * cursor over a byte array.
 */
public abstract class BaseGameCanvas extends GameCanvas implements Runnable
{

	/** Time between two frames. */
	static final int FRAME_MILLIS = 50;

	/** The record store that holds the saved data. */
	static final String STORE_NAME = "save";

	/** Cleared by destroyApp to end the frame loop. */
	public volatile boolean running = true;

	public static int readPosition;
	public static byte[] loadedData;
	public static int writeOffset;
	public static byte[] saveBuffer;

	public BaseGameCanvas(MIDlet midlet)
	{
		super(false);
		setFullScreenMode(true);
	}

	public abstract void render(Graphics g);

	public abstract void checkOrientation();

	public void run()
	{
		while (running)
		{
			drawScene();
			try
			{
				Thread.sleep(FRAME_MILLIS);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * Renders one frame into the off-screen buffer and shows it.
	 */
	public void drawScene()
	{
		render(getGraphics());
		flushGraphics();
	}

	public void clearScene()
	{
		Graphics g = getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		flushGraphics();
	}

	protected void hideNotify()
	{
		onGameEvent(1);
	}

	protected void showNotify()
	{
		onGameEvent(2);
	}

	protected void sizeChanged(int w, int h)
	{
		checkOrientation();
	}

	/**
	 * Hook for events: 1 pause, 2 resume, 5 sound allowed again.
	 */
	public void onGameEvent(int eventType)
	{
	}

	/**
	 * Draws a frame at once instead of waiting for the frame thread. The emulator notifies before
	 * it makes the canvas current, and a canvas that is not yet shown waits for the frame thread.
	 */
	public void onResume()
	{
		if (isShown())
			drawScene();
	}

	/**
	 * Turning the screen away sends 1, which pauses, and turning it back sends 2, which resumes.
	 */
	public void notifyOrientation(int eventType)
	{
		onGameEvent(eventType);
	}

	public String getString(int id)
	{
		return MainCanvas.textTable.get(id);
	}

	/**
	 * Returns the record, or null when the store or the record does not exist.
	 */
	public byte[] readData(int recordId)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, false);
			try
			{
				return store.getRecord(recordId);
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Sets the record, or adds it while the store holds fewer records than recordId.
	 */
	public void writeData(int recordId, byte[] data)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() < recordId)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(recordId, data, 0, data.length);
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Unable to save");
		}
	}

	public static byte readByte()
	{
		return loadedData[readPosition++];
	}

	public static short readSmallInt()
	{
		return (short) ((readByte() << 8) | (readByte() & 0xff));
	}

	public static int readInt()
	{
		return (readSmallInt() << 16) | (readSmallInt() & 0xffff);
	}

	/**
	 * Reads a small int length, then that many bytes of UTF-8.
	 */
	public static String readString()
	{
		int length = readSmallInt();
		readPosition += length;
		try
		{
			return new String(loadedData, readPosition - length, length, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return "";
		}
	}

	public static void writeByte(byte value)
	{
		saveBuffer[writeOffset++] = value;
	}

	public static void writeSmallInt(short value)
	{
		writeByte((byte) (value >> 8));
		writeByte((byte) value);
	}

	public static void writeInt(int value)
	{
		writeSmallInt((short) (value >> 16));
		writeSmallInt((short) value);
	}

	/**
	 * Writes a small int length, then the string's UTF-8 bytes.
	 */
	public static void writeString(String value)
	{
		try
		{
			byte[] bytes = value.getBytes("UTF-8");
			writeSmallInt((short) bytes.length);
			System.arraycopy(bytes, 0, saveBuffer, writeOffset, bytes.length);
			writeOffset += bytes.length;
		}
		catch (UnsupportedEncodingException e)
		{
		}
	}

}
