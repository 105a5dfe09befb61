/*
 * Modal Swing dialog for editing a row of toolbar buttons. It copies the given buttons into its
 * own toolbar and lets the user select one by clicking it, change its command text, and pick a 16
 * by 16 icon listed from a directory. The user can also add new buttons or remove the selected
 * one, then close with OK or cancel. The constructor builds and shows the dialog and, being modal,
 * returns only after a closing button hides it, so callers read getResult and getButtons
 * afterwards. The dialog is the single listener for every button, and the selected toolbar button
 * is marked only by being disabled, which apply and remove look for.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * This class implements a dialog that can be used to customize your toolbar
 * icons and titles.
 * 
 */
public class ButtonEditorDialog extends JDialog implements ActionListener {
    /** Result when the dialog was closed with the OK button. */
    public static final int RESULT_APPROVE = 0;

    /** Result when the dialog was closed with the cancel button. */
    public static final int RESULT_CANCEL = 1;

    /**
     * Outer panel holding the toolbar, the editor row and the row of closing and editing buttons.
     */
    private JPanel contentPanel;

    /**
     * buttonPanel holds the five command buttons in one row; editorPanel holds the icon chooser,
     * the command field and the symbol buttons.
     */
    private JPanel buttonPanel, editorPanel;

    /**
     * Preview toolbar showing the working buttons in the same order as the buttons vector.
     */
    private JToolBar toolBar;

    /**
     * Remove and apply act on the selected toolbar button, so they are enabled only while one is
     * selected.
     */
    private JButton cancelButton, addButton, removeButton, applyButton,
            okButton, spareButton;

    /**
     * Each of these inserts its own fixed text at the caret of commandField.
     */
    private JButton
            symbolButtonOne,
            symbolButtonTwo,
            symbolButtonThree,
            symbolButtonFour,
            symbolButtonFive;

    /**
     * Holds the action command of the selected or new button; the same text also becomes the
     * button's tooltip when applied or added.
     */
    private JTextField commandField;

    /**
     * Offers the 16 by 16 icons found in the icon directory; applied and added buttons take
     * whichever entry is selected.
     */
    private JComboBox iconComboBox;

    /**
     * Working buttons in toolbar order, which receive every edit directly and are returned by
     * getButtons whether the dialog ends with OK or cancel.
     */
    private Vector buttons;

    /**
     * Stays RESULT_CANCEL unless OK is pressed, so a dialog closed by any other means reads as
     * cancelled.
     */
    private int result = RESULT_CANCEL;

