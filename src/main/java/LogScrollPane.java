import java.awt.Adjustable;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;

/**
 * A text pane with a scrollbar that scrolls automatically to the last line of text.
 */
public class LogScrollPane extends JScrollPane
        implements AdjustmentListener, MouseListener, DocumentListener, ActionListener {
    protected Document document; // Internal document
    protected int scrollOffset = 0; // The last offest of the textpanel
    protected Adjustable scrollBar; // The scroll bar
    protected boolean autoScroll = true; // Is autoscroll enabled?
    private boolean previousAutoScroll = true; //was autoscroll enabled before the last scroll bar change?
    protected JTextPane textPane = new JTextPane(); // The internal text pane
    // The popupmenu
    private JPopupMenu popupMenu;
    // The clear item of the popupmenu
    private JMenuItem clearItem;
    // The save item of the popupmenu
    private JMenuItem saveItem;
    // The file chooser to save the text
    private JFileChooser fileChooser;

    /**
     * Constructs a new default LogScrollPane<br>
     */
    public LogScrollPane() {
        super(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_NEVER);

        // Set text pane as read only
        textPane.setEditable(false);

        // Add mouse listener for the popupmenu
        textPane.addMouseListener(this);

        // Set initail font
        textPane.setFont(new Font(decodeString(""),Font.PLAIN,12));

        // Initialize attribute set
        document = textPane.getDocument();
        document.addDocumentListener(this);

        // Add text pane to scroll pane
        setViewportView(textPane);

        // Listen to the scroll bar to enable or disable the autoscroll
        getVerticalScrollBar().addAdjustmentListener(this);

        // Construct file chooser
        fileChooser = new JFileChooser(new File("").getAbsolutePath());

        createPopupMenu();
    }

    /**
     * Creates the popupmenu shown when clicking the right mouse button over the text pane.
     */
    private void createPopupMenu() {
        // Create popupmenu
        popupMenu = new JPopupMenu();

        // Construct clear item
        clearItem = new JMenuItem(decodeString(""));
        // Construct save item
        saveItem = new JMenuItem(decodeString(""));

        // Add items
        popupMenu.add(clearItem);
        popupMenu.addSeparator();
        popupMenu.add(saveItem);

        // Add items to listener
        clearItem.addActionListener(this);
        saveItem.addActionListener(this);
    }

    /**
     * From the internal Document interface, used to autoscroll when the caret was updated (new text information was load).
     */
    public void insertUpdate(DocumentEvent e) {
        // if autoscroll is enable set the caret to the last line in the document
        if (autoScroll) {
            textPane.setCaretPosition(document.getLength());
        }
    }

    /**
     * Used to enable or disable the autoscrolling.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        // Save previous autoscroll-state
        previousAutoScroll = autoScroll;
        // Get the current scroll bar. Needed for getting the current position and scrolling
        scrollBar = e.getAdjustable();
        // Enable the autoscroll at the bottom, disable it when the scroll bar was moved up
        if (scrollBar.getMaximum() <= scrollBar.getValue()+scrollBar.getVisibleAmount())
            autoScroll = true;
        else if (scrollBar.getValue() < scrollOffset)
            autoScroll = false;
        // If autoscroll is enaabled, scroll to the last line of text
        if (autoScroll)
            // WARNING: Use the caret-position instead of the scrollbar because the scrollbar was updated
            // before this event is invoked
            textPane.setCaretPosition(document.getLength());
        else if (previousAutoScroll)
            // Autoscroll was just disabled, move the caret back by the scroll bar movement
            textPane.setCaretPosition(Math.max(document.getLength() - (scrollOffset - scrollBar.getValue()), 0));
        // Save the scroll offset, allowing us to determine the current scoll bar movement (if there is any)
        scrollOffset = scrollBar.getValue();
    }

    /**
     * Called when the user clicks the mouse button.
     * Shows the popup menu if the user click the right mouse button.
     */
    public void mouseClicked(MouseEvent e) {
        // Check if the right mouse button was clicked
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            // Show popup menu at the position of the mouse
            popupMenu.show(textPane, e.getX(), e.getY());
        }
    }

    /**
     * Called when the user presses a mouse-button.
     */
    public void mousePressed(MouseEvent e) {
        // Disable autoscroll on this point
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            autoScroll = false;
            if (getVerticalScrollBar().getValue()+getVerticalScrollBar().getVisibleAmount() ==
                    getVerticalScrollBar().getMaximum())
                getVerticalScrollBar().setValue(getVerticalScrollBar().getValue()-5);
        }
    }

    /**
     * From the internal DocumentListener interface, not used.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * From the internal MouseListener interface, not used.
     */
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * From the internal DocumentListener interface, not used.
     */
    public void removeUpdate(DocumentEvent e) {
    }

    /**
     * From the internal MouseListener interface, not used.
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * From the internal MouseListener interface, not used.
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * When an item of the popupmenu is clicked, the action needed is performed, for example opening the file chooser.
     * Called from the internal ActionListener interface.
     * @param e ActionEvent send by the clicked item of the popup menu
     */
    public void actionPerformed(ActionEvent e) {
        // Check witch itemof the popumenu was clicked
        if (e.getSource().equals(clearItem)) {
            // Clear the text
            clear();
        } else if (e.getSource().equals(saveItem)) {
            // Show the file chooser
            int option = fileChooser.showSaveDialog(this);
            // Check user response
            switch (option) {
                // The user has chosen a file
                case JFileChooser.APPROVE_OPTION:
                    // Get the selected file
                    File file = fileChooser.getSelectedFile();
                    // Save the text to it
                    LayoutUtil.appendToFile(textPane.getText(),file);
                    break;
            }
        }
    }

    /**
     * Adds a new style to the text pane, a style is used to format text.
     *
     * @param nm The name of the new style
     * @param parent The parent style of the new style
     * @return The new style
     */
    public Style addStyle(String nm, Style parent) {
        return textPane.addStyle(nm, parent);
    }

    /**
     * Removes a style from the text pane.
     *
     * @param nm The name of the style which should be removed
     */
    public void removeStyle(String nm) {
        textPane.removeStyle(nm);
    }

    /**
     * Returns the style to the text pane.
     *
     * @param nm The name of the style which should be returned
     * @return The style
     */
    public Style getStyle(String nm) {
        return textPane.getStyle(nm);
    }


    /**
     * Appends a text with the given style to the text pane.
     *
     * @param str The text which will be append to the text pane.
     * @param a The attributes added to the given text.
     */
    public void append(String str, AttributeSet a) {
        try {
            // Append text
            document.insertString(document.getLength(), str, a);
        } catch (BadLocationException ble) {
            // If something went wrong, an exception will occur, but we dont do anything, so
            // the text just wont be appended
        }
    }

    /**
     * Clears the text of the text pane.
     */
    public void clear() {
        // Reset the scroll offset and remove the text
        scrollOffset = 0;
        textPane.setText("");
    }

    /**
     * Set the font of the text in the text pane.
     */
    public void setTextFont(Font font) {
        textPane.setFont(font);
    }

    // Decodes an obfuscated string constant
    private static String decodeString(String originalString) {
        char[] ca = originalString.toCharArray();
        int l = ca.length;
        int i = 0;
        while (i < l) {
            switch (i % 5)
            {
                case 0: ca[i] = (char)(ca[i] ^ '4');
                    break;
                case 1: ca[i] = (char)(ca[i] ^ '\b');
                    break;
                case 2: ca[i] = (char)(ca[i] ^ 'F');
                    break;
                case 3: ca[i] = (char)(ca[i] ^ '_');
                    break;
                default: ca[i] = (char)(ca[i] ^ 'x');
                    break;
            }
            i++;
        }
        return new String(ca);
    }
}
