/*
 * Prefills the fields from the settings' userName, sessionKey and rememberLogin; the getters read
 * the fields back for the caller, and the dialog changes no settings itself.
 */
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for the user name and password to log in with. The caller shows it.
 */
public class LoginDialog extends OkCancelDialog {
	private JTextField userNameField;
	private JPasswordField passwordField;
	private JCheckBox saveCheck;

	public LoginDialog(JFrame owner, AppConfig settings) {
		super(owner, "Login");
		userNameField = new JTextField(settings.userName, 15);
		passwordField = new JPasswordField(settings.sessionKey, 15);
		saveCheck = new JCheckBox("Save password", settings.rememberLogin);
		JPanel fieldPanel = new JPanel(new GridBagLayout());
		addRow(fieldPanel, 0, "User name", userNameField);
		addRow(fieldPanel, 1, "Password", passwordField);
		addRow(fieldPanel, 2, "", saveCheck);
		layoutDialog(fieldPanel);
	}

	public String getUserName() {
		return userNameField.getText().trim();
	}

	public String getPassword() {
		// Builds a String from the field's char array; unlike the user name it is not trimmed, so
		// leading or trailing spaces stay part of the password.
		return String.valueOf(passwordField.getPassword());
	}

	public boolean isSavePassword() {
		return saveCheck.isSelected();
	}
}
