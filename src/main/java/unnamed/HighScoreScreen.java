/*
 * Keeps two local high-score boards of maxSlots entries each and saves them, together with
 * progress fields, as one byte record. It also draws either a local board or an online list. The
 * constructor loads record 1 into the boards. addHighScore places a score, re-sorts that board in
 * descending order and, when a score was placed, writes the whole record back through saveScores.
 * renderScoreScreen reads the boards, the static OnlineSession.responseStatus and the online
 * entries on every frame. It shares the static highScoreAdded and ScoreEntry.currentIndex with the
 * add path so that the new entry blinks. Loading and saving must use one field order: the progress
 * header first, then every slot of each board in turn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HighScoreScreen extends BaseScreen

{

	GameState gameState;

	/**
	 * Sizes each local board and the OnlineSession entries array at allocation time, so changing
	 * it later does not resize arrays that already exist.
	 */
	public static int maxSlots = 5;
	/**
	 * Number of boards; loadScores and saveScores both walk this many boards, so the stored record
	 * layout depends on it.
	 */
	int levelCount = 2;

	/**
	 * Indexed as [board][slot]; a null slot is empty, and addHighScore fills the first null it
	 * finds.
	 */
	private ScoreEntry[][] scores;

	public int level = 0;
	private MainCanvas game;
	private long startTime;

	int selectedRow = 0;
	public static int visibleRows = 5;
	public Image rightArrowOff;
	public Image rightArrowOn;
	public Image leftArrowOn;
	public Image leftArrowOff;
	ScoreNotifier scoreNotifier;
	/**
	 * Set by addHighScore and not cleared in this class; while true, the matching row blinks and
	 * views 5 use the soft-key pair with 6.
	 */
	public static boolean highScoreAdded;
	/**
	 * Names are picked by slot index, not from addHighScore's name argument, so with five slots
	 * only the first five are used.
	 */
	String[] playerNames =
	{
			"Player 1", "Player 2", "Player 3", "Player 4", "Player 5", "Player 6", "Player 7", "Player 8", "Player 9",
			"Player 10" };
	/**
	 * Counts frames drawn with a lit arrow; renderScoreScreen resets both arrows once it passes 5.
	 */
	int arrowFrames = 0;
	/**
	 * Drives the blink cycle of the newly added row.
	 */
	int blinkFrames = 0;

	public HighScoreScreen(MainCanvas game, GameState gameState)
	{
		super(game);
		this.game = game;

		this.scores = new ScoreEntry[levelCount][maxSlots];
		this.gameState = gameState;
		// Runs after game is assigned because loadScores reads through this.game.
		loadScores();
	}

	public void enterScreen(int level)
	{
		startTime = System.currentTimeMillis();
		needsRedraw = true;

		this.level = level;
		setTitle("");
		// addHighScore calls show on this notifier, so enterScreen must run before a score is
		// added.
		scoreNotifier = new ScoreNotifier();
	}

	/**
	 * Fills the first empty slot, named from playerNames by slot index. On a full board only the
	 * last slot is compared, and the notifier, flag and save run only when the score beats it.
	 */
	public void addHighScore(String name, int score, int set)
	{

		// Records whether a slot changed; only then is the record saved.
		boolean add = false;
		for (int i = 0; i < scores[set].length; i++)
		{

			if (scores[set][i] != null)
			{
				// Worked case: the board holds 900,700,500,300,100 and the score is 400, so 100
				// becomes 400 and the descending sort moves it to slot 3.
				if (i == scores[set].length - 1)
				{
					if (scores[set][i].score < score)
					{
						scores[set][i].score = score;

						// The entry keeps the rank it was created with, which then works as an id
						// after sorting moves it; the renderer blinks the row whose rank equals
						// currentIndex.
						ScoreEntry.currentIndex = scores[set][i].rank;
						OptionsScreen.nextScreen = 5;
						GameState.pageIndex = 0;

						scoreNotifier.show(1, true);
						highScoreAdded = true;
						add = true;
					}
				}
			}
			else
			{
				scores[set][i] = new ScoreEntry();
				scores[set][i].name = playerNames[i];
				scores[set][i].score = score;
				// Rank is the slot index at creation; for example, the third score added to an
				// empty board gets rank 2.
				scores[set][i].rank = (byte) i;
				ScoreEntry.currentIndex = (byte) i;
				OptionsScreen.nextScreen = 5;
				GameState.pageIndex = 0;
				scoreNotifier.show(1, true);
				highScoreAdded = true;
				add = true;
				// Stops after one insertion so that one score fills one slot.
				break;
			}

		}
		// Sorting runs even when nothing changed; any pair with a null slot is skipped.
		sortScores(false, set);
		if (add)
		{
			saveScores();
		}
	}

	/**
	 * n picks the view: 5 with scene 1 or 13 with scene 2 shows the local board for activeSet, and
	 * 6 or 17 shows the online list when the status is "YES", and the status otherwise.
	 */
	public void renderScoreScreen(Graphics g, int n)
	{
		// Reloads both glyph sets if either is missing, for example when this runs before load
		// stage 5.
		if (MainCanvas.fontDataBold == null || MainCanvas.glyphsAlt == null)
		{
			MainCanvas.fontDataBold = ResourceLoader.loadGlyphs(2050);
			MainCanvas.glyphsAlt = ResourceLoader.loadGlyphs(2049);
		}

		int x = GameState.screenWidth >> 1;
		int y = GameState.screenHeight >> 1;

		String title = null;

		MainCanvas.font.setGlyphSet(MainCanvas.fontDataRegular);
		// Both heights come from the regular glyph set, so headerHeight equals lineHeight.
		int headerHeight = MainCanvas.font.getHeight();
		MainCanvas.font.setGlyphSet(MainCanvas.fontDataRegular);

		int lineHeight = MainCanvas.font.getHeight();

		// gap between the name and score columns
		int gapWidth = MainCanvas.font.stringWidth("               ");

		// name column
		int nameWidth = MainCanvas.font.stringWidth("abcde");

		// score column
		int scoreColWidth = MainCanvas.font.stringWidth("99999");

		// Scores are right-aligned to this width: x = boxLeft + boxWidth minus the score text
		// width, so each score ends at the box's right edge.
		int boxWidth = gapWidth + nameWidth + scoreColWidth;
		int boxTop = 10;
		// Headers sit at boxTop + headerHeight + lineHeight and rows start two lines lower. With
		// both heights 12, headers are at y 34 and row slot at 58 + 12*slot.
		int startY = boxTop + headerHeight + lineHeight + (lineHeight << 1);
		// Centres the box; a 176-pixel screen and a boxWidth of 120 give boxLeft 28.
		int boxLeft = (GameState.screenWidth - boxWidth) >> 1;

		if (n == 5 && game.sceneManager.getCurrentScene() == 1
				|| n == 13 && game.sceneManager.getCurrentScene() == 2)
		{
			int textId;
			if (GameState.activeSet == 0)
			{
				textId = 20;
			}
			else
			{
				textId = 21;
			}

			if (n == 5 && game.sceneManager.getCurrentScene() == 1)
			{

				title = game.getString(textId).toUpperCase();
			}
			else
			{

				title = game.getString(textId).toUpperCase();
			}

		}
		else if (n == 6 && game.sceneManager.getCurrentScene() == 1
				|| n == 17 && game.sceneManager.getCurrentScene() == 2)
		{
			title = game.getString(50);
		}

		MainCanvas.font.setGlyphSet(MainCanvas.fontDataBold);

		MainCanvas.font.drawString(g, title.toUpperCase(), GameState.screenWidth >> 1, boxTop,
				Graphics.HCENTER | Graphics.TOP);

		// Arrows are drawn unless the title is text 50, which views 6 and 17 use.
		if (!title.toUpperCase().equals(MainCanvas.textTable.get(50).toUpperCase()))
		{

			// Each arrow sits 30 pixels beyond half the title width; a 60-pixel title on a
			// 176-pixel screen puts the left arrow at x 28 and makes the right arrow end at x 148.
			int arrowOffset = (MainCanvas.font.stringWidth(title) >> 1) + 30;

			// Each arrow image is loaded on first use and kept in its public field.
			if (leftArrowOn == null)
			{
				leftArrowOn = ResourceLoader.getImage(34816);
			}
			if (leftArrowOff == null)
			{
				leftArrowOff = ResourceLoader.getImage(34817);
			}

			if (rightArrowOn == null)
			{
				rightArrowOn = ResourceLoader.getImage(34822);
			}
			if (rightArrowOff == null)
			{
				rightArrowOff = ResourceLoader.getImage(34823);
			}

			if (OptionsScreen.leftArrowActive)
			{
				// All four arrows are centred vertically using the height of leftArrowOn.
				g.drawImage(leftArrowOn, (GameState.screenWidth >> 1) - arrowOffset,
						boxTop + (GameState.lineHeight - leftArrowOn.getHeight() >> 1),
						Graphics.LEFT | Graphics.TOP);
				arrowFrames++;
			}
			else
			{
				g.drawImage(leftArrowOff, (GameState.screenWidth >> 1) - arrowOffset,
						boxTop + (GameState.lineHeight - leftArrowOn.getHeight() >> 1),
						Graphics.LEFT | Graphics.TOP);
			}

			if (OptionsScreen.rightArrowActive)
			{
				g.drawImage(rightArrowOn, (GameState.screenWidth >> 1) + arrowOffset,
						boxTop + (GameState.lineHeight - leftArrowOn.getHeight() >> 1),
						Graphics.RIGHT | Graphics.TOP);
				arrowFrames++;
			}
			else
			{
				g.drawImage(rightArrowOff, (GameState.screenWidth >> 1) + arrowOffset,
						boxTop + (GameState.lineHeight - leftArrowOn.getHeight() >> 1),
						Graphics.RIGHT | Graphics.TOP);
			}
			// Resets the clip to the full screen so that the text drawn next is not cut.
			g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
			// With both arrows lit the count grows by two per frame, so the reset comes sooner.
			if (arrowFrames > 5)
			{
				OptionsScreen.leftArrowActive = false;
				OptionsScreen.rightArrowActive = false;
				arrowFrames = 0;
			}

		}

		MainCanvas.font.setGlyphSet(MainCanvas.fontDataRegular);
		String nameHeader = game.getString(36);

		int playerWidth = MainCanvas.font.stringWidth(nameHeader);

		String scoreHeader = game.getString(43);

		int scoreWidth = MainCanvas.font.stringWidth(scoreHeader);

		// Centres the header in its column; a column 30 wide and a header 20 wide give an offset
		// of 5.
		int nameOffset = (nameWidth - playerWidth) >> 1;
		int scoreOffset = (scoreColWidth - scoreWidth) >> 1;

		int nameHeaderX = boxLeft + nameOffset;
		int scoreHeaderX = boxLeft + nameWidth + gapWidth + scoreOffset;

		MainCanvas.font.drawString(g, nameHeader, nameHeaderX, boxTop + headerHeight + lineHeight,
				Graphics.LEFT | Graphics.TOP);

		MainCanvas.font.drawString(g, scoreHeader, scoreHeaderX, boxTop + headerHeight + lineHeight,
				Graphics.LEFT | Graphics.TOP);

		// Local views draw rows only when the board's first slot is filled; an empty board falls
		// through to the no-scores text. Views 6 and 17 draw the online list only when the status
		// is "YES"; any other status falls through to the status screen.
		if (n != 5 && n != 13 || scores[GameState.activeSet][0] != null)
		{
			if (n != 6 && n != 17 || OnlineSession.responseStatus.equals("YES"))
			{
				if ((n == 5 && game.sceneManager.getCurrentScene() == 1)
						|| (n == 13 && game.sceneManager.getCurrentScene() == 2))
				{

					for (int slot = 0; slot < scores[GameState.activeSet].length; slot++)
					{
						// Draw scores
						if (scores[GameState.activeSet][slot] != null)
						{

							MainCanvas.font.setGlyphSet(MainCanvas.fontDataRegular);
							// Highlights a row only when its rank matches, a score was just added
							// and the board shown is GameState.highlightSet.
							if ((ScoreEntry.currentIndex == scores[GameState.activeSet][slot].rank)
									&& highScoreAdded && GameState.highlightSet == GameState.activeSet)
							{
								// The newly added entry blinks
								if (blinkFrames < 6)
								{
									// The star is right-aligned just left of the centred name.
									MainCanvas.font.drawString(g, "*", nameHeaderX - (playerWidth >> 1),
											startY + (lineHeight * slot) + 2, Graphics.RIGHT | Graphics.TOP);

									MainCanvas.font.drawString(g, scores[GameState.activeSet][slot].name,
											nameHeaderX + (playerWidth >> 1), startY + (lineHeight * slot),
											Graphics.HCENTER | Graphics.TOP);

									int scoreX = boxLeft + boxWidth
											- MainCanvas.font.stringWidth("" + scores[GameState.activeSet][slot].score);

									MainCanvas.font.drawString(g, "" + scores[GameState.activeSet][slot].score,
											scoreX, startY + (lineHeight * slot), Graphics.LEFT | Graphics.TOP);

								}
								else if (blinkFrames > 12)
								{
									// After the first pass the row shows for five frames (counts 1
									// to 5) and hides for eight (counts 6 to 13, where the count
									// resets before it is incremented).
									blinkFrames = 0;
								}
								blinkFrames++;

							}
							else
							{

								MainCanvas.font.drawString(g, scores[GameState.activeSet][slot].name,
										nameHeaderX + (playerWidth >> 1), startY + (lineHeight * slot),
										Graphics.HCENTER | Graphics.TOP);

								int scoreX = boxLeft + boxWidth
										- MainCanvas.font.stringWidth("" + scores[GameState.activeSet][slot].score);

								MainCanvas.font.drawString(g, "" + scores[GameState.activeSet][slot].score, scoreX,
										startY + (lineHeight * slot), Graphics.LEFT | Graphics.TOP);

							}
						}
					}

					if (n == 13)
					{
						if (GameState.activeSet == 0)
						{
							gameState.drawSoftKeys(35, 6, g, false);
							return;
						}
						gameState.drawSoftKeys(-1, 6, g, false);
						return;
					}
					if (n == 5)
					{
						if (highScoreAdded)
						{
							gameState.drawSoftKeys(-1, 6, g, false);
							return;
						}
						gameState.drawSoftKeys(-1, 1, g, false);
						return;
					}

					return;
				}

				if ((n == 6 && game.sceneManager.getCurrentScene() == 1)
						|| (n == 17 && game.sceneManager.getCurrentScene() == 2))
				{

					if (OnlineSession.responseStatus.equals("YES"))
					{
						// Entries past maxSlots are not drawn.
						for (int slot = 0; slot < gameState.onlineSession.entries.length; slot++)
						{
							// Draw scores
							if (gameState.onlineSession.entries[slot] != null)
							{
								if (slot < maxSlots)
								{
									MainCanvas.font.setGlyphSet(MainCanvas.fontDataRegular);

									MainCanvas.font.drawString(g, gameState.onlineSession.entries[slot].name, boxLeft,
											startY + (lineHeight * slot), Graphics.LEFT | Graphics.TOP);

									int scoreX = boxLeft + boxWidth
											- MainCanvas.font.stringWidth("" + gameState.onlineSession.entries[slot].score);
									MainCanvas.font.drawString(g, "" + gameState.onlineSession.entries[slot].score,
											scoreX, startY + (lineHeight * slot), Graphics.LEFT | Graphics.TOP);
								}
							}
						}
						if (n == 17)
						{
							gameState.drawSoftKeys(-1, 6, g, false);
							return;
						}
						if (n == 6)
						{
							gameState.drawSoftKeys(-1, 1, g, false);
							return;
						}
						return;
					}

					// A status other than "YES" clears the screen to black and shows the status
					// text in the centre.
					g.setColor(0x000000);
					g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
					MainCanvas.font.setGlyphSet(MainCanvas.fontDataRegular);

					MainCanvas.font.drawString(g, OnlineSession.responseStatus, GameState.screenWidth >> 1,
							GameState.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);

					if (n == 17)
					{
						gameState.drawSoftKeys(-1, 6, g, false);
						return;
					}
					if (n == 6)
					{
						gameState.drawSoftKeys(-1, 1, g, false);
					}
				}
				return;
			}
		}

		// Reached only with an empty local board on views 5 and 13, which get the no-scores text
		// here, or with a status other than "YES" on views 6 and 17, which fall through to the
		// status screen below.
		if (OnlineSession.responseStatus.equals("YES") && (n == 6 || n == 17) || n == 5 || n == 13)
		{

			MainCanvas.font.setGlyphSet(MainCanvas.fontDataRegular);

			// noscores

			MainCanvas.font.drawString(g, MainCanvas.textTable.get(41), x, y - lineHeight,
					Graphics.HCENTER | Graphics.TOP);

			// softKeys

			if (n != 5 && n != 6)
			{
				gameState.drawSoftKeys(6, -1, g, false);
				return;
			}
			if (highScoreAdded)
			{
				gameState.drawSoftKeys(-1, 6, g, false);
				return;
			}
			gameState.drawSoftKeys(-1, 1, g, false);
			return;
		}

		g.setColor(0x000000);
		g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
		MainCanvas.font.setGlyphSet(MainCanvas.fontDataRegular);

		MainCanvas.font.drawString(g, OnlineSession.responseStatus, GameState.screenWidth >> 1,
				GameState.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);

		if (n != 5 && n != 6)
		{
			gameState.drawSoftKeys(-1, 6, g, false);
			return;
		}
		gameState.drawSoftKeys(-1, 1, g, false);
	}

	/**
	 * Exchange sort: each slot i is compared with every later slot j and swapped when out of
	 * order, which is quadratic in maxSlots. Equal scores are not swapped. Descending example:
	 * 100,300,200 becomes 300,100,200 after i = 0 and 300,200,100 after i = 1.
	 */
	public void sortScores(boolean ascending, int set)
	{
		if (ascending == false)
		{
			// Sort algorithm
			for (int i = 0; i < scores[set].length; i++)
			{
				for (int j = i + 1; j < scores[set].length; j++)
				{
					if ((scores[set][i] != null) && (scores[set][j] != null))
					{
						if (scores[set][i].score < scores[set][j].score)
						{
							// Swap
							ScoreEntry entry = scores[set][i];
							scores[set][i] = scores[set][j];
							scores[set][j] = entry;
						}
					}
				}
			}
		}
		else // ascending
		{
			// Sort algorithm
			for (int i = 0; i < scores[set].length; i++)
			{
				for (int j = i + 1; j < scores[set].length; j++)
				{
					if ((scores[set][i] != null) && (scores[set][j] != null))
					{
						if (scores[set][i].score > scores[set][j].score)
						{
							// Swap
							ScoreEntry entry = scores[set][i];
							scores[set][i] = scores[set][j];
							scores[set][j] = entry;
						}
					}
				}
			}
		}

	}

	/**
	 * Reads record 1 in the order saveScores writes it: a byte, an int and a byte, then three
	 * small ints into levelUnlocked, then a name, an int score and a byte rank for every slot of
	 * each board. A slot with an empty name is skipped, and a slot that already holds an entry is
	 * not overwritten. When readData returns null the boards keep their contents, and only
	 * non-null entries are reset.
	 */
	public void loadScores()
	{
		// Starts reads at the beginning of the newly loaded bytes.
		BaseGameCanvas.readPosition = 0;

		BaseGameCanvas.loadedData = this.game.readData(1);

		if (BaseGameCanvas.loadedData != null)
		{

			// get level saved n
			GameState.lastLevel = BaseGameCanvas.readByte();
			GameState.selectedLevel = BaseGameCanvas.readInt();
			ScoreEntry.currentIndex = BaseGameCanvas.readByte();
			for (int i = 0; i < 3; i++)
			{
				GameState.levelUnlocked[i] = BaseGameCanvas.readSmallInt();
				System.out.println("GameState.levelUnlocked[i]----load--i" + i + "--"
						+ GameState.levelUnlocked[i]);
			}
			System.out.println("loadgame.level..." + GameState.lastLevel);

			// Read high-scores
			String name;
			int score;
			byte rank;

			// loop through different score boards ...
			for (int i = 0; i < levelCount; i++)
			{

				// entries for each of maxSlots
				for (int j = 0; j < scores[i].length; j++)
				{

					// read & create
					name = BaseGameCanvas.readString();
					score = BaseGameCanvas.readInt();
					rank = BaseGameCanvas.readByte();

					if (!name.equals("") && scores[i][j] == null)
					{
						scores[i][j] = new ScoreEntry();
						scores[i][j].name = name;
						scores[i][j].score = score;
						scores[i][j].rank = rank;

						System.out.println("loadgame.level..." + i + " " + j + " " + scores[i][j].name + " "
								+ scores[i][j].score);
					}
				}
			}
		}
		else
		{
			System.out.println("Unable to load");

			// For initial scores
			for (int i = 0; i < levelCount; i++)
				for (int j = 0; j < scores[GameState.activeSet].length; j++)
					if (scores[i][j] != null)
					{
						scores[i][j].reset();
					}
		}
	}

	/**
	 * Resets the progress fields and empties every board, resetting each entry before dropping it.
	 * Nothing is written to storage here; the stored record changes only when saveScores runs.
	 */
	public void clearScores()
	{
		// default all parameters
		GameState.savedSlot = 0;
		GameState.lastLevel = 0;
		GameState.totalScore = 0;
		GameState.selectedLevel = 0;
		GameState.bestLevel = 0;

		// clear scores for this board
		for (int i = 0; i < levelCount; i++)
		{
			for (int j = 0; j < scores[GameState.activeSet].length; j++)
			{
				if (scores[i][j] != null)
					scores[i][j].reset();
			}
		}

		for (int i = 0; i < levelCount; i++)
		{
			for (int j = 0; j < scores[i].length; j++)
			{
				if (scores[i][j] != null)
					scores[i][j] = null;
			}
		}
	}

	/**
	 * Builds a fresh 512-byte buffer in the same layout loadScores reads. An empty slot is written
	 * as an empty name with zeros, so loading skips it.
	 */
	public void saveScores()
	{
		BaseGameCanvas.writeOffset = 0;
		BaseGameCanvas.saveBuffer = new byte[512];

		// Unless board 1 is active, lastLevel is saved as savedSlot, and selectedLevel is zeroed
		// when savedSlot is 0.
		if (GameState.activeSet != 1)
		{
			GameState.lastLevel = GameState.savedSlot;
			if (GameState.savedSlot == 0)
			{
				GameState.selectedLevel = 0;
			}
		}

		BaseGameCanvas.writeByte(GameState.lastLevel);
		BaseGameCanvas.writeInt(GameState.selectedLevel);
		BaseGameCanvas.writeByte(ScoreEntry.currentIndex);
		for (int i = 0; i < 3; i++)
		{
			BaseGameCanvas.writeSmallInt(GameState.levelUnlocked[i]);
		}
		for (int i = 0; i < 3; i++)
		{
			System.out.println("GameState.levelUnlocked[i]--save-----" + GameState.levelUnlocked[i]);
		}
		// write high scores

		// loop through various score-boards
		for (int i = 0; i < levelCount; i++)
		{

			// loop through their entries
			for (int j = 0; j < scores[i].length; j++)
				if (scores[i][j] != null)
				{
					BaseGameCanvas.writeString(scores[i][j].name);
					BaseGameCanvas.writeInt(scores[i][j].score);
					BaseGameCanvas.writeByte(scores[i][j].rank);

					System.out.println("loadgame.level..." + i + " " + j + " " + scores[i][j].name + " "
							+ scores[i][j].score);
				}
				else
				{
					BaseGameCanvas.writeString("");
					BaseGameCanvas.writeInt(0);
					BaseGameCanvas.writeByte((byte) 0);
				}
		}

		// Save persistent data with index
		this.game.writeData(1, BaseGameCanvas.saveBuffer);

		// After writing, a nonzero savedSlot sets selectedLevel in memory to lastSavedLevel; that
		// value is not part of the record just saved.
		if (GameState.activeSet != 1)
		{
			if (GameState.savedSlot == 0)
			{
				GameState.lastLevel = GameState.savedSlot;
				GameState.selectedLevel = 0;
			}
			else
			{
				GameState.selectedLevel = gameState.lastSavedLevel;
			}
		}
	}

}
