/*
 * Runs the application canvas. While loading, render runs one staged loader step per frame behind
 * a splash progress bar; afterwards it hands drawing to the scene manager. Key presses and
 * releases are mapped to action codes and forwarded to the scene manager. The canvas holds the
 * static font, glyph and text state that other screens read, handles pause and resume events, and
 * shows a rotate message whenever the width is not 176.
 */
package unnamed;

import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.GameMIDlet;

public class MainCanvas extends BaseGameCanvas
{

	private SoundManager soundManager;

	public static BitmapFont font;
	public static GlyphSet[] fontDataBold;
	public static GlyphSet[] glyphsAlt;
	public static GlyphSet[] fontDataRegular;

	/**
	 * While set after loading, render draws text 7 on white, and keyPressed only watches for
	 * action 21, which clears it.
	 */
	public static boolean messageShowing;
	/**
	 * Set when a pause event arrives during loading.
	 */
	public static boolean pendingResume;

	public SceneManager sceneManager;
	public GameState gameState;

	public static GameLoop gameLoop;
	public static MainCanvas instance;
	public WorldMap worldMap;
	public static boolean wrongOrientation;
	public static boolean orientationChanged;

	public static boolean soundEnabled;

	public int lastKeyAction;

	public static TextTable textTable;

	public byte keyReleaseState;

	public boolean keyReleasePending;

	long lastKeyTime;

	long keyTimeBase;

	private boolean sceneReady;

	private boolean transitionDone;
	private Image splashBackground;
	private Image splashForeground;
	int loadProgress;
	boolean loading;
	GameOptions settings;
	public static byte platformMode;
	int lastSoundId;

	/**
	 * loadStage starts at 0 so the first render runs load stage 0. With platformMode 1,
	 * initialize calls ResourceLoader.init on every stage.
	 */
	public MainCanvas(MIDlet midlet)
	{
		super(midlet);

		instance = this;
		loading = true;
		pendingResume = false;

		GameState.loadStage = 0;
		platformMode = 1;
	}

	/**
	 * Event 1 stops and disables sound and pauses the scene unless loading is in progress or state
	 * is 16; during loading it only sets pendingResume. Event 2 resumes unless a message is
	 * showing, loading is in progress or state is 16. Event 5 re-enables sound. The base class
	 * receives every event afterwards.
	 */
	public void onGameEvent(int eventType)
	{
		switch (eventType)
		{
		case 1:
			if (soundManager != null)
			{
				soundManager.stop(-1);
				soundManager.setEnabled(false);
			}

			if (!loading && GameState.state != 16)
			{
				sceneManager.pause();
			}
			else
			{
				if (loading)
					pendingResume = true;
			}
			break;

		case 2:
			onResume();
			if (!messageShowing && !loading && GameState.state != 16)
				sceneManager.resume();
			break;

		case 5:
			if (soundManager != null)
			{
				soundManager.setEnabled(true);
			}
			break;
		}
		super.onGameEvent(eventType);
	}