    /**
     * This is the constructor that creates the dialog.
     * 
     * @param frame the owner frame the dialog is centered on
     * @param initialButtons the toolbar buttons to start editing from
     */
    public ButtonEditorDialog(Frame frame, Vector initialButtons) {
        // The dialog is modal, so the show call at the end of this constructor blocks until the
        // dialog is hidden.
        super(frame, decodeString(""), true);

        buttons = new Vector();
        toolBar = new JToolBar();
        toolBar.setFloatable(false);
        // New buttons are built from the caller's icon, command and tooltip, so edits change these
        // copies and not the caller's JButton objects.
        for (int i = 0; i < initialButtons.size(); i++) {
            JButton button = new JButton(((JButton) initialButtons.elementAt(i))
                    .getIcon());
            button.setMargin(new Insets(1, 1, 1, 1));
            button.setActionCommand(((JButton) initialButtons.elementAt(i))
                    .getActionCommand());
            button.setToolTipText(((JButton) initialButtons.elementAt(i))
                    .getToolTipText());
            // Clicks on the copies reach actionPerformed, where they select the button for
            // editing.
            button.addActionListener(this);
            button.setRequestFocusEnabled(false);
            buttons.add(button);
            toolBar.add(button);
        }
        commandField = new JTextField();

        Vector iconValues = new Vector();
        File buttonDirectory =
                new java.io.File(decodeString(""));
        // File.list returns null when the path is not a readable directory, which the loop
        // condition treats as having no icons.
        String[] iconFiles = buttonDirectory.list();
        for (int i = 0; iconFiles != null && i < iconFiles.length; i++) {
            // An ImageIcon built from a path takes that path as its description, which is later
            // used to find a toolbar button's icon in the combo box.
            ImageIcon iconValue =
                    new ImageIcon(
                            decodeString("") + File.separator
                                    + iconFiles[i]);
            // Only images that load at exactly 16 by 16 are offered; a file that does not load as
            // an image has no valid size and is skipped.
            if (iconValue.getIconHeight() == 16) {
                if (iconValue.getIconWidth() == 16) {
                    iconValues.addElement(iconValue);
                }
            }
        }
        iconComboBox = new JComboBox(iconValues);
        iconComboBox.setEditable(false);
        // Gives the combo box the text field's height so both line up in the editor row.
        iconComboBox
                .setPreferredSize(new Dimension(
                        iconComboBox.getPreferredSize().width, commandField
                                .getPreferredSize().height));
        // At most five icons show before the drop-down list scrolls.
        iconComboBox.setMaximumRowCount(5);
        cancelButton = new JButton(decodeString(""));
        okButton = new JButton(decodeString(""));
        addButton = new JButton(decodeString(""));
        removeButton = new JButton(decodeString(""));
        applyButton = new JButton(decodeString(""));

        // No toolbar button is selected yet, so apply and remove have no target.
        removeButton.setEnabled(false);
        applyButton.setEnabled(false);

        // Symbol buttons take their images from IconLoader and, like the toolbar copies, report to
        // actionPerformed without taking focus on click.
        symbolButtonOne = new JButton(IconLoader.getIcon(10));
        symbolButtonOne.setMargin(new Insets(1, 1, 1, 1));
        symbolButtonOne.setToolTipText(decodeString(""));
        symbolButtonOne.addActionListener(this);
        symbolButtonOne.setRequestFocusEnabled(false);

        symbolButtonTwo = new JButton(IconLoader.getIcon(28));
        symbolButtonTwo.setMargin(new Insets(1, 1, 1, 1));
        symbolButtonTwo.setToolTipText(decodeString(""));
        symbolButtonTwo.addActionListener(this);
        symbolButtonTwo.setRequestFocusEnabled(false);

        symbolButtonFive = new JButton(IconLoader.getIcon(41));
        symbolButtonFive.setMargin(new Insets(1, 1, 1, 1));
        symbolButtonFive.setToolTipText(decodeString(""));
        symbolButtonFive.addActionListener(this);
        symbolButtonFive.setRequestFocusEnabled(false);

        symbolButtonThree = new JButton(IconLoader.getIcon(40));
        symbolButtonThree.setMargin(new Insets(1, 1, 1, 1));
        symbolButtonThree.setToolTipText(decodeString(""));
        symbolButtonThree.addActionListener(this);
        symbolButtonThree.setRequestFocusEnabled(false);

        symbolButtonFour = new JButton(IconLoader.getIcon(48));
        symbolButtonFour.setMargin(new Insets(1, 1, 1, 1));
        symbolButtonFour.setToolTipText(decodeString(""));
        symbolButtonFour.addActionListener(this);
        symbolButtonFour.setRequestFocusEnabled(false);

        cancelButton.addActionListener(this);
        okButton.addActionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        applyButton.addActionListener(this);

        // One row of five equal cells with 5 pixels between them.
        buttonPanel = new JPanel(new GridLayout(1, 5, 5, 0));
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
        buttonPanel.add(addButton);
        buttonPanel.add(applyButton);
        buttonPanel.add(removeButton);

        editorPanel = new JPanel(new GridBagLayout());

        LayoutUtil.addComponent(editorPanel, iconComboBox, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0,
                0, 0);
        LayoutUtil.addComponent(editorPanel, commandField, 1, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0,
                0, 0, 0);
        LayoutUtil.addComponent(editorPanel, symbolButtonOne, 2, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0,
                0, 0);
        LayoutUtil.addComponent(editorPanel, symbolButtonTwo, 3, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0,
                0, 0);
        LayoutUtil.addComponent(editorPanel, symbolButtonThree, 4, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0,
                0, 0);
        // symbolButtonFive is placed before symbolButtonFour in the editor row.
        LayoutUtil.addComponent(editorPanel, symbolButtonFive, 5, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0,
                0, 0);
        LayoutUtil.addComponent(editorPanel, symbolButtonFour, 6, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0,
                0, 0);
        contentPanel = new JPanel(new GridBagLayout());

        LayoutUtil.addComponent(contentPanel, toolBar, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0,
                0, 0, 0);
        LayoutUtil.addComponent(contentPanel, editorPanel, 0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0,
                0, 0, 0);
        LayoutUtil.addComponent(contentPanel, buttonPanel, 0, 2, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5,
                5, 5);

        getContentPane().add(contentPanel);
        // pack must run before the location is computed, because the centering below uses the
        // dialog's packed size.
        pack();
        // Centers the dialog on its owner: for a frame at x 100 that is 800 wide and a dialog 400
        // wide, x is 100 + 400 - 200 = 300.
        setLocation(
                frame.getLocation().x + frame.getSize().width / 2
                        - getSize().width / 2,
                frame.getLocation().y + frame.getSize().height / 2
                        - getSize().height / 2);
        // Blocks here until OK or cancel hides the modal dialog.
        show();
    }

