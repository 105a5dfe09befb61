/*
 * Feeds server lines to a fresh MainFrame through Program and checks the player list's rows, sort
 * order, type filter and armed invitation. Program runs each line through the program's Controller
 * on the event thread and reads private fields by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Test;

public class PlayerListTest {

	/**
	 * Builds a click two pixels into the header cell of the view column that shows the given model
	 * column, and hands it straight to each SortHeaderListener instead of posting it to the event
	 * queue.
	 */
	private static void clickHeader(JTable table, int modelColumn, int modifiers) {
		Rectangle header = table.getTableHeader().getHeaderRect(table.convertColumnIndexToView(modelColumn));
		MouseEvent click = new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, modifiers, header.x + 2, 2, 1, false);
		for (MouseListener listener : table.getTableHeader().getMouseListeners())
			if (listener instanceof SortHeaderListener)
				listener.mouseClicked(click);
	}

	@Test
	public void whoInfoFillsUpdatesSortsAndEmptiesTheList() throws Exception {
		MainFrame frame = Program.start();
		EntryPanel list = (EntryPanel) Program.get(frame, "catalogPanel");
		// Only the first who-info is checked: its 1600.50 as a Double, its 500, and the country
		// expected for a host ending in .de.
		Program.serve(frame, "5 pat - - 1 0 1600.50 500 0 0 host.example.de - -",
				"5 quin bob - 0 0 1700.25 20 65 0 host.example.fr - -", "6");
		assertEquals(1600.5, (Double) list.getRowValues("pat")[0], 0.001);
		assertEquals(500, list.getRowValues("pat")[1]);
		assertEquals("Germany", list.getRowValues("pat")[2]);

		// after the first block a who-info updates its row
		Program.serve(frame, "5 pat - - 1 0 1610.00 501 0 0 host.example.de - -");
		TableModel rows = (TableModel) Program.get(list, "tableModel");
		// Still two rows: a who-info for a name already listed replaces that row in place, so pat
		// stays at model row 0.
		assertEquals(2, rows.getRowCount());
		assertEquals(1610.0, (Double) list.getRowValues("pat")[0], 0.001);
		assertEquals("pat", rows.getValueAt(0, 0));

		JTable table = (JTable) Program.get(list, "entryTable");
		// A plain click on model column 3 puts pat first; the same click with Shift puts quin
		// first, so Shift reverses the order.
		clickHeader(table, 3, 0);
		assertEquals("pat", table.getValueAt(0, table.convertColumnIndexToView(0)));
		clickHeader(table, 3, InputEvent.SHIFT_DOWN_MASK);
		assertEquals("quin", table.getValueAt(0, table.convertColumnIndexToView(0)));

		// the leaving player's opponent no longer names him
		Program.serve(frame, "5 bob quin - 0 0 1500 100 0 0 x - -", "8 quin quin logs out.");
		assertFalse(list.containsKey("quin"));
		assertEquals(2, table.getRowCount());
		assertEquals("bob", rows.getValueAt(1, 0));
		assertEquals("", rows.getValueAt(1, 9));
	}

	@Test
	public void typeTogglesFilterTheRows() throws Exception {
		MainFrame frame = Program.start();
		EntryPanel list = (EntryPanel) Program.get(frame, "catalogPanel");
		String client = "=de" + RecordCodec.buildCode("ANNA", "SMITH") + "!";
		Program.serve(frame, "5 ray - - 1 0 1500 10 0 0 x " + client + " -", "5 sue - - 1 0 1500 10 0 0 x - -");
		JTable table = (JTable) Program.get(list, "entryTable");
		assertEquals(2, table.getRowCount());
		javax.swing.JToggleButton typeToggle = (javax.swing.JToggleButton) Program.get(list, "secondToggle");
		// The toggle is set selected first, so the first doClick deselects it and leaves only sue,
		// whose client field is "-"; the second click brings ray back.
		typeToggle.setSelected(true);
		javax.swing.SwingUtilities.invokeAndWait(() -> typeToggle.doClick());
		assertEquals(1, table.getRowCount());
		assertEquals("sue", table.getValueAt(0, table.convertColumnIndexToView(0)));
		javax.swing.SwingUtilities.invokeAndWait(() -> typeToggle.doClick());
		assertEquals(2, table.getRowCount());
	}

	@Test
	public void armedInvitationIsSentWhenThePlayerIsFree() throws Exception {
		MainFrame frame = Program.start();
		EntryPanel list = (EntryPanel) Program.get(frame, "catalogPanel");
		Program.serve(frame, "1 una 1765540000 here");
		((javax.swing.JToggleButton) Program.get(frame, "noticeToggle")).setSelected(true);
		// answer polls for the InputDialog with a timer because the modal dialog blocks the click
		// until OK closes it; the typed name and length arm the invitation.
		Program.answer((javax.swing.AbstractButton) Program.get(list, "editToggle"), InputDialog.class, dialog -> {
			try {
				((javax.swing.JTextField) Program.get(dialog, "inputField")).setText("tom");
				((javax.swing.JComboBox) Program.get(dialog, "lengthCombo")).getEditor().setItem("7");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			Program.press(dialog, "okButton");
		});
		// tom's who-info arrives only after the dialog closes, and the console must then hold the
		// typed name and length.
		Program.serve(frame, "5 tom - - 1 0 1500 10 0 0 x - -");
		assertTrue(((LogScrollPane) Program.get(frame, "consolePane")).textPane.getText().contains("tom 7"));
	}
}
