/*
 * Modal dialog that collects a user name and a password typed twice, then talks to a line-based
 * server at the given host and port. Pressing OK runs submit, which validates the fields, disables
 * OK and starts run on a new thread. That thread opens the socket, builds up each incoming line
 * byte by byte and answers recognised prompts with fixed text, the user name or the password.
 * Failures go through showError, which keeps the dialog open for a retry, or through
 * closeOnFailure, which sets ERROR_RESULT and hides the dialog. After the dialog is hidden,
 * callers read getResult, getUserName and getPassword.
 */
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog2 extends JDialog
	implements ActionListener, WindowListener, Runnable {
	
	/**
	 * The result codes are non-final statics; result starts at 0, which equals CANCEL_RESULT.
	 */
	public static int CANCEL_RESULT = 0;
	public static int ERROR_RESULT = 1;
	private int result = 0;
	
	private JButton okButton;
	private JButton cancelButton;
	
	private JLabel serverLabel;
	private JLabel portLabel;
	private JLabel userLabel;
	
	private JLabel userNameLabel;
	private JLabel passwordLabel;
	private JLabel confirmLabel;
	private JTextField userNameField;
	private JPasswordField passwordField;
	private JPasswordField confirmField;
	
	private JLabel statusLabel;
	private JPanel serverPanel;
	private JPanel userPanel;
	private JPanel passwordPanel;
	private JPanel buttonPanel;
	private JPanel contentPanel;
	private JPanel formPanel;
	
	private String host;
	private int port;
	private String userName;
	private String password;
	
	/**
	 * Static, so every instance shares the socket that was opened last; showError and
	 * closeOnFailure close that shared one.
	 */
	private static Socket socket;
	private InetAddress address;
	private DataOutputStream outStream;
	private DataInputStream inStream;


	/**
	 * The dialog is modal, so setVisible(true) blocks the caller until windowClosing, Cancel or
	 * closeOnFailure hides it.
	 */
	public LoginDialog2(JFrame parent, String host, int port) {
		super(parent, decodeString(""), true);

		this.host = host;
		this.port = port;

		// Initialise the components
		serverLabel = new JLabel(
			decodeString(""), JLabel.LEFT);
		portLabel = new JLabel(
			decodeString(""), JLabel.LEFT);
		userLabel = new JLabel(
			decodeString(""), JLabel.LEFT);

		userNameLabel = new JLabel(decodeString(""), JLabel.LEFT);
		userNameField = new JTextField(20);

		passwordLabel = new JLabel(decodeString(""), JLabel.LEFT);
		passwordField = new JPasswordField(20);
		passwordField.setEchoChar('*');

		confirmLabel = new JLabel(decodeString(""), JLabel.LEFT);
		confirmField = new JPasswordField(20);
		confirmField.setEchoChar('*');

		// A single space gives the status label a text height when pack runs.
		statusLabel = new JLabel(" ");
		statusLabel.setBorder(
			BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(),
			decodeString("")));

		okButton = new JButton(decodeString(""));
		cancelButton = new JButton(decodeString(""));

		// Assemble the panels
		serverPanel = new JPanel();
		serverPanel.setLayout(new GridBagLayout());

		LayoutUtil.addComponent(serverPanel, 
			serverLabel, 0, 0, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,1.0, 1.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(serverPanel,
			portLabel, 0, 1, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(serverPanel,
			userLabel, 0, 2, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

		userPanel = new JPanel();
		userPanel.setLayout(new GridBagLayout());

		LayoutUtil.addComponent(userPanel,
			userNameLabel, 0, 0, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(userPanel,
			userNameField, 0, 1, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

		passwordPanel = new JPanel();
		passwordPanel.setLayout(new GridBagLayout());

		LayoutUtil.addComponent(passwordPanel,
			passwordLabel, 0, 0, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(passwordPanel,
			passwordField, 0, 1, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 5, 0);
		LayoutUtil.addComponent(passwordPanel,
			confirmLabel, 0, 2, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 1.0, 5, 0, 0, 0);
		LayoutUtil.addComponent(passwordPanel,
			confirmField, 0, 3, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

		formPanel = new JPanel(new GridBagLayout());
		formPanel.setBorder(
			BorderFactory.createTitledBorder(
			BorderFactory.createEtchedBorder(),
			decodeString("")));

		LayoutUtil.addComponent(formPanel,
			serverPanel, 0, 0, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 1.0, 10, 10, 5, 10);
		LayoutUtil.addComponent(formPanel,
			userPanel, 0, 1, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 1.0, 5, 10, 5, 10);
		LayoutUtil.addComponent(formPanel,
			passwordPanel, 0, 2, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 1.0, 5, 10, 5, 10);
		LayoutUtil.addComponent(formPanel,
			statusLabel, 0, 3, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 1.0, 5, 10, 10, 10);

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		contentPanel = new JPanel(new GridBagLayout());

		LayoutUtil.addComponent(contentPanel, formPanel, 0, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 1.0, 10, 10, 5, 10);
		LayoutUtil.addComponent(contentPanel, buttonPanel, 0, 4, 3, 1,
			GridBagConstraints.NONE, GridBagConstraints.CENTER, 1.0, 1.0, 5, 10, 10, 5);

		// Add the components to the window
		getContentPane().add(contentPanel);

		// Register the listeners
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		addWindowListener(this);

		// pack must come first, because the centring below uses getSize; with the parent at x=100
		// and width 800 and the dialog 300 wide, x = 100 + 400 - 150 = 350.
		pack();
		setResizable(false);

		setLocation(parent.getLocation().x + parent.getSize().width / 2 -
			getSize().width / 2,
			parent.getLocation().y + parent.getSize().height / 2 -
			getSize().height / 2);
	} // end of constructor


	public void windowDeactivated(WindowEvent event) {}

	/**
	 * Closing the window from its frame counts as a cancel.
	 */
	public void windowClosing(WindowEvent event) {
		result = CANCEL_RESULT;
		setVisible(false);
	}

	private void setStatus(String msg) {
		statusLabel.setText(msg);
	}

	public String getPassword() {
		return password;
	}

	public int getResult() {
		return result;
	}

	public String getUserName() {
		return userName;
	}
	
	/**
	 * The name and password are captured here from passwordField alone; confirmField is read only
	 * for the check in submit.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(okButton)) {
			userName = userNameField.getText();
			password = String.copyValueOf(passwordField.getPassword());
			submit();
		} else if (event.getSource().equals(cancelButton)) {
				result = CANCEL_RESULT;
				setVisible(false);
		}
	}

	public void windowOpened(WindowEvent event) {}
	public void windowClosed(WindowEvent event) {}
	public void windowIconified(WindowEvent event) {}
	public void windowDeiconified(WindowEvent event) {}
	public void windowActivated(WindowEvent event) {}

	/**
	 * Runs on the worker thread as well as the event thread; it re-enables OK and closes the
	 * shared socket, so the user can retry without reopening the dialog.
	 */
	private void showError(String msg) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		okButton.setEnabled(true);
		setStatus(decodeString(""));
		JOptionPane.showMessageDialog(this, msg, decodeString(""),
			JOptionPane.ERROR_MESSAGE);
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException ex) {
		}
	}

	/**
	 * Checks run in order: user name, then a password of at least four characters, then a match
	 * with the confirmation.
	 */
	private void submit() {
		if (!isValidUserName(userNameField.getText())) {
			showError(decodeString(""));
			return;
		}
		// "abcd" passes with exactly four characters, while "abc" is rejected here before the
		// confirmation is compared.
		if (String.copyValueOf(passwordField.getPassword()).length() < 4) {
			showError(decodeString(""));
			return;
		}
		if (!String.copyValueOf(passwordField.getPassword()).equals(
			String.copyValueOf(confirmField.getPassword()))) {
			showError(decodeString(""));
			return;
		}
		// OK is disabled before the thread starts, so a second click cannot open a second
		// connection.
		okButton.setEnabled(false);

		Thread t = new Thread(this);
		t.start();
	}

	public void run() {
		int flowFlag = AppConfig.environmentFlag;
		// str holds the current line without its newline, and c holds the last byte read.
		String str = "";
		char c = ' ';
		try {
			setStatus(decodeString(""));
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			address = InetAddress.getByName(host);
			socket = new Socket(address, port);
			OutputStream outStram = socket.getOutputStream();
			InputStream inputStream = socket.getInputStream();
			outStream = new DataOutputStream(outStram);
			inStream = new DataInputStream(inputStream);

			// Read the server's prompt lines byte by byte and answer them until the connection closes
			boolean checkLineEnd = flowFlag == 0;
			while (true) {
				if (checkLineEnd) {
					if (c != '\n') {
						checkLineEnd = false;
						continue;
					}
					// End of a line: start a new one
					str = "";
					c = ' ';
					if (flowFlag == 0) {
						continue;
					}
				} else {
					// At end of stream readByte throws EOFException, an IOException, which ends
					// the loop in the catch below.
					c = (char) inStream.readByte();
				}
				// The whole line so far is compared after every byte, so a prompt matches as soon
				// as its last character arrives, with or without a newline.
				if (flowFlag == 0) {
					if (c != '\n') {
						str = str + c;
					}
					if (str.equals(decodeString(""))) {
						outStream.writeBytes(decodeString(""));
					} else if (str.equals(decodeString(""))) {
						outStream.writeBytes(
							decodeString("") + userName + "\n");
					} else if (str.equals(decodeString(""))) {
						// Two different prompts both receive the same password line.
						outStream.writeBytes(password + "\n");
					} else if (str.equals(decodeString(""))) {
						outStream.writeBytes(password + "\n");
					} else if (str.equals(decodeString(""))) {
						// The loop keeps reading after this call; the closed socket then makes
						// readByte throw.
						closeOnFailure();
					} else if (str.equals(decodeString(""))) {
						// showError closes the socket, so the next read throws and the thread
						// ends.
						showError(decodeString(""));
					} else if (str.equals(decodeString(""))) {
						showError(decodeString(""));
					}
				} else {
					// With the flag non-zero the prompts are not answered, only the error is shown
					boolean matched = c != 0;
					while (matched) {
						showError(decodeString(""));
						matched = str.equals(decodeString(""));
					}
				}
				// Marks the byte as processed, so the next pass checks for a line end before
				// reading again.
				checkLineEnd = true;
			}
		} catch (UnknownHostException e) {
			showError(decodeString("") + host + decodeString(""));
			return;
		} catch (IOException e) {
			// refused or dropped while the dialog still waits for the server
			if (isVisible() && !okButton.isEnabled())
				showError(e.toString());
		}
	}

	private void closeOnFailure() {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		setStatus(decodeString(""));
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
		// result is set before the dialog is hidden, so the blocked caller sees ERROR_RESULT once
		// setVisible returns.
		result = ERROR_RESULT;
		// The message dialog is modal, so the login dialog stays visible until the user dismisses
		// it.
		JOptionPane.showMessageDialog(this, decodeString(""));
		setVisible(false);
	}

	/**
	 * "bob" passes; "ab" fails on length and "bo b" fails on the space; the length test alone
	 * already rules out the empty string.
	 */
	private boolean isValidUserName(String str) {
		if (!str.equals("") && (str.indexOf(" ") == -1) && str.length() >= 3)
			return true;
		else
			return false;
	}

	// XORs each character with a repeating five-value key
	private static String decodeString(String ds) {
		// Same cycling XOR as in FileSelector but with its own keys; position 6 uses 6 % 5 = 1,
		// giving key 81.
		char[] chars = ds.toCharArray();
		int n = chars.length;
		int j = 0;
		while (j < n) {
			int key;
			switch (j % 5) {
				case 0:
					key = 100;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 109;
					break;
				case 3:
					key = 96;
					break;
				default:
					key = 8;
					break;
			}
			chars[j] = (char) (chars[j] ^ key);
			j++;
		}
		return new String(chars);
	}
} // end of class LoginDialog2
