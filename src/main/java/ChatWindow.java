/*
 * A chat window for one peer, with a styled transcript above a one-line input field. Pressing
 * Enter in the input sends its text to the session through sendCommand, prefixed with the peer
 * name, and then clears the field. The session writes incoming lines through appendMessage.
 * appendMessage picks one of two coloured styles for the handle. Closing the window hides it, asks
 * the session to remove the peer's tab, and then disposes it, and disposing drops the session
 * reference.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class ChatWindow extends JFrame implements WindowListener, KeyListener
{
	private MainFrame session;
	private LogScrollPane transcript;
	private HistoryTextField inputField;
	private JPanel contentPanel;
	private String peerName;
	private Color selfColor;
	private Color remoteColor;

	public ChatWindow(JFrame frame, MainFrame session, String peerName, AppConfig config)
	{
		super( unscramble("") + peerName);
		this.session = session;
		this.peerName = peerName;

		selfColor = new Color(200, 0, 0);
		remoteColor = new Color(0, 0, 200);

		transcript = new LogScrollPane();
		// Two named styles are registered, each based on a default-context style, and given the
		// red and blue foregrounds that appendMessage later looks up by name.
		StyleConstants.setForeground(transcript.addStyle(unscramble(""),StyleContext.getDefaultStyleContext().getStyle(unscramble(""))), selfColor);
		StyleConstants.setForeground(transcript.addStyle(unscramble(""),StyleContext.getDefaultStyleContext().getStyle(unscramble(""))), remoteColor);
		// The font family comes from config.tempPath and the point size comes from
		// config.rowHeight.
		transcript.setTextFont( new Font( config.tempPath, Font.PLAIN, config.rowHeight) );

		inputField = new HistoryTextField();

		contentPanel = new JPanel(new GridBagLayout());
		// The transcript takes row 0 with weights 1.0/1.0, so it absorbs all resizing. The input
		// in row 1 has weighty 0.0, so it only stretches horizontally.
		LayoutUtil.addComponent(contentPanel, transcript,   0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 1, 0);
		LayoutUtil.addComponent(contentPanel, inputField,   0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 1, 0, 0, 0);

		this.setIconImage(IconLoader.getIcon(36).getImage());
		this.getContentPane().add( contentPanel );
		this.addWindowListener(this);
		this.inputField.addKeyListener(this);

		this.setSize( 300, 150 );
		// Centres this window on the parent frame. For example, a frame at x=100 with width 800
		// gives 100 + 400 - 150 = 350 for this 300-wide window.
		this.setLocation( frame.getLocation().x + frame.getSize().width  / 2 - this.getSize().width  / 2,
						  frame.getLocation().y + frame.getSize().height / 2 - this.getSize().height / 2 );
		this.show();
	}

	public void windowDeactivated(WindowEvent event)
	{

	}

	public void keyTyped(KeyEvent event) { }
	
	/**
	 * When environmentFlag is 0, keys other than Enter only return focus to the input, and Enter
	 * sends only if the field is non-empty. When the flag is nonzero, value stays the key code, so
	 * any key whose code is positive sends the current text.
	 */
	public void keyPressed(KeyEvent event)
	{
		int flag = AppConfig.environmentFlag;
		int value = event.getKeyCode();
		if (flag == 0)
		{
			if (value != KeyEvent.VK_ENTER)
			{
				inputField.requestFocus();
				return;
			}
			if (flag != 0) { inputField.requestFocus(); return; }
			value = inputField.getText().length();
		}
		if( value > 0 )
		{
			// The peer name follows the command prefix so the session can route the text to this
			// peer.
			session.sendCommand( unscramble("") + peerName + " " + inputField.getText() );
			inputField.setText("");
		}
		inputField.requestFocus();
	}

	public void windowClosing(WindowEvent event)
	{
		this.setVisible(false);
		// This must run before dispose, because dispose sets session to null.
		session.removeChannelTab(peerName);
		this.dispose();
	}

	public String getPeerName()
	{
		return peerName;
	}

	public void windowOpened(WindowEvent event)
	{

	}

	public void windowClosed(WindowEvent event)
	{

	}

	public void windowDeiconified(WindowEvent event)
	{

	}

	public void windowActivated(WindowEvent event)
	{

	}

	public void keyReleased(KeyEvent event)
	{

	}

	public void dispose()
	{
		session = null;
		super.dispose();
	}

	public void setTranscriptFont( Font fnt )
	{
		transcript.setTextFont(fnt);
	}

	public void windowIconified(WindowEvent event)
	{

	}

	public void appendMessage(String handle, String text)
	{
		// When environmentFlag is 0, the handle's style depends on whether the handle equals this
		// window's peer name. Otherwise a style named after the peer is looked up.
		transcript.append( handle + unscramble(""), transcript.getStyle( (AppConfig.environmentFlag == 0) ? ((getPeerName().equals(handle)) ? unscramble("") : unscramble("")) : getPeerName()));
		transcript.append( text + "\n", transcript.getStyle(""));
	}

	public void setEnabled(boolean flag)
	{
		transcript.setEnabled(flag);
		inputField.setEnabled(flag);
		inputField.setEditable(flag);
		this.setTitle( unscramble("") + peerName + ((flag) ? "" : unscramble("")));
	}

    /* Decodes a string literal by XOR with a repeating five-value key. */
    private static String unscramble( String text )
    {
        // XOR is its own inverse, so the same routine maps text both ways. An empty input returns
        // an empty string.
        char[] chars = text.toCharArray();

        int i = 0;
        while (i < chars.length) {
            // The key cycles with the character index. For example, index 7 gives 7 % 5 = 2, which
            // selects 112.
            int blargle = (i % 5) == 0 ? 14 : 
                      (i % 5) == 1 ? 51 :
                      (i % 5) == 2 ? 112 :
                      (i % 5) == 3 ? 3 : 62;

            chars[i] = (char)(chars[i] ^ blargle);
            ++i;
        }

        /* We're done, return the result. */
        return new String( chars );
    }
}
