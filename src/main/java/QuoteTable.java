import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * The buddy list: one row per buddy with his name and rating, drawn in the
 * buddy's colour. His online status, or the time he logged out, is the row's
 * tooltip. The rows are kept in the user's profile.
 */
public class QuoteTable extends JTable {
	private AppConfig settings;
	private TwoColumnTableModel rowModel;
	// The colour and the status of each buddy
	private Hashtable colors = new Hashtable();
	/**
	 * Both maps are keyed by buddy name. They are Hashtables, which reject null, so a null colour
	 * or status throws.
	 */
	private Hashtable states = new Hashtable();

	public QuoteTable(MainFrame controller, AppConfig settings) {
		this.settings = settings;
		rowModel = new TwoColumnTableModel();
		setModel(rowModel);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setDefaultRenderer(Double.class, new CellRenderer());
		applyFont(settings.storagePath, settings.fontSize);
	}

	// Returns the row of the buddy, -1 if he is none
	private int rowOf(String name) {
		// Names must match exactly, case included.
		for (int i = 0; i < rowModel.getRowCount(); i++)
			if (rowModel.getValueAt(i, 0).equals(name))
				return i;
		return -1;
	}

	public boolean hasRow(String name) {
		return rowOf(name) != -1;
	}

	public Color getColor(String name) {
		return (Color) colors.get(name);
	}

	public void addRow(String name, Color color, Double rating) {
		// A buddy already listed keeps his rating, and only his colour changes.
		if (!hasRow(name))
			rowModel.addRow(new Object[] { name, rating });
		colors.put(name, color);
		repaint();
	}

	public void updateRowValues(String name, String status, Double rating) {
		int row = rowOf(name);
		// Unknown names are ignored, so no status is kept for them.
		if (row != -1) {
			rowModel.setValueAt(rating, row, 1);
			states.put(name, status);
		}
	}

	// Updates the buddy of a whois reply: Object[]{name, status, Double rating}
	public void updateRowFromData(Object[] data) {
		// data[0] and data[1] must be Strings and data[2] a Double, or the casts throw.
		updateRowValues((String) data[0], (String) data[1], (Double) data[2]);
	}

	// Shows the time the buddy logged out
	public void setTimestamp(String name) {
		if (hasRow(name))
			states.put(name, DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
	}

	// Returns a copy of the buddies' names
	public ArrayList getKeys() {
		ArrayList keys = new ArrayList();
		for (int i = 0; i < rowModel.getRowCount(); i++)
			keys.add(rowModel.getValueAt(i, 0));
		return keys;
	}

	public void removeRow(String name) {
		int row = rowOf(name);
		if (row != -1)
			rowModel.removeRow(row);
		// The maps are cleared even when no row matched.
		colors.remove(name);
		states.remove(name);
	}

	// The selected buddy, "" when none is selected
	public String getSelectedKey() {
		return getSelectedRow() == -1 ? "" : (String) rowModel.getValueAt(getSelectedRow(), 0);
	}

	public void setRowColor(String name, Color color) {
		colors.put(name, color);
		repaint();
	}

	// Forgets the statuses: they come anew from the server
	public void refreshRows() {
		states.clear();
		repaint();
	}

	public void saveRows() {
		Vector rows = new Vector();
		for (int i = 0; i < rowModel.getRowCount(); i++)
			rows.addElement(new Object[] { rowModel.getValueAt(i, 0), getColor((String) rowModel.getValueAt(i, 0)), rowModel.getValueAt(i, 1) });
		ConfigStore.saveBuddies(settings, rows);
	}

	public void resetRows() {
		rowModel.setRowCount(0);
		colors.clear();
		states.clear();
	}

	public void applyFont(String fontName, int size) {
		setFont(new Font(fontName, Font.PLAIN, size));
		// Row height follows the font, so size 12 gives rows of 17 pixels.
		setRowHeight(size + 5);
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component cell = super.prepareRenderer(renderer, row, column);
		// A selected row keeps the selection colours.
		if (!isRowSelected(row))
			cell.setForeground(getColor((String) rowModel.getValueAt(row, 0)));
		return cell;
	}

	public String getToolTipText(MouseEvent e) {
		int row = rowAtPoint(e.getPoint());
		// No row or no status gives null, which shows no tooltip.
		return row == -1 ? null : (String) states.get(rowModel.getValueAt(row, 0));
	}
}
