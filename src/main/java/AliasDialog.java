/*
 * Builds a table model of exactly ALIAS_COUNT rows from the stored aliases, filling rows that have
 * no stored alias with empty name and value pairs. It shows the dialog from its constructor, and
 * on confirmation writes every row, empty ones included, back through ConfigStore.saveAliases.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Edits the user's fifteen aliases, the name and value pairs that
 * FileConverter carries over from an old profile. They are kept in the
 * user's profile.
 */
public class AliasDialog extends OkCancelDialog {
	public static final int ALIAS_COUNT = 15;

	private AppConfig settings;
	private DefaultTableModel aliasModel;
	private JTable aliasTable;

	public AliasDialog(JFrame owner, AppConfig settings) {
		super(owner, "Aliases");
		this.settings = settings;
		aliasModel = new DefaultTableModel(new Object[] { "Alias", "Value" }, 0);
		Vector aliases = ConfigStore.loadAliases(settings);
		// Stored aliases past the fifteenth are dropped; with three stored, rows 3 to 14 start
		// empty.
		for (int i = 0; i < ALIAS_COUNT; i++)
			aliasModel.addRow(i < aliases.size() ? (Object[]) aliases.elementAt(i) : new Object[] { "", "" });
		aliasTable = new JTable(aliasModel);
		JScrollPane aliasScroll = new JScrollPane(aliasTable);
		aliasScroll.setPreferredSize(new Dimension(380, 260));
		layoutDialog(aliasScroll);
		show();
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		if (getResult() == OK_RESULT) {
			// A cell still being edited keeps its text in the editor, not in the model, so the
			// edit is stopped first to commit it before the rows are read.
			if (aliasTable.isEditing())
				aliasTable.getCellEditor().stopCellEditing();
			Vector aliases = new Vector();
			for (int i = 0; i < ALIAS_COUNT; i++)
				aliases.addElement(new Object[] { aliasModel.getValueAt(i, 0), aliasModel.getValueAt(i, 1) });
			ConfigStore.saveAliases(settings, aliases);
		}
	}
}
