/*
 * Edits connection and client settings held in a shared AppConfig. The constructor copies six
 * settings into input controls, groups them under Server and Client record, and shows the modal
 * dialog, so it returns only after the dialog closes. On a button press the base class first
 * records which button it was. Only on OK are the values written back into the same AppConfig
 * object, and the dialog is disposed either way.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the server's host and port and the parts of the client record that
 * the login line carries: the type, the two-letter code and the two texts.
 */
public class PreferencesDialog extends OkCancelDialog {
	private AppConfig settings;
	private JTextField hostField, portField, codeField, firstTextField, secondTextField;
	private JComboBox typeCombo;

	public PreferencesDialog(JFrame owner, AppConfig settings) {
		super(owner, "Preferences");
		this.settings = settings;
		hostField = new JTextField(settings.cachePath, 15);
		portField = new JTextField(String.valueOf(settings.portNumber), 5);
		// The combo offers only 0 to 3. It is not editable, so a retryCount outside that list is
		// not selected and the first entry stays shown.
		typeCombo = new JComboBox(new Integer[] { 0, 1, 2, 3 });
		typeCombo.setSelectedItem(settings.retryCount);
		// The 2 only sets the preferred width; it does not limit how much can be typed.
		codeField = new JTextField(settings.dataPath, 2);
		firstTextField = new JTextField(settings.hostName, 15);
		secondTextField = new JTextField(settings.serverAddress, 15);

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
		JPanel fieldPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addComponent(fieldPanel, serverPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 5, 0);
		LayoutUtil.addComponent(fieldPanel, clientPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
		layoutDialog(fieldPanel);
		// Closing with the window control disposes the dialog without calling actionPerformed, so
		// the settings stay untouched.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		show();
	}

	public void actionPerformed(ActionEvent e) {
		// The base call must run first so that getResult reflects the button just pressed.
		super.actionPerformed(e);
		if (getResult() == OK_RESULT) {
			try {
				// A port that does not parse, such as "80a", keeps the old portNumber while the
				// other fields are still saved.
				settings.portNumber = Integer.parseInt(portField.getText().trim());
			} catch (NumberFormatException nfe) {}
			// Host and port are trimmed. The other text fields are stored exactly as typed, spaces
			// included.
			settings.cachePath = hostField.getText().trim();
			settings.retryCount = ((Integer) typeCombo.getSelectedItem()).intValue();
			settings.dataPath = codeField.getText();
			settings.hostName = firstTextField.getText();
			settings.serverAddress = secondTextField.getText();
		}
		dispose();
	}
}
