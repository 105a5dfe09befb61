/*
 * Checks the buddy, ignore, invitation and input-history parts of the main window against served
 * lines and saved settings. Saved lists are read back with ConfigStore using the frame's own
 * config, whose userName each saving test sets first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Vector;

import org.junit.Test;

public class SideListsTest {

	@Test
	public void buddyIsColouredSavedAndReadBack() throws Exception {
		MainFrame frame = Program.start();
		AppConfig config = (AppConfig) Program.get(frame, "config");
		config.userName = "sid";
		// Colouring a name adds it as a buddy row holding the given colour and rating, the three
		// values saveRows writes.
		frame.setChannelColor("cy", Color.red, new Double(1500.0D));
		QuoteTable buddies = (QuoteTable) Program.get(frame, "quoteTable");
		assertTrue(frame.hasRow("cy"));
		assertEquals(Color.red, frame.colorFor("cy"));
		buddies.saveRows();
		Object[] row = (Object[]) ConfigStore.loadBuddies(config).firstElement();
		assertEquals("cy", row[0]);
		assertEquals(Color.red, row[1]);
		assertEquals(1500.0D, (Double) row[2], 0.0D);

		// A chat line from cy is expected to give cy's chat style the buddy colour.
		Program.serve(frame, "12 cy hello there");
		LogScrollPane chat = (LogScrollPane) Program.get(frame, "chatPane");
		assertEquals(Color.red, chat.getStyle("cy").getAttribute(javax.swing.text.StyleConstants.Foreground));
	}

	@Test
	public void ignoredNamesAreLeftOutAndKept() throws Exception {
		MainFrame frame = Program.start();
		AppConfig config = (AppConfig) Program.get(frame, "config");
		config.userName = "sid";
		// After addUser, dee's chat line and invitation are both left out: no "psst" in the chat
		// and no invitation row.
		frame.addUser("dee");
		Program.serve(frame, "5 dee - - 1 0 1500 10 0 0 x - -", "12 dee psst", "dee wants to play a 3 point match with you.");
		LogScrollPane chat = (LogScrollPane) Program.get(frame, "chatPane");
		assertFalse(chat.textPane.getText().contains("psst"));
		assertEquals(0, ((RatingTable) Program.get(frame, "statsPanel")).getRowCount());
		((KeyListTable) Program.get(frame, "keyListTable")).saveKeys();
		// saveKeys, called just above, is expected to write exactly the one ignored name.
		assertEquals(new Vector(java.util.Arrays.asList("dee")), ConfigStore.loadIgnored(config));
	}

	@Test
	public void invitationRowComesAndGoes() throws Exception {
		MainFrame frame = Program.start();
		RatingTable invitations = (RatingTable) Program.get(frame, "statsPanel");
		Program.serve(frame, "5 eve - - 1 0 1650.00 900 0 0 x - -", "eve wants to play a 3 point match with you.");
		assertEquals(1, invitations.getRowCount());
		// Column 1 holds the match length as the text "3", and column 2 the rating from eve's
		// earlier who-info.
		assertEquals("3", invitations.getValueAt(0, 1));
		assertEquals(1650.0D, (Double) invitations.getValueAt(0, 2), 0.0D);
		// eve's logout removes her invitation row.
		Program.serve(frame, "8 eve eve logs out.");
		assertEquals(0, invitations.getRowCount());
	}

	@Test
	public void inputLineBringsBackTheLinesTypedBefore() throws Exception {
		MainFrame frame = Program.start();
		final HistoryTextField input = (HistoryTextField) Program.get(frame, "inputField");
		// Enter is sent as a KEY_PRESSED event with keyChar '\n' and Up with CHAR_UNDEFINED, all
		// on the event thread; one Up brings back the latest line.
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			for (String line : new String[] { "first", "second" }) {
				input.setText(line);
				input.dispatchEvent(new java.awt.event.KeyEvent(input, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
			}
			input.dispatchEvent(new java.awt.event.KeyEvent(input, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_UP, java.awt.event.KeyEvent.CHAR_UNDEFINED));
		});
		assertEquals("second", input.getText());
	}
}
