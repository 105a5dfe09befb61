/*
 * Shows a modal dialog with two check boxes bound to the AppConfig flags showHints and strictMode.
 * The constructor seeds the boxes from those flags, centres the dialog on its owner and blocks in
 * show() until a button disposes it; only OK copies the box states back.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OptionsDialog extends JDialog implements ActionListener {
	AppConfig settings;
	JPanel rootPanel, buttonPanel, groupPanel;
	JButton okButton, cancelButton;
	JLabel optionLabel;
	JCheckBox firstCheck, secondCheck;
	
	// Initializes the options dialog with current options
	// The settings param is a reference to the global application settings object
	public OptionsDialog(JFrame owner, AppConfig settings) {
		// Modal, so the constructor's final show() blocks until actionPerformed disposes the
		// dialog.
		super(owner, decrypt(""), true);
		
		// Get a reference to the global application settings
		this.settings = settings;
		
		// Each box starts from the matching stored flag, so unchanged boxes write back the same
		// value on OK.
		firstCheck = new JCheckBox(decrypt(""), this.settings.showHints);
		secondCheck = new JCheckBox(decrypt(""), this.settings.strictMode);
		okButton = new JButton(decrypt(""));
		cancelButton = new JButton(decrypt(""));
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		// Clicking these buttons does not take focus away from the check boxes.
		okButton.setRequestFocusEnabled(false);
		cancelButton.setRequestFocusEnabled(false);
		buttonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		optionLabel = new JLabel(decrypt(""));
		groupPanel = new JPanel(new GridBagLayout());
		groupPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decrypt("")));
		LayoutUtil.addComponent(groupPanel, optionLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(groupPanel, firstCheck, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(groupPanel, secondCheck, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		
		rootPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addComponent(rootPanel, groupPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);
		LayoutUtil.addComponent(rootPanel, buttonPanel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5, 5, 5);
		getContentPane().add(rootPanel);
		
		pack();
		// Centres on the owner: owner origin plus half its size minus half the dialog size, which
		// is why pack() comes first.
		setLocation(owner.getLocation().x + owner.getSize().width / 2 - getSize().width / 2, owner.getLocation().y + owner.getSize().height / 2 - getSize().height / 2);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		show();
	}
	
	// Button event handler
	public void actionPerformed(ActionEvent e) {
		// Cancel skips the copy, so the stored flags stay as they were; both paths dispose.
		if (e.getSource().equals(this.okButton)) {
			this.settings.showHints = this.firstCheck.isSelected();
			this.settings.strictMode = this.secondCheck.isSelected();
		}
		
		this.dispose();
	}
	
	// Method for decrypting obfuscated strings
	private static String decrypt(String encString) {
		// XORs each character with a key chosen by index mod 5, cycling 65, 111, 93, 82, 10; an
		// empty input yields an empty result.
		char[] result = encString.toCharArray();
		int i = 0;
		while (i < result.length) {
			int key;
			switch (i % 5) {
				case 0: key = 65; break;
				case 1: key = 111; break;
				case 2: key = 93; break;
				case 3: key = 82; break;
				default: key = 10; break;
			}
			result[i] ^= key;
			i++;
		}
			
		return new String(result);
	}
}