    /**
     * This method returns one of the values;
     * <ul>
     * <li>ButtonEditorDialog.RESULT_APPROVE
     * <li>ButtonEditorDialog.RESULT_CANCEL
     * </ul>
     * 
     * @return the result of the dialog
     */
    public int getResult() {
        return result;
    }

    /**
     * @param event the action event of one of the dialog's buttons
     */
    public void actionPerformed(ActionEvent event) {

        // Apply writes the field text and chosen icon into each disabled toolbar button, which is
        // the one selected by clicking, and then re-enables it.
        if (event.getSource().equals(applyButton)) {
            for (int i = 0; i < buttons.size(); i++) {
                if (!((JButton) buttons.elementAt(i)).isEnabled()) {
                    // A fresh button built from the selected icon supplies the values copied into
                    // each icon slot of the edited button.
                    AbstractButton tempButton = new JButton(
                            (ImageIcon) iconComboBox.getSelectedItem());
                    ((JButton) buttons.elementAt(i)).setActionCommand(commandField
                            .getText());
                    ((JButton) buttons.elementAt(i)).setToolTipText(commandField
                            .getText());
                    ((JButton) buttons.elementAt(i)).setIcon(tempButton
                            .getIcon());
                    ((JButton) buttons.elementAt(i)).setSelectedIcon(tempButton
                            .getSelectedIcon());
                    ((JButton) buttons.elementAt(i))
                            .setDisabledSelectedIcon(tempButton
                                    .getDisabledSelectedIcon());
                    ((JButton) buttons.elementAt(i))
                            .setDisabledIcon(tempButton.getDisabledIcon());
                    ((JButton) buttons.elementAt(i)).setEnabled(true);
                    // Clearing the field and disabling apply and remove returns the dialog to its
                    // no-selection state.
                    commandField.setText("");
                    applyButton.setEnabled(false);
                    removeButton.setEnabled(false);
                }
            }
        } else if (event.getSource().equals(cancelButton)) {
            // Detaching this listener from every working button stops the returned buttons from
            // calling back into the dialog, and re-enabling them clears any selection marker.
            for (int i = 0; i < buttons.size(); i++) {
                ((JButton) buttons.elementAt(i))
                        .removeActionListener(ButtonEditorDialog.this);
                ((JButton) buttons.elementAt(i)).setEnabled(true);
            }
            // Cancel only sets the result; edits already applied, added or removed remain in the
            // buttons vector.
            result = RESULT_CANCEL;
            ButtonEditorDialog.this.setVisible(false);
        } else if (event.getSource().equals(okButton)) {
            for (int i = 0; i < buttons.size(); i++) {
                ((JButton) buttons.elementAt(i))
                        .removeActionListener(ButtonEditorDialog.this);
                ((JButton) buttons.elementAt(i)).setEnabled(true);
            }
            // Same teardown as cancel, but with the approve result.
            result = RESULT_APPROVE;
            ButtonEditorDialog.this.setVisible(false);
        } else if (event.getSource().equals(addButton)) {
            // Add builds a button from the selected icon and the field text and appends it to the
            // end of the toolbar without selecting it.
            JButton button =
                    new JButton((ImageIcon) iconComboBox.getSelectedItem());
            button.setMargin(new Insets(1, 1, 1, 1));
            button.setFocusPainted(false);
            button.setActionCommand(commandField.getText());
            button.setToolTipText(commandField.getText());
            button.addActionListener(ButtonEditorDialog.this);
            commandField.setText("");
            buttons.add(button);
            toolBar.add(button);
            // validate lays out the new button, and pack grows the dialog to fit the longer
            // toolbar.
            toolBar.validate();
            pack();
        } else if (event.getSource().equals(removeButton)) {
            // Remove drops each disabled button, the selected one, from both the toolbar and the
            // vector so the two stay in the same order.
            for (int i = 0; i < buttons.size(); i++) {
                if (!((JButton) buttons.elementAt(i)).isEnabled()) {
                    toolBar.remove((JButton) buttons.elementAt(i));
                    buttons.removeElementAt(i);
                }
                // Once the selected button is gone nothing is selected, so apply and remove are
                // turned off.
                toolBar.validate();
                toolBar.repaint();
                removeButton.setEnabled(false);
                applyButton.setEnabled(false);
            }
        } else if (event.getSource().equals(symbolButtonOne)) {
            // Rebuilds the text around the caret: with text ab and the caret at 1, the result is
            // a, then this button's symbol, then b.
            commandField.setText(commandField.getText().substring(0,
                    commandField.getCaretPosition())
                    + decodeString("") + commandField.getText()
                            .substring(commandField.getCaretPosition()));
            return;
        } else if (event.getSource().equals(symbolButtonThree)) {
            // Same caret insertion, using symbolButtonThree's text.
            commandField.setText(commandField.getText().substring(0,
                    commandField.getCaretPosition())
                    + decodeString("") + commandField.getText()
                            .substring(commandField.getCaretPosition()));
            return;
        } else if (event.getSource().equals(symbolButtonFive)) {
            // Same caret insertion, using symbolButtonFive's text.
            commandField.setText(commandField.getText().substring(0,
                    commandField.getCaretPosition())
                    + decodeString("") + commandField.getText()
                            .substring(commandField.getCaretPosition()));
            return;
        } else if (event.getSource().equals(symbolButtonTwo)) {
            // Same caret insertion, using symbolButtonTwo's text.
            commandField.setText(commandField.getText().substring(0,
                    commandField.getCaretPosition())
                    + decodeString("") + commandField.getText()
                            .substring(commandField.getCaretPosition()));
            return;
        } else if (event.getSource().equals(symbolButtonFour)) {
            // Same caret insertion, using symbolButtonFour's text.
            commandField.setText(commandField.getText().substring(0,
                    commandField.getCaretPosition())
                    + decodeString("") + commandField.getText()
                            .substring(commandField.getCaretPosition()));
            return;
        } else
            for (int i = 0; i < buttons.size(); i++) {
                // Any other source is a toolbar button: the clicked one is disabled to mark it
                // selected and every other is re-enabled, so at most one stays selected.
                if (event.getSource().equals((JButton) buttons.elementAt(i))) {
                    ((JButton) buttons.elementAt(i)).setEnabled(false);
                    // Loads the selected button's command into the field so it can be edited and
                    // then applied.
                    commandField.setText(((JButton) buttons.elementAt(i))
                            .getActionCommand());
                    removeButton.setEnabled(true);
                    applyButton.setEnabled(true);
                    // Selects the combo entry whose description, the path it was loaded from,
                    // equals the button icon's description; if none matches, the combo keeps its
                    // current choice.
                    for (int n = 0; n < iconComboBox.getModel().getSize(); n++) {
                        if (((ImageIcon) iconComboBox.getItemAt(n))
                                .getDescription()
                                .equals(((ImageIcon) ((JButton) buttons
                                        .elementAt(i)).getIcon())
                                        .getDescription()))
                            iconComboBox.setSelectedIndex(n);
                    }

                } else {
                    ((JButton) buttons.elementAt(i)).setEnabled(true);
                }
            }
    }

