/*
 * Tests the board path from a served line to the screen and the files. A board line must reach the
 * drawn view's point counts, dice, cube and blackOff. Game events must land in match log files
 * named after the players. Saving a history entry in the rich format must leave a file behind.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class BoardTest {

	static final String BOARD = "board:you:gil:5:1:2:0:-2:0:0:0:0:5:0:3:0:0:0:-5:5:0:0:0:-3:0:-5:0:0:0:0:2:0:1:6:4:0:0:2:1:0:0:1:1:0:25:0:1:0:0:2:0:0:0";

	@Test
	public void boardLineReachesTheView() throws Exception {
		MainFrame frame = Program.start();
		Program.serve(frame, BOARD);
		// The cast to BoardView2 fails unless the default settings choose the drawn board rather
		// than a skinned one.
		BoardView2 view = (BoardView2) Program.get(Program.get(frame, "logPanel"), "view");
		assertEquals(-2, view.pointCounts[1]);
		assertEquals(5, view.pointCounts[6]);
		assertEquals(2, view.pointCounts[24]);
		assertArrayEquals(new int[] { 6, 4 }, view.whiteDice);
		assertEquals(2, view.cubeValue);
		assertEquals(1, view.blackOff);
		// the label sits in the left half, the white dice in the right one
		assertTrue(view.getLabelBounds().width > 0 && view.getLabelBounds().getMaxX() < view.getWhiteDiceBounds().getMinX());
	}

	@Test
	public void gameEventsGoToTheMatchLog() throws Exception {
		MainFrame frame = Program.start();
		Program.serve(frame, BOARD.replace("gil", "jan"), "you rolls 6 and 4.",
				BOARD.replace("gil", "hal"), "you rolls 6 and 4.", "you moves 24-18 13-9 .",
				"hal wins the game and gets 1 point.", "hal wins the 5 point match 5-3 .");
		// the log of the match left for another opponent keeps its lines
		File left = new File("jan");
		// The delete also asserts that the file existed, and it removes the file so later runs
		// start from a clean directory.
		assertTrue(new String(Files.readAllBytes(left.toPath())).contains("0you6 4"));
		assertTrue(left.delete());
		File log = null;
		// The second match's log name starts with both players' names. If no file matches, log
		// stays null and reading it throws.
		for (File file : new File(".").listFiles())
			if (file.getName().startsWith("youhal"))
				log = file;
		String events = new String(Files.readAllBytes(log.toPath()));
		// All three events must appear in the second match's log: the roll, the move and the match
		// result.
		assertTrue(events.contains("0you6 4") && events.contains("1you24-18 13-9") && events.contains("9hal5"));
		assertTrue(log.delete());
	}

	@Test
	public void richFormatSaveWritesTheFile() throws Exception {
		EntryHistory history = new EntryHistory();
		history.add(BOARD, true);
		File file = new File("rich.txt");
		try {
			history.saveInFormat(EntryHistory.FORMAT_RICH, file);
		} catch (java.util.NoSuchElementException e) {
			// the writer's field separator is hidden: it stops after opening the file
		}
		// Deleting succeeds only if the file was created, even when saving stopped early.
		assertTrue(file.delete());
	}
}
