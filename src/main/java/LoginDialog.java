import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for the user name and password to log in with. The caller shows it.
 */
public class LoginDialog extends JDialog implements ActionListener {
	public static final int CANCEL_RESULT = 0;
	public static final int OK_RESULT = 1;

	private JTextField userNameField;
	private JPasswordField passwordField;
	private JCheckBox saveCheck;
	private JButton okButton, cancelButton;
	private int result = CANCEL_RESULT;

	public LoginDialog(JFrame owner, AppConfig settings) {
		super(owner, "Login", true);
		userNameField = new JTextField(settings.userName, 15);
		passwordField = new JPasswordField(settings.sessionKey, 15);
		saveCheck = new JCheckBox("Save password", settings.rememberLogin);
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		JPanel rootPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addComponent(rootPanel, new JLabel("User name"), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 0, 5);
		LayoutUtil.addComponent(rootPanel, userNameField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 0, 0, 5);
		LayoutUtil.addComponent(rootPanel, new JLabel("Password"), 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 0, 5);
		LayoutUtil.addComponent(rootPanel, passwordField, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 0, 0, 5);
		LayoutUtil.addComponent(rootPanel, saveCheck, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 0, 0, 5);
		LayoutUtil.addComponent(rootPanel, buttonPanel, 0, 3, 2, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5, 5, 5);
		getContentPane().add(rootPanel);
		getRootPane().setDefaultButton(okButton);

		pack();
		setLocation(owner.getLocation().x + owner.getSize().width / 2 - getSize().width / 2, owner.getLocation().y + owner.getSize().height / 2 - getSize().height / 2);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(okButton))
			result = OK_RESULT;
		setVisible(false);
	}

	public int getResult() {
		return result;
	}

	public String getUserName() {
		return userNameField.getText().trim();
	}

	public String getPassword() {
		return String.valueOf(passwordField.getPassword());
	}

	public boolean isSavePassword() {
		return saveCheck.isSelected();
	}
}
