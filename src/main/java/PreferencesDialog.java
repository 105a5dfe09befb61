import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the server's host and port and the parts of the client record that
 * the login line carries: the type, the two-letter code and the two texts.
 */
public class PreferencesDialog extends JDialog implements ActionListener {
	private AppConfig settings;
	private JTextField hostField, portField, codeField, firstTextField, secondTextField;
	private JComboBox typeCombo;
	private JButton okButton, cancelButton;

	public PreferencesDialog(JFrame owner, AppConfig settings) {
		super(owner, "Preferences", true);
		this.settings = settings;
		hostField = new JTextField(settings.cachePath, 15);
		portField = new JTextField(String.valueOf(settings.portNumber), 5);
		typeCombo = new JComboBox(new Integer[] { 0, 1, 2, 3 });
		typeCombo.setSelectedItem(settings.retryCount);
		codeField = new JTextField(settings.dataPath, 2);
		firstTextField = new JTextField(settings.hostName, 15);
		secondTextField = new JTextField(settings.serverAddress, 15);
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		JPanel serverPanel = new JPanel(new GridBagLayout());
		serverPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Server"));
		addRow(serverPanel, 0, "Host", hostField);
		addRow(serverPanel, 1, "Port", portField);
		JPanel clientPanel = new JPanel(new GridBagLayout());
		clientPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Client record"));
		addRow(clientPanel, 0, "Type", typeCombo);
		addRow(clientPanel, 1, "Code", codeField);
		addRow(clientPanel, 2, "First text", firstTextField);
		addRow(clientPanel, 3, "Second text", secondTextField);

		JPanel rootPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addComponent(rootPanel, serverPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 0, 5);
		LayoutUtil.addComponent(rootPanel, clientPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 0, 5);
		LayoutUtil.addComponent(rootPanel, buttonPanel, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5, 5, 5);
		getContentPane().add(rootPanel);

		pack();
		setLocation(owner.getLocation().x + owner.getSize().width / 2 - getSize().width / 2, owner.getLocation().y + owner.getSize().height / 2 - getSize().height / 2);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		show();
	}

	// Adds a labelled field as a row of the panel
	private void addRow(JPanel panel, int row, String label, java.awt.Component field) {
		LayoutUtil.addComponent(panel, new JLabel(label), 0, row, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 2, 5);
		LayoutUtil.addComponent(panel, field, 1, row, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 2, 0);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(okButton)) {
			try {
				settings.portNumber = Integer.parseInt(portField.getText().trim());
			} catch (NumberFormatException nfe) {}
			settings.cachePath = hostField.getText().trim();
			settings.retryCount = ((Integer) typeCombo.getSelectedItem()).intValue();
			settings.dataPath = codeField.getText();
			settings.hostName = firstTextField.getText();
			settings.serverAddress = secondTextField.getText();
		}
		dispose();
	}
}
