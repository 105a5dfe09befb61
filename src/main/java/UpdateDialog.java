/*
 * Shows a modal notice with a single OK button. The constructor builds the label and button, sizes
 * the window, centres it on the owner and shows it. Because the dialog is modal, the constructor
 * returns only once the dialog is gone.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The update item's window. This build looks for no updates on the network:
 * it names the version that runs.
 */
public class UpdateDialog extends JDialog implements ActionListener {

	public UpdateDialog(JFrame owner) {
		// The true flag makes the dialog modal.
		super(owner, "Update", true);
		JLabel label = new JLabel("This is JavaFIBS2001. It does not look for updates on the network.");
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JButton okButton = new JButton("OK");
		okButton.addActionListener(this);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		getContentPane().add(label, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
		// The window is centred by subtracting half the packed size from the owner's centre, so
		// this must follow pack.
		setLocation(owner.getLocation().x + owner.getSize().width / 2 - getSize().width / 2, owner.getLocation().y + owner.getSize().height / 2 - getSize().height / 2);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		show();
	}

	public void actionPerformed(ActionEvent e) {
		// The button is the only action source, so any event closes the dialog.
		dispose();
	}
}
