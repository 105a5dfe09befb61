import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a player and a match length: the player list invites him with that
 * length as soon as he is ready. The caller shows it.
 */
public class InputDialog extends JDialog implements ActionListener {
	private JTextField inputField;
	private JComboBox lengthCombo;
	private JButton okButton, cancelButton;
	// 0 when cancelled, 1 when confirmed
	private int result = 0;

	public InputDialog(JFrame owner, String inputText, String comboText) {
		super(owner, "Invite when ready", true);
		inputField = new JTextField(inputText, 12);
		lengthCombo = new JComboBox(new String[] { comboText });
		lengthCombo.setEditable(true);
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		JPanel rootPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addComponent(rootPanel, new JLabel("Player"), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 0, 5);
		LayoutUtil.addComponent(rootPanel, inputField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 0, 0, 5);
		LayoutUtil.addComponent(rootPanel, new JLabel("Match length"), 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 0, 5);
		LayoutUtil.addComponent(rootPanel, lengthCombo, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 0, 0, 5);
		LayoutUtil.addComponent(rootPanel, buttonPanel, 0, 2, 2, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5, 5, 5);
		getContentPane().add(rootPanel);
		getRootPane().setDefaultButton(okButton);

		pack();
		setLocation(owner.getLocation().x + owner.getSize().width / 2 - getSize().width / 2, owner.getLocation().y + owner.getSize().height / 2 - getSize().height / 2);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(okButton))
			result = 1;
		setVisible(false);
	}

	public int getResult() {
		return result;
	}

	public String getInputText() {
		return inputField.getText().trim();
	}

	public String getComboText() {
		return String.valueOf(lengthCombo.getEditor().getItem()).trim();
	}
}
