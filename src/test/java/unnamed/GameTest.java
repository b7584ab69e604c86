/*
 * Runs the game headless in the emulator with an in-memory record store and waits for loading to
 * finish. The tests then drive the canvas through raw key codes and through direct calls on the
 * score board, the sound calls and the static read and write cursor. They check scene changes, the
 * bytes stored in record 1, sound and pausing. Before each test both boards are cleared and saved,
 * any message is dismissed and sound is stopped. Every test shares the one running MIDlet, and the
 * name order fixes the run order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import main.GameMIDlet;

/**
 * Starts the MIDlet in the emulator as the phone would, then drives the canvas through its own
 * calls. Exit runs last, as it ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{

	static MainCanvas canvas;

	static void start(String... deviceArgs)
	{
		// The array holds the four common options, then the device options, then the MIDlet class
		// name last; with no device arguments it has exactly five entries.
		String[] args = new String[deviceArgs.length + 5];
		String[] common = { "--rms", "memory", "--appclassloader", "system" };
		System.arraycopy(common, 0, args, 0, 4);
		System.arraycopy(deviceArgs, 0, args, 4, deviceArgs.length);
		args[args.length - 1] = "main.GameMIDlet";
		Headless.main(args);
		// The canvas is taken from MainCanvas.instance once Headless.main returns.
		canvas = MainCanvas.instance;
	}

	static void waitUntilLoaded() throws InterruptedException
	{
		// Polls up to 200 times at 50 ms each, about ten seconds, before failing on a canvas that
		// is still loading.
		for (int i = 0; i < 200 && canvas.loading; i++)
			Thread.sleep(50);
		assertFalse("still loading", canvas.loading);
	}

	@BeforeClass
	public static void startGame() throws InterruptedException
	{
		start();
		waitUntilLoaded();
	}

	static HighScoreScreen board()
	{
		// The board under test is the HighScoreScreen held by scene 1.
		return ((OptionsScreen) canvas.sceneManager.scenes[1]).highScoreScreen;
	}

	/**
	 * Reads the stored scores of one board from record 1, as "score score ...".
	 */
	static String storedBoard(int set)
	{
		BaseGameCanvas.loadedData = canvas.readData(1);
		// Reading starts 12 bytes into record 1. Each entry is then a string, an int score and a
		// byte, and the entries for board 0 come first, followed by those for board 1.
		BaseGameCanvas.readPosition = 12;
		String stored = "";
		for (int i = 0; i < 2 * HighScoreScreen.maxSlots; i++)
		{
			BaseGameCanvas.readString();
			int score = BaseGameCanvas.readInt();
			BaseGameCanvas.readByte();
			// With five slots, i from 0 to 4 gives board 0 and i from 5 to 9 gives board 1.
			if (i / HighScoreScreen.maxSlots == set)
				stored += score + " ";
		}
		return stored.trim();
	}

	@Before
	public void emptyBoards()
	{
		// Clearing empties only the board in memory, so it must be saved for record 1 to start
		// empty too.
		board().clearScores();
		board().saveScores();
		MainCanvas.messageShowing = false;
		HighScoreScreen.highScoreAdded = false;
		canvas.stopSound();
	}

	@Test
	public void aStartLoadsBehindTheSplashThenShowsTheMenu()
	{
		assertEquals(25, GameState.loadStage);
		assertEquals(100, canvas.loadProgress);
		assertEquals(0, canvas.sceneManager.getCurrentScene());
		assertEquals(5, GameState.state);
		assertEquals("Main menu", canvas.getString(5));
	}

	@Test
	public void mapKeyFoldsDigitCodesOntoActions()
	{
		// Code 50, the 2 key, maps to 18. A code that is already an action maps to itself, and 36
		// and -5 map to -1.
		assertEquals(18, canvas.mapKey(50));
		assertEquals(18, canvas.mapKey(18));
		assertEquals(10, canvas.mapKey(42));
		assertEquals(3, canvas.mapKey(35));
		assertEquals(4, canvas.mapKey(4));
		assertEquals(-1, canvas.mapKey(36));
		assertEquals(-1, canvas.mapKey(-5));
	}

	@Test
	public void keysReachTheSceneUnlessAMessageShows()
	{
		GameState.menuIndex = 0;
		// The 8 key moves the selection down, and code -1 moves it back up.
		canvas.keyPressed(56);
		assertEquals(1, GameState.menuIndex);
		canvas.keyPressed(-1);
		assertEquals(0, GameState.menuIndex);

		MainCanvas.messageShowing = true;
		// While the message shows, any key other than 53, the 5 key, leaves the message showing
		// and the selection unchanged; 53 dismisses it.
		canvas.keyPressed(-2);
		assertTrue(MainCanvas.messageShowing);
		canvas.keyPressed(53);
		assertFalse(MainCanvas.messageShowing);
		assertEquals(0, GameState.menuIndex);

		// A release of the 4 key in state 4 records action 20 and marks a release as pending. The
		// state is set back to 5 before the checks.
		GameState.state = 4;
		canvas.keyReleased(52);
		GameState.state = 5;
		assertEquals(20, canvas.lastKeyAction);
		assertTrue(canvas.keyReleasePending);
	}

	@Test
	public void menuOpensTheBoardsAndHelpAndBackReturns()
	{
		GameState.menuIndex = 0;
		// Select on entry 0 opens the boards. Code -4 picks board 1, the 4 key picks board 0, and
		// -7 returns to the menu and clears highScoreAdded.
		canvas.keyPressed(-5);
		assertEquals(1, canvas.sceneManager.getCurrentScene());
		canvas.keyPressed(-4);
		assertEquals(1, GameState.activeSet);
		canvas.keyPressed(52);
		assertEquals(0, GameState.activeSet);
		HighScoreScreen.highScoreAdded = true;
		canvas.keyPressed(-7);
		assertFalse(HighScoreScreen.highScoreAdded);
		assertEquals(0, canvas.sceneManager.getCurrentScene());

		// Down moves the selection to Help, so select opens scene 2.
		canvas.keyPressed(-2);
		canvas.keyPressed(-5);
		assertEquals(2, canvas.sceneManager.getCurrentScene());
		canvas.keyPressed(-7);
		assertEquals(0, canvas.sceneManager.getCurrentScene());
	}

	@Test
	public void addedScoreIsSortedAnnouncedAndSaved()
	{
		// Names are left empty, and the last argument picks board 0. The scores are stored highest
		// first, with empty slots as zeros.
		board().addHighScore("", 300, 0);
		board().addHighScore("", 700, 0);
		assertEquals("700 300 0 0 0", storedBoard(0));
		assertTrue(HighScoreScreen.highScoreAdded);
		assertTrue(MainCanvas.messageShowing);
		assertEquals(1, canvas.lastSoundId);
	}

	@Test
	public void fullBoardTakesOnlyAScoreAboveItsLowest()
	{
		int[] scores = { 900, 700, 500, 300, 100 };
		for (int i = 0; i < scores.length; i++)
			board().addHighScore("", scores[i], 0);
		MainCanvas.messageShowing = false;
		HighScoreScreen.highScoreAdded = false;

		// 50 is below 100, the lowest score on a full board, so nothing changes. 400 then takes
		// its place in order and pushes 100 out.
		board().addHighScore("", 50, 0);
		assertFalse(HighScoreScreen.highScoreAdded);
		assertFalse(MainCanvas.messageShowing);
		assertEquals("900 700 500 300 100", storedBoard(0));

		board().addHighScore("", 400, 0);
		assertTrue(HighScoreScreen.highScoreAdded);
		assertEquals("900 700 500 400 300", storedBoard(0));
	}

	@Test
	public void onlineViewDrawsItsEntriesWhenTheStatusIsYes()
	{
		canvas.gameState.onlineSession.entries[0].name = "ab";
		// Status YES lets page 6 draw the session entries. The status is set back to empty and
		// scene 0 made current again afterwards.
		OnlineSession.responseStatus = "YES";
		canvas.sceneManager.setActive(1, true);
		Image screen = Image.createImage(GameState.screenWidth, GameState.screenHeight);
		board().renderScoreScreen(screen.getGraphics(), 6);
		canvas.sceneManager.setActive(0, true);
		OnlineSession.responseStatus = "";

		// The first row starts at y 58, below the headers and clear of the no-scores text.
		int[] row = new int[GameState.screenWidth * 12];
		screen.getRGB(row, 0, GameState.screenWidth, 0, 58, GameState.screenWidth, 12);
		int drawn = 0;
		// Any pixel in the 12-row band that is not white counts as drawn.
		for (int i = 0; i < row.length; i++)
			if ((row[i] & 0xffffff) != 0xffffff)
				drawn++;
		assertTrue(drawn > 0);
	}

	@Test
	public void recordBringsBackBoardsAndProgress()
	{
		board().addHighScore("", 250, 1);
		// The value saved from savedSlot comes back as lastLevel, and a negative unlock value must
		// survive the round trip.
		GameState.levelUnlocked[2] = -3;
		GameState.savedSlot = 4;
		board().saveScores();
		byte[] saved = canvas.readData(1);

		GameState.levelUnlocked[2] = 0;
		GameState.lastLevel = 0;
		// A new HighScoreScreen reads record 1 as it is built, and saving it again must give
		// identical bytes.
		HighScoreScreen loaded = new HighScoreScreen(canvas, canvas.gameState);
		assertEquals(-3, GameState.levelUnlocked[2]);
		assertEquals(4, GameState.lastLevel);
		loaded.saveScores();
		assertArrayEquals(saved, canvas.readData(1));
		GameState.savedSlot = 0;
	}

	@Test
	public void cursorReadsBackWhatItWrote()
	{
		BaseGameCanvas.saveBuffer = new byte[32];
		BaseGameCanvas.writeOffset = 0;
		// -70000 needs both halves of the int and the sign. "Zoë" is four UTF-8 bytes, so the
		// writes use 4 + 2 + 2 + 4 + 1 = 13 of the 32 bytes.
		BaseGameCanvas.writeInt(-70000);
		BaseGameCanvas.writeSmallInt((short) -2);
		BaseGameCanvas.writeString("Zo\u00eb");
		BaseGameCanvas.writeByte((byte) -1);

		BaseGameCanvas.loadedData = BaseGameCanvas.saveBuffer;
		BaseGameCanvas.readPosition = 0;
		assertEquals(-70000, BaseGameCanvas.readInt());
		assertEquals(-2, BaseGameCanvas.readSmallInt());
		assertEquals("Zo\u00eb", BaseGameCanvas.readString());
		assertEquals(-1, BaseGameCanvas.readByte());
	}

	@Test
	public void clearKeepsTheRecordUntilSavedAndSortRunsBothWays()
	{
		board().addHighScore("", 100, 0);
		board().addHighScore("", 500, 0);
		board().addHighScore("", 300, 0);
		// The ascending sort of board 0 gives 100 300 500, with the empty slots still last.
		board().sortScores(true, 0);
		board().saveScores();
		assertEquals("100 300 500 0 0", storedBoard(0));

		GameState.totalScore = 80;
		// clearScores also zeroes totalScore, while record 1 keeps the old board until saveScores
		// runs.
		board().clearScores();
		assertEquals(0, GameState.totalScore);
		assertEquals("100 300 500 0 0", storedBoard(0));
		board().saveScores();
		assertEquals("0 0 0 0 0", storedBoard(0));
	}

	@Test
	public void pauseSilencesAndStopsKeysUntilShownAgain() throws Exception
	{
		canvas.playSound((byte) 7);
		MIDletBridge.getMIDletAccess().pauseApp();
		canvas.playSound((byte) 1);
		assertEquals(1, canvas.lastSoundId);

		GameState.menuIndex = 0;
		// While paused, a key press does not reach the menu. showNotify resumes the keys, and
		// startApp at the end allows sound again for the later tests.
		canvas.keyPressed(-2);
		assertEquals(0, GameState.menuIndex);
		canvas.showNotify();
		canvas.keyPressed(-2);
		assertEquals(1, GameState.menuIndex);
		MIDletBridge.getMIDletAccess().startApp();
		GameState.menuIndex = 0;
	}

	@Test
	public void soundPlaysOneAtATimeUntilStopped()
	{
		canvas.playSound((byte) 7);
		// With 7 still recorded as playing, 4 does not replace it. After stopSound, clearing
		// soundEnabled keeps 4 from playing until the flag is set again.
		canvas.playSound((byte) 4);
		assertEquals(7, canvas.lastSoundId);
		canvas.stopSound();
		MainCanvas.soundEnabled = false;
		canvas.playSound((byte) 4);
		assertEquals(7, canvas.lastSoundId);
		MainCanvas.soundEnabled = true;
		canvas.playSound((byte) 4);
		assertEquals(4, canvas.lastSoundId);
	}

	@Test
	public void zExitEndsTheMidlet()
	{
		GameMIDlet midlet = GameMIDlet.getInstance();
		// Exit is the third entry. Selecting it must end the frame loop and leave the emulator
		// with a different current MIDlet, so this test runs last.
		GameState.menuIndex = 2;
		canvas.keyPressed(-5);
		assertFalse(canvas.running);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

}