	/**
	 * On the first frame the width differs from 176 it notifies 1. When the width returns to 176
	 * it notifies 2 and clears the scene. Any exception is swallowed.
	 */
	public void checkOrientation()
	{
		try
		{
			int width = getWidth();
			if (176 != width)
			{
				if (!wrongOrientation)
				{
					orientationChanged = true;
					notifyOrientation(1);
				}
				wrongOrientation = true;
				orientationChanged = true;
			}
			else
			{
				if (wrongOrientation)
				{
					notifyOrientation(2);
					clearScene();
				}

				wrongOrientation = false;
				orientationChanged = false;
			}

			// Redraws only after load stage 11 has set sceneReady and while the stored screenWidth
			// still matches.
			if (sceneReady && GameState.screenWidth == width)
			{
				if (GameState.state != 16)
					drawScene();
				else
				{
					clearScene();
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Runs one load stage per call, chosen by loadStage, which render increments afterwards.
	 * Stages without a branch only refresh the screen size. Order matters: stage 4 creates
	 * gameState and sceneManager for stages 7, 9 and 11, stage 5 loads the glyphs stage 6 needs,
	 * and stage 8 builds settings for stage 9.
	 */
	public void initialize()
	{
		// The screen size is re-read at every stage.
		GameState.screenWidth = (short) getWidth();
		GameState.screenHeight = (short) getHeight();

		if (platformMode == 1)
			ResourceLoader.init();

		if (GameState.loadStage == 4)
		{
			messageShowing = false;
			gameState = new GameState();
			sceneManager = new SceneManager();
			sceneManager.enter(5, gameState);
		}

		if (GameState.loadStage == 5)
		{
			fontDataRegular = ResourceLoader.loadGlyphs(2048);
			fontDataBold = ResourceLoader.loadGlyphs(2050);
			glyphsAlt = ResourceLoader.loadGlyphs(2049);
		}

		if (GameState.loadStage == 6)
		{
			font = new BitmapFont();

			font.setGlyphSet(fontDataRegular);
			// fontHeight and lineHeight both come from the regular glyph set.
			GameState.fontHeight = (byte) font.getHeight();

			font.setGlyphSet(fontDataRegular);
			GameState.lineHeight = (byte) font.getHeight();
		}

		if (GameState.loadStage == 7)
		{
			gameLoop = new GameLoop(this);
			gameState.reset();

			worldMap = new WorldMap(this);
		}

		if (GameState.loadStage == 8)
		{
			initSounds();
			settings = new GameOptions();
			settings.musicEnabled = true;
			settings.vibrationEnabled = true;
			settings.timeoutMillis = 70;
		}

		if (GameState.loadStage == 9)
		{
			sceneManager.register(0, new MainMenuScreen(), settings);
			sceneManager.register(1, new OptionsScreen(), null);
			sceneManager.register(2, new HelpScreen(), null);
		}

		if (GameState.loadStage == 11)
		{
			// Start with main menu by default
			sceneManager.setActive(0, true);
			GameState.menuIndex = 0;

			transitionDone = false;
			sceneReady = true;
		}
	}

	public void render(Graphics g)
	{
		try
		{
			// While font is null the fixed strings are drawn; otherwise textTable entries 80 and
			// 81 are used.
			if (wrongOrientation || 176 != getWidth())
			{
				int w = getWidth();
				int h = getHeight();
				g.setClip(0, 0, w, h);
				g.setColor(0);
				g.fillRect(0, 0, w, h);
				g.setColor(0xffffff);

				if (font == null)
				{

					g.setColor(255, 255, 255);
					g.drawString("Please rotate the screen", w >> 1, (h >> 1) - 10, Graphics.HCENTER | Graphics.TOP);
					g.drawString("to view this application", w >> 1, (h >> 1) + 15, Graphics.HCENTER | Graphics.TOP);
					return;
				}

				g.setColor(255, 255, 255);
				g.drawString(textTable.get(80), w >> 1, (h >> 1) - 10, Graphics.HCENTER | Graphics.TOP);

				g.drawString(textTable.get(81), w >> 1, (h >> 1) + 15, Graphics.HCENTER | Graphics.TOP);

				return;
			}

			if (!loading)
			{
				if (messageShowing)
				{

					g.setColor(0xffffff);
					g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
					font.setGlyphSet(fontDataRegular);
					font.drawString(g, textTable.get(7), GameState.screenWidth >> 1,
							(GameState.screenHeight - GameState.lineHeight) >> 1, Graphics.HCENTER | Graphics.TOP);
				}
				else
				{
					if (sceneReady)
					{
						sceneManager.render(g);
					}
				}
			}
			else
			{
				// Each loading frame runs one stage and then increments loadStage, so stage k runs
				// on frame k + 1.
				initialize();

				g.setColor(0x000000);
				g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);

				if (GameState.loadStage < 100)
					GameState.loadStage++;

				// Progress is a percentage of 25 stages; loadStage 10 gives 40.
				loadProgress = (GameState.loadStage * 100) / 25;
				if (loadProgress >= 100)
					loadProgress = 100;

				if (splashBackground == null || splashForeground == null)
				{
					splashBackground = ResourceLoader.getImage(38913);
					splashForeground = ResourceLoader.getImage(38912);
				}

				int barOffset = 44;
				int barWidth = 139;

				int barX = barOffset + ((GameState.screenWidth - splashBackground.getWidth()) >> 1);

				g.setColor(0xDF2C0F);
				g.drawImage(splashBackground, GameState.screenWidth >> 1, GameState.screenHeight >> 1,
						Graphics.HCENTER | Graphics.VCENTER);

				// The foreground shows through a clip loadStage * 5 pixels wide, for example 50 at
				// stage 10, until progress hits 100, when the full 139-pixel bar is shown.
				if (loadProgress == 100)
					g.setClip(barX, 0, barWidth, GameState.screenHeight);
				else
					g.setClip(barX, 0, GameState.loadStage * 5, GameState.screenHeight);

				g.drawImage(splashForeground, GameState.screenWidth >> 1, GameState.screenHeight >> 1,
						Graphics.HCENTER | Graphics.VCENTER);
				// Loading ends on the frame where loadStage reaches 25, so stages 0 to 24 have
				// run, and the next frame goes to the scene manager.
				if (GameState.loadStage < 25)
					return;

				loading = false;
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Each action code n is also accepted as n + 32, for example 50 maps to 18 and 35 maps to 3.
	 * Code 4 has no partner, and any other code gives -1.
	 */
	public int mapKey(int keyCode)
	{
		int mapped = -1;

		switch (keyCode)
		{
		case 18:
		case 50:
			mapped = 18;
			break;

		case 20:
		case 52:
			mapped = 20;
			break;

		case 21:
		case 53:
			mapped = 21;
			break;

		case 22:
		case 54:
			mapped = 22;
			break;

		case 24:
		case 56:
			mapped = 24;
			break;

		case 19:
		case 51:
			mapped = 19;
			break;

		case 17:
		case 49:
			mapped = 17;
			break;

		case 10:
		case 42:
			mapped = 10;
			break;

		case 23:
		case 55:
			mapped = 23;
			break;

		case 16:
		case 48:
			mapped = 16;
			break;

		case 3:
		case 35:
			mapped = 3;
			break;

		case 4:
			mapped = 4;
			break;

		case 25:
		case 57:
			mapped = 25;
			break;
		}

		return mapped;

	}

	public void keyPressed(int keyCode)
	{
		try
		{

			lastKeyTime = new Date().getTime();
			// Key debounce is switched off: the base time is always zero
			if (keyTimeBase != 0L && lastKeyTime - keyTimeBase < 3000L)
			{
				keyTimeBase = 0L;
				return;
			}

			int action = mapKey(keyCode);

			if (messageShowing)
			{
				if (action == 21)
					messageShowing = false;
				return;
			}

			System.out.println("in key pressed " + keyCode);
			// Unmapped codes go through a second table, for example -7 to 29, -6 to 27, and -5 or
			// 8 to 21; codes missing from both tables are ignored.
			if (action == -1)
			{
				switch (keyCode)
				{

				case -7:
					sceneManager.handleKey(29);
					break;
				case -6:
					sceneManager.handleKey(27);
					break;

				case -4:
				case 5:
					sceneManager.handleKey(5);
					break;

				case -1:
				case 1:// up
					sceneManager.handleKey(1);
					break;

				case -3:
				case 2:
					sceneManager.handleKey(2);
					break;

				case -2:
				case 6:
					sceneManager.handleKey(6);
					break;

				case 8:
				case 21:
				case -5:
					sceneManager.handleKey(21);
					break;
				}
			}

			// Only codes that mapKey recognised are forwarded here.
			if (action == -1)
				return;
			sceneManager.handleKey(action);
		}
		catch (Exception e)
		{
			System.out.println("Error");
		}

	}

	public void keyReleased(int keyCode)
	{
		try
		{

			int action = mapKey(keyCode);

			// In state 4 the release is stored for later handling, even when it maps to -1.
			if (GameState.state == 4)
			{
				lastKeyAction = action;
				keyReleasePending = true;
				keyReleaseState = 0;
			}
			else
			{
				if (action == -1)
					return;

				sceneManager.handleKeyRelease(action);

			}

		}
		catch (Exception e)
		{
			System.out.println("Error");

		}
	}

	public static void destroy()
	{
		GameMIDlet.getInstance().destroyApp(false);
	}

	/**
	 * Configures channels 0, 1, 4, 5, 6 and 7, each only if not yet configured, so repeated calls
	 * do not redo that work. Channel 7 reuses resource 7169 but passes -1 where the others pass 1.
	 */
	public void initSounds()
	{
		if (soundManager == null)
			soundManager = new SoundManagerImpl(this, 8);

		if (soundManager.isConfigured(0) == false)
		{
			soundManager.configure(0, 7169, 1, 1);
		}

		if (soundManager.isConfigured(1) == false)
		{
			soundManager.configure(1, 7168, 1, 1);
		}

		if (soundManager.isConfigured(4) == false)
		{
			soundManager.configure(4, 7170, 1, 1);
		}
		if (soundManager.isConfigured(5) == false)
		{
			soundManager.configure(5, 7172, 1, 1);
		}
		if (soundManager.isConfigured(6) == false)
		{
			soundManager.configure(6, 7171, 1, 1);
		}
		if (soundManager.isConfigured(7) == false)
		{
			soundManager.configure(7, 7169, -1, 1);
		}
		ResourceLoader.init();
	}

	/**
	 * Plays only when sound is enabled and channel 0 is idle; a request made while it is busy is
	 * dropped, not queued.
	 */
	public void playSound(byte sound)
	{

		if (MainCanvas.soundEnabled == true)
		{
			// Initialize sounds if not done yet
			if (soundManager == null)
				initSounds();

			if (!(soundManager.isActive(0)))
			{
				soundManager.setEnabled(true);
				soundManager.play(0, sound);
				lastSoundId = sound;
			}
		}
	}

	public void stopSound()
	{
		if (this.soundManager != null)
		{
			soundManager.stop(-1);
			soundManager.setEnabled(false);

		}
	}

}
