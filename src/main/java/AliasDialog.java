import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Edits the user's fifteen aliases, the name and value pairs that
 * FileConverter carries over from an old profile. They are kept in the
 * user's profile.
 */
public class AliasDialog extends JDialog implements ActionListener {
	public static final int ALIAS_COUNT = 15;

	private AppConfig settings;
	private DefaultTableModel aliasModel;
	private JTable aliasTable;
	private JButton okButton, cancelButton;

	public AliasDialog(JFrame owner, AppConfig settings) {
		super(owner, "Aliases", true);
		this.settings = settings;
		aliasModel = new DefaultTableModel(new Object[] { "Alias", "Value" }, 0);
		Vector aliases = ConfigStore.loadAliases(settings);
		for (int i = 0; i < ALIAS_COUNT; i++)
			aliasModel.addRow(i < aliases.size() ? (Object[]) aliases.elementAt(i) : new Object[] { "", "" });
		aliasTable = new JTable(aliasModel);
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		JPanel rootPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addComponent(rootPanel, new JScrollPane(aliasTable), 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 5, 5, 5, 5);
		LayoutUtil.addComponent(rootPanel, buttonPanel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5, 5, 5);
		getContentPane().add(rootPanel);

		setSize(400, 330);
		setLocation(owner.getLocation().x + owner.getSize().width / 2 - getSize().width / 2, owner.getLocation().y + owner.getSize().height / 2 - getSize().height / 2);
		show();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(okButton)) {
			if (aliasTable.isEditing())
				aliasTable.getCellEditor().stopCellEditing();
			Vector aliases = new Vector();
			for (int i = 0; i < ALIAS_COUNT; i++)
				aliases.addElement(new Object[] { aliasModel.getValueAt(i, 0), aliasModel.getValueAt(i, 1) });
			ConfigStore.saveAliases(settings, aliases);
		}
		setVisible(false);
	}
}
