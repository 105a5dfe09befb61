import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * An input line that brings back the lines entered before: the up and down
 * keys step through them.
 */
public class HistoryTextField extends JTextField implements KeyListener {
	// The lines entered so far and the one shown
	private Vector history = new Vector();
	private int position = 0;

	public HistoryTextField() {
		this(0);
	}

	public HistoryTextField(int columns) {
		super(columns);
		addKeyListener(this);
	}

	public void keyPressed(KeyEvent e) {
		// Empty lines are not stored, but repeats are.
		if (e.getKeyCode() == KeyEvent.VK_ENTER && getText().length() > 0) {
			history.addElement(getText());
			// After Enter the position is past the last line, so Up first brings back the newest
			// one.
			position = history.size();
		} else if (e.getKeyCode() == KeyEvent.VK_UP && position > 0) {
			setText((String) history.elementAt(--position));
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN && position < history.size()) {
			// Moving Down past the newest line clears the field.
			setText(++position < history.size() ? (String) history.elementAt(position) : "");
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}
