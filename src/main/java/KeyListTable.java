/*
 * Keeps the names in a one-column, non-editable model, which is their only store while the table
 * lives. getKeys copies the rows into a Vector for lookups, removal and saving through
 * ConfigStore.saveIgnored.
 */
import java.awt.Font;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The ignored names: lines, messages and invitations from them are left out.
 * The names are kept in the user's profile.
 */
public class KeyListTable extends JTable {
	private AppConfig settings;
	private DefaultTableModel keyModel;

	public KeyListTable(MainFrame controller, AppConfig settings) {
		this.settings = settings;
		keyModel = new DefaultTableModel(new Object[] { "Name" }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		setModel(keyModel);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		applyFont(settings.storagePath, settings.fontSize);
	}

	/**
	 * Each check copies every row through getKeys; the match uses equals, so it is exact and
	 * case-sensitive.
	 */
	public boolean containsKey(String name) {
		return getKeys().contains(name);
	}

	private Vector getKeys() {
		Vector keys = new Vector();
		for (int i = 0; i < keyModel.getRowCount(); i++)
			keys.addElement(keyModel.getValueAt(i, 0));
		return keys;
	}

	public void addKey(String name) {
		// Adding only through here keeps each name in at most one row.
		if (!containsKey(name))
			keyModel.addRow(new Object[] { name });
	}

	public void removeKey(String name) {
		// The Vector index equals the model row because getKeys copies the rows in order; -1 means
		// the name is absent and nothing is removed.
		int row = getKeys().indexOf(name);
		if (row != -1)
			keyModel.removeRow(row);
	}

	// The selected name, "" when none is selected
	public String getSelectedKey() {
		return getSelectedRow() == -1 ? "" : (String) keyModel.getValueAt(getSelectedRow(), 0);
	}

	public void saveKeys() {
		ConfigStore.saveIgnored(settings, getKeys());
	}

	public void clearKeys() {
		keyModel.setRowCount(0);
	}

	public void applyFont(String fontName, int size) {
		setFont(new Font(fontName, Font.PLAIN, size));
		// Rows are five pixels taller than the font size, so size 12 gives rows 17 high.
		setRowHeight(size + 5);
	}
}
