import java.awt.Font;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The invitations received: the inviter, the match length, his rating and
 * experience and two more of his player list values. A row goes when the
 * inviter's status changes or he logs out.
 */
public class RatingTable extends JTable {
	private DefaultTableModel inviteModel;

	public RatingTable(MainFrame controller, AppConfig settings) {
		// Cells are read-only, so rows change only through addEntry and removeRowByKey.
		inviteModel = new DefaultTableModel(new Object[] { "Name", "Length", "Rating", "Experience", "Country", "Client" }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		setModel(inviteModel);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		applyFont(settings.storagePath, settings.fontSize);
	}

	public void addEntry(String name, String length, Double rating, Integer experience, String first, String second) {
		// Dropping an earlier row first keeps one row per inviter, with the newest at the bottom.
		removeRowByKey(name);
		inviteModel.addRow(new Object[] { name, length, rating, experience, first, second });
	}

	public void removeRowByKey(String name) {
		// Counting down keeps a removal from shifting rows not yet checked.
		for (int i = inviteModel.getRowCount() - 1; i >= 0; i--)
			if (inviteModel.getValueAt(i, 0).equals(name))
				inviteModel.removeRow(i);
	}

	// The selected inviter, "" when none is selected
	public String getSelectedKey() {
		return getSelectedRow() == -1 ? "" : (String) inviteModel.getValueAt(getSelectedRow(), 0);
	}

	public void applyFont(String fontName, int size) {
		setFont(new Font(fontName, Font.PLAIN, size));
		setRowHeight(size + 5);
	}

	public void updateLookAndFeel() {
		SwingUtilities.updateComponentTreeUI(this);
	}
}
