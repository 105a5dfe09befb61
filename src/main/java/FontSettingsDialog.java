/*
 * Shows a modal dialog where the user picks four font families, three sizes and one further
 * numeric value, and stores them in a shared AppConfig. The constructor fills each combo from the
 * installed font families or a fixed list, preselects the values the AppConfig currently holds,
 * lays everything out, centres the dialog on its owner and then blocks in show(). The dialog's own
 * actionPerformed is the only way values are written back: OK copies every control into the
 * AppConfig, and both buttons then dispose the dialog. Labels and other fixed text come from
 * decrypt, which XORs each character with a key that repeats every five positions.
 */
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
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

public class FontSettingsDialog extends JDialog implements ActionListener {
	/**
	 * Shared with the caller: fields are read here to preselect the controls and written only on
	 * OK, so the caller sees any changes through its own reference once the dialog closes.
	 */
	private AppConfig settings;
	
	private JPanel rootPanel, buttonPanel, fontPanel;
	private JLabel fontLabel, sizeLabel, titleLabel, menuLabel, bodyLabel, colorLabel, styleLabel, previewLabel;
	private JComboBox uiFontCombo, textFontCombo, titleFontCombo, menuFontCombo, uiSizeCombo, textSizeCombo, titleSizeCombo, colorCombo;
	private JButton okButton, cancelButton;
	
