import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a player and a match length: the player list invites him with that
 * length as soon as he is ready. The caller shows it; its result is 0 when
 * cancelled and 1 when confirmed.
 */
public class InputDialog extends OkCancelDialog {
	private JTextField inputField;
	private JComboBox lengthCombo;

	public InputDialog(JFrame owner, String inputText, String comboText) {
		super(owner, "Invite when ready");
		inputField = new JTextField(inputText, 12);
		lengthCombo = new JComboBox(new String[] { comboText });
		// The box is editable, so any length can be typed, not only the given one.
		lengthCombo.setEditable(true);
		JPanel fieldPanel = new JPanel(new GridBagLayout());
		addRow(fieldPanel, 0, "Player", inputField);
		addRow(fieldPanel, 1, "Match length", lengthCombo);
		layoutDialog(fieldPanel);
	}

	public String getInputText() {
		// Surrounding spaces are dropped from the name.
		return inputField.getText().trim();
	}

	public String getComboText() {
		// The value is read from the editor, so typed text counts even before Enter commits it.
		return String.valueOf(lengthCombo.getEditor().getItem()).trim();
	}
}
