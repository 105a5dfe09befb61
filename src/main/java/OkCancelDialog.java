/*
 * Provides a base for application-modal dialogs. Subclasses build their content and pass it to
 * layoutDialog, which places it above the OK and Cancel buttons. They read getResult once the
 * dialog is hidden. Both buttons share one listener that records which button was pressed and
 * hides the dialog. Because result starts as the cancel value, a dialog closed by the window
 * control before either button is pressed reports cancel.
 */
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog with OK and Cancel buttons below its content. It remembers
 * which of the two closed it.
 */
public abstract class OkCancelDialog extends JDialog implements ActionListener {
	public static final int CANCEL_RESULT = 0;
	public static final int OK_RESULT = 1;

	protected JButton okButton, cancelButton;
	private int result = CANCEL_RESULT;

	protected OkCancelDialog(Window owner, String title) {
		// Application modality blocks input to every other window of the application, and making
		// the dialog visible blocks the caller until it is hidden again.
		super(owner, title, ModalityType.APPLICATION_MODAL);
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}

	// Adds a labelled field as a row of the panel
	protected static void addRow(JPanel panel, int row, String label, Component field) {
		// The label sits in column 0 with no fill and no weight. The field sits in column 1, fills
		// horizontally and has weightx 1.0, so it takes all extra width.
		LayoutUtil.addComponent(panel, new JLabel(label), 0, row, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 5, 5);
		LayoutUtil.addComponent(panel, field, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 5, 0);
	}

	// Puts the content above the buttons and centres the dialog on its owner
	protected void layoutDialog(Component content) {
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		JPanel rootPanel = new JPanel(new GridBagLayout());
		LayoutUtil.addComponent(rootPanel, content, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 5, 5, 0, 5);
		LayoutUtil.addComponent(rootPanel, buttonPanel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5, 5, 5);
		getContentPane().add(rootPanel);
		// Pressing Enter anywhere in the dialog presses OK.
		getRootPane().setDefaultButton(okButton);
		// pack must come first because the centring below uses the packed size.
		pack();
		// For example, an owner at x 100 and 800 wide with a dialog 300 wide gives x = 100 + 400 -
		// 150 = 350. The same is done for y.
		setLocation(getOwner().getLocation().x + getOwner().getSize().width / 2 - getSize().width / 2, getOwner().getLocation().y + getOwner().getSize().height / 2 - getSize().height / 2);
	}

	public void actionPerformed(ActionEvent e) {
		// Any source other than okButton counts as cancel.
		result = e.getSource().equals(okButton) ? OK_RESULT : CANCEL_RESULT;
		setVisible(false);
	}

	public int getResult() {
		return result;
	}
}