	// Initializes the font settings dialog with current font and color settings
	// The settings param is a reference to the global application settings object
	public FontSettingsDialog(Frame owner, AppConfig settings) {
		// Passing true makes the dialog modal, so the show() call at the end of this constructor
		// does not return until the dialog is disposed.
		super(owner, decrypt(""), true);
		
		// Get a reference to the global application settings
		this.settings = settings;
		
		// Initialize combo boxes and labels with current settings
		fontLabel = new JLabel(decrypt(""));
		sizeLabel = new JLabel(decrypt(""));
		titleLabel = new JLabel(decrypt(""));
		menuLabel = new JLabel(decrypt(""));
		bodyLabel = new JLabel(decrypt(""));		
		colorLabel = new JLabel(decrypt(""));
		styleLabel = new JLabel(decrypt(""));		
		previewLabel = new JLabel(decrypt(""));
		
		// Get available fonts
		GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// The same array of installed family names backs all four font combos.
		String[] fonts = environment.getAvailableFontFamilyNames();
		
		// Populate combos with currently used fonts
		String[] size = {"", "", decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt("")};
		// On a non-editable combo, setSelectedItem only changes the selection when the value is in
		// the list, so a stored font that is not installed leaves the first family selected.
		uiFontCombo = new JComboBox(fonts);
		uiFontCombo.setSelectedItem(this.settings.tempPath);
		uiFontCombo.setEditable(false);
		uiFontCombo.setMaximumRowCount(3);
		uiSizeCombo = new JComboBox(size);
		// Going through the model skips the list check, so the stored number is shown as text even
		// when it is not one of the offered sizes; the combo is editable so any number can be
		// typed.
		uiSizeCombo.getModel().setSelectedItem(String.valueOf(this.settings.rowHeight));
		uiSizeCombo.setEditable(true);
		uiSizeCombo.setMaximumRowCount(3);
		
		textFontCombo = new JComboBox(fonts);
		textFontCombo.setSelectedItem(this.settings.logPath);
		textFontCombo.setEditable(false);
		textFontCombo.setMaximumRowCount(3);
		textSizeCombo = new JComboBox(size);
		textSizeCombo.getModel().setSelectedItem(String.valueOf(this.settings.labelWidth));
		textSizeCombo.setEditable(true);
		textSizeCombo.setMaximumRowCount(3);
		
		titleFontCombo = new JComboBox(fonts);
		titleFontCombo.setSelectedItem(this.settings.configPath);
		titleFontCombo.setEditable(false);
		titleFontCombo.setMaximumRowCount(3);
		titleSizeCombo = new JComboBox(size);
		titleSizeCombo.getModel().setSelectedItem(String.valueOf(this.settings.rowSpacing));
		titleSizeCombo.setEditable(true);
		titleSizeCombo.setMaximumRowCount(3);
		
		menuFontCombo = new JComboBox(fonts);
		menuFontCombo.setSelectedItem(this.settings.storagePath);
		menuFontCombo.setEditable(false);
		menuFontCombo.setMaximumRowCount(3);
		
		// Editable with five fixed entries; whatever text is selected or typed must parse as an
		// int on OK, or the assignment to fontSize is skipped.
		colorCombo = new JComboBox(new String[] {decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt("")});
		colorCombo.getModel().setSelectedItem(String.valueOf(this.settings.fontSize));
		colorCombo.setEditable(true);
		colorCombo.setMaximumRowCount(3);
		
		// Layout font components
		fontPanel = new JPanel(new GridBagLayout());
		fontPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decrypt("")));
		// The fixed pattern of a label, a font combo, a label and a second combo repeats, with the
		// second numeric argument running from 0 to 3.
		LayoutUtil.addComponent(fontPanel, fontLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		LayoutUtil.addComponent(fontPanel, uiFontCombo, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		LayoutUtil.addComponent(fontPanel, bodyLabel, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(fontPanel, uiSizeCombo, 3, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(fontPanel, sizeLabel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		LayoutUtil.addComponent(fontPanel, textFontCombo, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		LayoutUtil.addComponent(fontPanel, colorLabel, 2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(fontPanel, textSizeCombo, 3, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(fontPanel, titleLabel, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		LayoutUtil.addComponent(fontPanel, titleFontCombo, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		LayoutUtil.addComponent(fontPanel, styleLabel, 2, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(fontPanel, titleSizeCombo, 3, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(fontPanel, menuLabel, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		LayoutUtil.addComponent(fontPanel, menuFontCombo, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		LayoutUtil.addComponent(fontPanel, previewLabel, 2, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(fontPanel, colorCombo, 3, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
		
		// Initialize buttons
		okButton = new JButton(decrypt(""));
		cancelButton = new JButton(decrypt(""));
		// Both buttons share one listener; actionPerformed tells them apart by event source.
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		
		// Assign components to button panel
		buttonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		// Assign components to root container
		rootPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addComponent(rootPanel, fontPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);
		LayoutUtil.addComponent(rootPanel, buttonPanel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5, 5, 5);
		getContentPane().add(rootPanel);
		
		// Final settings for root container
		pack();
		// pack() must come first so getSize() is real. Example: owner at (100, 50) sized 800x600
		// and dialog 300x200 give x = 100 + 400 - 150 = 350 and y = 50 + 300 - 100 = 250.
		setLocation(owner.getLocation().x + owner.getSize().width / 2 - getSize().width / 2, owner.getLocation().y + owner.getSize().height / 2 - getSize().height / 2);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Blocks here until actionPerformed or the window's close box disposes the dialog.
		show();
	}
	
	// Button event handler
	public void actionPerformed(ActionEvent e) {
		// Only OK copies values; Cancel goes straight to dispose and leaves the settings
		// untouched.
		if (e.getSource().equals(this.okButton)) {
			try {
				// The four string fields are copied first, then the four numbers are parsed in
				// turn; a NumberFormatException, including one from an empty selection, abandons
				// the remaining parses. Example: text size "12" and UI size "abc" set labelWidth
				// to 12 but leave rowHeight, rowSpacing and fontSize unchanged.
				this.settings.logPath = (String)this.textFontCombo.getSelectedItem();
				this.settings.tempPath = (String)this.uiFontCombo.getSelectedItem();
				this.settings.configPath = (String)this.titleFontCombo.getSelectedItem();
				this.settings.storagePath = (String)this.menuFontCombo.getSelectedItem();
				this.settings.labelWidth = Integer.parseInt((String)this.textSizeCombo.getSelectedItem());
				this.settings.rowHeight = Integer.parseInt((String)this.uiSizeCombo.getSelectedItem());
				this.settings.rowSpacing = Integer.parseInt((String)this.titleSizeCombo.getSelectedItem());
				this.settings.fontSize = Integer.parseInt((String)this.colorCombo.getSelectedItem());
			} catch (NumberFormatException nfe) {}
		}
		
		// Runs for both buttons, which ends the modal wait in the constructor.
		this.dispose();
	}
	
	// Method for decrypting obfuscated strings
	private static String decrypt(String encString) {
		// Each character is XORed with a key picked by its index mod 5, so index 7 uses 47;
		// applying the same routine twice gives the input back, and an empty input yields an empty
		// result.
		char[] result = encString.toCharArray();
		int i = 0;
		while (i < result.length) {
			int key;
			switch (i % 5) {
				case 0: key = 16; break;
				case 1: key = 76; break;
				case 2: key = 47; break;
				case 3: key = 64; break;
				default: key = 127; break;
			}
			result[i] ^= key;
			i++;
		}
			
		return new String(result);
	}
}
