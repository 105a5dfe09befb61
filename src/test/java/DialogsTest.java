/*
 * Opens dialogs from the main window's menu items, sets or presses their controls, and checks the
 * effect on the window. The chosen font family and sizes must reach the chat pane and the tables.
 * Confirming the theme chooser must replace the board view, while cancelling must keep it. Added
 * toolbar buttons must be kept only when OK is pressed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class DialogsTest {

	@Test
	public void fontsReachThePanesAndTables() throws Exception {
		MainFrame frame = Program.start();
		AppConfig config = (AppConfig) Program.get(frame, "config");
		// Index 1 takes the second installed family, so at least two families must be installed.
		String family = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()[1];
		// All four font settings get the same family, so the family check below holds whichever
		// setting a pane reads.
		config.tempPath = config.logPath = config.configPath = config.storagePath = family;
		Program.answer((AbstractButton) Program.get(frame, "sendItem"), FontSettingsDialog.class, dialog -> {
			// The UI size of 15 should reach the chat pane, and the other size of 13 the tables,
			// as the assertions below check.
			try {
				((JComboBox) Program.get(dialog, "uiSizeCombo")).setSelectedItem("15");
				((JComboBox) Program.get(dialog, "colorCombo")).setSelectedItem("13");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			Program.press(dialog, "okButton");
		});
		Font chat = ((LogScrollPane) Program.get(frame, "chatPane")).textPane.getFont();
		assertEquals(family, chat.getFamily());
		assertEquals(15, chat.getSize());
		Font table = ((JTable) Program.get(Program.get(frame, "catalogPanel"), "entryTable")).getFont();
		assertEquals(13, table.getSize());
		// The buddy table must get the same size as the player table.
		assertEquals(13, ((JTable) Program.get(frame, "quoteTable")).getFont().getSize());
	}

	@Test
	public void confirmedBoardLookRefreshesTheBoard() throws Exception {
		MainFrame frame = Program.start();
		Object board = Program.get(frame, "logPanel");
		Object view = Program.get(board, "view");
		AbstractButton item = (AbstractButton) Program.get(frame, "pasteItem");
		// Cancelling must leave the very same view object in place.
		Program.answer(item, ThemeChooserDialog.class, dialog -> Program.press(dialog, "cancelButton"));
		assertSame(view, Program.get(board, "view"));
		// OK must rebuild the view even though nothing was changed, so a check of object identity
		// is enough.
		Program.answer(item, ThemeChooserDialog.class, dialog -> Program.press(dialog, "okButton"));
		assertNotSame(view, Program.get(board, "view"));
	}

	@Test
	public void buttonEditsAreKeptOnOkAndDroppedOnCancel() throws Exception {
		MainFrame frame = Program.start();
		AbstractButton item = (AbstractButton) Program.get(frame, "buttonsItem");
		// The toolbar's button count before any edit is the baseline for the three checks below.
		int before = ((Vector) Program.get(frame, "toolButtons")).size();
		Program.answer(item, ButtonEditorDialog.class, dialog -> {
			Program.press(dialog, "addButton");
			Program.press(dialog, "cancelButton");
		});
		assertEquals(before, ((Vector) Program.get(frame, "toolButtons")).size());
		// closing with the window control drops them too
		Program.answer(item, ButtonEditorDialog.class, dialog -> {
			Program.press(dialog, "addButton");
			// A window-closing event is sent as the window control would, instead of pressing a
			// button.
			dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING));
		});
		assertEquals(before, ((Vector) Program.get(frame, "toolButtons")).size());
		Program.answer(item, ButtonEditorDialog.class, dialog -> {
			try {
				((JTextField) Program.get(dialog, "commandField")).setText("say hello");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			Program.press(dialog, "addButton");
			Program.press(dialog, "okButton");
		});
		Vector buttons = (Vector) Program.get(frame, "toolButtons");
		assertEquals(before + 1, buttons.size());
		// The new button is appended last, and its action command is the text typed into the
		// command field.
		assertEquals("say hello", ((AbstractButton) buttons.lastElement()).getActionCommand());
	}
}
