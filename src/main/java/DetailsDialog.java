/*
 * Fills a read-only table with one row per LogEntry, in the order given, and centres the dialog
 * over its owner; closing it disposes it.
 */
import java.awt.BorderLayout;
import java.util.Date;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the matches of the user against one opponent. The caller shows it.
 */
public class DetailsDialog extends JDialog {

	public DetailsDialog(JDialog owner, String user, String opponent, Vector entries) {
		super(owner, user + " - " + opponent, true);
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Date", "Length", "Score", "Won" }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		for (int i = 0; i < entries.size(); i++) {
			LogEntry entry = (LogEntry) entries.elementAt(i);
			model.addRow(new Object[] { new Date(entry.getTime()), entry.getLength(), entry.getScore(), Boolean.valueOf(entry.isWon()) });
		}
		getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		setSize(420, 250);
		// Centres on the owner: for an owner at x 100 and 600 wide, x is 100 + 300 - 210 = 190,
		// since the dialog is 420 wide.
		setLocation(owner.getLocation().x + owner.getSize().width / 2 - getSize().width / 2, owner.getLocation().y + owner.getSize().height / 2 - getSize().height / 2);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
}