    /**
     * This method returns a vector of JButton objects that represent what the
     * toolbar MIGHT look like.
     * 
     * @return the edited toolbar buttons
     */
    public Vector getButtons() {
        // Returns the working vector itself; the buttons' listeners to this dialog are removed
        // only when OK or cancel was pressed.
        return buttons;
    }

    /**
     * Decodes an obfuscated string by XOR-ing each character with a
     * repeating five-value key.
     * @param encodedString the encoded text
     * @return the decoded text
     */
    private static String decodeString(String encodedString){
        // toCharArray yields a new array, so the argument string is left unchanged.
        char[] charBuffer = encodedString.toCharArray();
        final int bufferLength = charBuffer.length;

        int i = 0;
        while (i < bufferLength) {
            // The key depends on position modulo 5: positions 0 to 3 use 44, 17, 127 and 41, and
            // position 4 keeps the default 1; for example, index 7 gives 7 % 5 = 2 and key 127.
            int decodeBy = 1;
            switch(i % 5){
                case 0: decodeBy = 44; break;
                case 1: decodeBy = 17; break;
                case 2: decodeBy = 127; break;
                case 3: decodeBy = 41; break;
            }
            // XOR with the same key is its own inverse, so running this method twice on a string
            // gives back the original text.
            charBuffer[i] = (char)(charBuffer[i] ^ decodeBy);
            i++;
        }

        return new String(charBuffer);
    }
}
