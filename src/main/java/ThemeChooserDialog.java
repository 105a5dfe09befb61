/*
 * Lets the user pick a theme either from a sorted list of directory entries or as a custom mode
 * with an edit button, plus a compact flag and an opacity slider, and stores the choice in a
 * shared AppConfig. The constructor builds the panels, fills the list from directoryNames,
 * restores the stored mode and selection, renders a preview and blocks in a modal show(). List
 * selections and the custom check both route through updatePreview, which loads a preview image, a
 * first text line and image dimensions from the chosen theme directory. OK hides the dialog, sets
 * confirmed and writes the settings; Cancel hides it with confirmed false, and callers read
 * isConfirmed once the constructor returns.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ThemeChooserDialog extends JDialog implements ListSelectionListener, ActionListener, FilenameFilter {
	private AppConfig settings;
	
	private JPanel infoPanel, previewPanel, contentPanel, listPanel, imagePanel, buttonPanel, okCancelPanel, checkPanel, sliderPanel;
	private JScrollPane listScroll;
	private JList directoryList;
	private JCheckBox useDefaultCheck, customCheck;
	private JSlider opacitySlider;
	private JButton editButton, okButton, cancelButton;
	
	private Image image;
	/**
	 * Replaced on each preview; case 1 of updatePreview reads its dimensions before the final icon
	 * overwrites it.
	 */
	private ImageIcon previewIcon = new ImageIcon();
	
	private Vector directories;
	private JLabel pathLabel, sizeLabel, nameLabel, dimensionsLabel, previewLabel;
	
	private Frame owner;
	/**
	 * Stays false unless OK is pressed, so closing the window by its frame also reads as not
	 * confirmed.
	 */
	private boolean confirmed = false;
	
	// Returns the directory entries accepted by the directory filter
	private Vector directoryNames() {
		Vector result = new Vector();
		File root = new File(decrypt(""));
		// File.list returns null when the root is not a readable directory; the null check in the
		// loop then yields an empty list.
		String[] children = root.list(new DirectoryEntryFilter());
		
		for(int i = 0; children != null && i < children.length; i++)
			result.addElement(children[i]);
		
		return result;
	}
	
	// List event handler, updates state of form after a selection was made
	public void valueChanged(ListSelectionEvent e) {
		// A selection in the list means list mode, so the preview switches to mode 1 and the
		// custom controls are switched off.
		if (e.getSource().equals(directoryList))
			if (directoryList.getSelectedIndex() > -1) {
				updatePreview(1);
				customCheck.setSelected(false);
				editButton.setEnabled(false);
			}
	}
	
	// Whether the dialog was closed with the OK button
	public boolean isConfirmed() { return this.confirmed; }
	
	public ThemeChooserDialog(Frame owner, AppConfig settings) {
		super(owner, decrypt(""), true);
		
		this.owner = owner;
		this.settings = settings;
		// Seeded from the stored compact flag and written back unchanged on OK if left alone.
		this.useDefaultCheck = new JCheckBox(decrypt(""), settings.compact);
		useDefaultCheck.setRequestFocusEnabled(false);
		this.checkPanel = new JPanel();
		checkPanel.add(this.useDefaultCheck);
		checkPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decrypt("")));
		this.editButton = new JButton(decrypt(""));
		editButton.addActionListener(this);
		editButton.setRequestFocusEnabled(false);
		this.okButton = new JButton(decrypt(""));
		okButton.addActionListener(this);
		this.cancelButton = new JButton(decrypt(""));
		cancelButton.addActionListener(this);
		this.buttonPanel = new JPanel();
		buttonPanel.add(this.editButton);
		buttonPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decrypt("")));
		// Range 100 to 255; a stored opacity outside it makes the JSlider constructor throw
		// IllegalArgumentException.
		this.opacitySlider = new JSlider(100, 255, this.settings.opacity);
		opacitySlider.setRequestFocusEnabled(false);
		this.sliderPanel = new JPanel();
		sliderPanel.add(this.opacitySlider);
		sliderPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decrypt("")));
		this.okCancelPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		okCancelPanel.add(okButton);
		okCancelPanel.add(cancelButton);
		
		pathLabel = new JLabel(decrypt(""));
		nameLabel = new JLabel(decrypt(""));
		sizeLabel = new JLabel();
		dimensionsLabel = new JLabel();
		infoPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addComponent(infoPanel, pathLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		LayoutUtil.addComponent(infoPanel, sizeLabel, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(infoPanel, nameLabel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
		LayoutUtil.addComponent(infoPanel, dimensionsLabel, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
		
		imagePanel = new JPanel();
		previewLabel = new JLabel();
		imagePanel.add(previewLabel);
		previewPanel = new JPanel(new GridBagLayout());
		previewPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decrypt("")));
		LayoutUtil.addComponent(previewPanel, infoPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(previewPanel, imagePanel, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
		
		// Populate list of installed themes
		directories = directoryNames();
		// Natural String order, case-sensitive: "Blue" sorts before "alpha" because uppercase
		// letters have lower codes.
		Collections.sort(directories);
		directoryList = new JList(directories);
		directoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		directoryList.setFixedCellWidth(100);
		directoryList.setPreferredSize(new Dimension(120, 100));
		// Registered before the stored theme is selected below, so that selection also fires
		// valueChanged.
		directoryList.addListSelectionListener(this);
		listScroll = new JScrollPane(directoryList);
		
		customCheck = new JCheckBox(decrypt(""), false);
		customCheck.addActionListener(this);
		customCheck.setRequestFocusEnabled(false);
		listPanel = new JPanel(new GridBagLayout());
		listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decrypt("")));
		LayoutUtil.addComponent(listPanel, customCheck, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(listPanel, listScroll, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
		
		contentPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addComponent(contentPanel, listPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(contentPanel, previewPanel, 1, 0, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(contentPanel, checkPanel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(contentPanel, buttonPanel, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(contentPanel, sliderPanel, 0, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
		LayoutUtil.addComponent(contentPanel, okCancelPanel, 0, 3, 3, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5, 5, 5);
		
		getContentPane().add(contentPanel);
		pack();
		
		// Select the configured theme and restore the stored mode
		int contained = directories.contains(this.settings.fontName) ? 1 : 0;
		// Trace: with environmentFlag nonzero the code always ends in list mode. With it zero, a
		// stored fontName found in the list is selected, then contained takes zoomLevel, so
		// zoomLevel 0 gives custom mode and any other value list mode.
		if (AppConfig.environmentFlag == 0) {
			if (contained != 0) directoryList.setSelectedValue(this.settings.fontName, true);
			contained = this.settings.zoomLevel;
		}
		
		// When environmentFlag is nonzero, custom mode is set and then immediately reverted to
		// list mode.
		if (contained == 0) {
			directoryList.setEnabled(false);
			customCheck.setSelected(true);
			editButton.setEnabled(true);
			
			if (AppConfig.environmentFlag != 0) {
				directoryList.setEnabled(true);
				customCheck.setSelected(false);
				editButton.setEnabled(false);
			}
		} else {
			directoryList.setEnabled(true);
			customCheck.setSelected(false);
			editButton.setEnabled(false);
		}
		
		// Renders the preview for the stored mode; updatePreview does nothing unless
		// environmentFlag is 0.
		updatePreview(this.settings.zoomLevel);		
		setLocation(owner.getLocation().x + owner.getSize().width / 2 - getSize().width / 2, owner.getLocation().y + owner.getSize().height / 2 - getSize().height / 2);
		// Modal, so this returns only after OK or Cancel hides the dialog; callers then read
		// isConfirmed.
		show();
	}
	
	// FilenameFilter handler
	public boolean accept(File directory, String name) {
		// Used as the filter in updatePreview, accepting only names that begin with a fixed
		// prefix.
		return name.startsWith(decrypt(""));
	}
	
	// Button event handler
	public void actionPerformed(ActionEvent e) {
		// Checking custom disables the list and enables Edit, and the preview switches to mode 0;
		// unchecking does the reverse with mode 1.
		if (e.getSource().equals(customCheck)) {
			editButton.setEnabled(customCheck.isSelected());
			directoryList.setEnabled(!customCheck.isSelected());
			updatePreview((customCheck.isSelected() ? 0 : 1));
		} else if (e.getSource().equals(editButton)) {
			// Opens the colour dialog on the same settings object, so its edits apply whether or
			// not this dialog is later confirmed.
			new ColorSettingsDialog(this.owner, this.settings);
		} else if (e.getSource().equals(okButton)) {
			this.confirmed = true;
			// Hides rather than disposes; the writes below still finish before the constructor
			// returns, because this handler runs inside the modal loop started by show().
			this.setVisible(false);

			// Set user options				
			settings.compact = useDefaultCheck.isSelected();			
			// With nothing selected the previous fontName is kept.
			settings.fontName = (directoryList.getSelectedIndex() > -1 ? (String)directoryList.getSelectedValue() : settings.fontName);
			settings.zoomLevel = (customCheck.isSelected() ? 0 : 1);
			settings.opacity = opacitySlider.getValue();
		} else if (e.getSource().equals(cancelButton)) {
			this.confirmed = false;
			// Leaves every setting as it was.
			this.setVisible(false);
		}
	}
	
	// Sets editor state and updates preview to reflect the given theme settings
	private void updatePreview(int zoomLevel) {
		String font = "";
		// All preview work is skipped unless environmentFlag is 0.
		if (AppConfig.environmentFlag == 0) {
			switch(zoomLevel) {
				case 0:
					font = decrypt("");
					sizeLabel.setText(decrypt(""));
					dimensionsLabel.setText(decrypt(""));
					break;
				case 1:
					// Null when nothing is selected; the path below is built from it either way.
					font = (String)directoryList.getSelectedValue();
					
					String path = decrypt("") + File.separator + font + File.separator;
					File dir = new File(path);
					// Only entries passing accept are returned; the order File.list gives is not
					// specified, so "first" is whatever the file system reports.
					String[] children = dir.list(this);
					
					if (children != null && children.length > 0) {
						previewIcon = new ImageIcon(path + children[0]);
					}
					
					// Only the first line of this file is shown; a missing or unreadable file
					// blanks the label, and an empty file gives a null line, which also leaves it
					// blank.
					File file = new File(path + decrypt(""));
					try {
						FileReader stream = new FileReader(file.getPath());
						BufferedReader in = new BufferedReader(stream);
						sizeLabel.setText(in.readLine());
						in.close();
						stream.close();
					} catch (FileNotFoundException e) {
						sizeLabel.setText("");
					} catch (IOException e) {
						sizeLabel.setText("");
					}
					
					// Uses the icon from the listing above, or the previous icon when no entry
					// matched; an image that failed to load reports -1 for both sizes.
					dimensionsLabel.setText(previewIcon.getIconWidth() + decrypt("") + previewIcon.getIconHeight());
					break;
			}
			
			// The icon actually displayed always comes from this fixed file in the theme
			// directory, not from the one measured above.
			previewIcon = new ImageIcon(decrypt("") + File.separator + font + File.separator + decrypt(""));
			previewLabel.setIcon(previewIcon);
			previewLabel.repaint();
		}
	}
	
	// Method for decrypting obfuscated strings
	private static String decrypt(String encString) {
		// XORs each character with a key chosen by index mod 5, cycling 16, 51, 74, 63, 36; an
		// empty input yields an empty result.
		char[] result = encString.toCharArray();
		int i = 0;
		while (i < result.length) {
			int key;
			switch (i % 5) {
				case 0: key = 16; break;
				case 1: key = 51; break;
				case 2: key = 74; break;
				case 3: key = 63; break;
				default: key = 36; break;
			}
			result[i] ^= key;
			i++;
		}
			
		return new String(result);
	}
}
