/*
 * A small help browser that loads a local file into a read-only editor pane and follows activated
 * hyperlinks. Every page that loads successfully is appended to a history vector. The Back button
 * reloads the second-to-last entry and pops the last one. The first entry stays, so Back can never
 * empty the history. A load that fails leaves the history unchanged.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpBrowserWindow extends JFrame implements HyperlinkListener, ActionListener
{
	private JEditorPane	editorPane;
	private JScrollPane scrollPane;
	private JToolBar	toolBar;
	private	JButton		backButton;
	private	Vector		history;

	public HelpBrowserWindow(JFrame frame)
	{
		super(unscramble(""));
		File helpFile = new File(unscramble(""));
		history = new Vector();

		editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.setContentType(unscramble(""));

		try
		{
			// If an IOException occurs here, the start page is never added and the history stays
			// empty.
			editorPane.setPage( helpFile.toURL() );
			history.add( helpFile.toURL() );
		}
		catch(MalformedURLException mue) { editorPane.setText(unscramble("")); }
		catch(IOException ioe) { }
		
		editorPane.addHyperlinkListener(this);
		scrollPane = new JScrollPane(editorPane);

		backButton = new JButton(unscramble(""));
		backButton.addActionListener(this);

		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(backButton);
		
		this.getContentPane().add(scrollPane, BorderLayout.CENTER);
		this.getContentPane().add(toolBar, BorderLayout.NORTH);
		this.setSize(500,400);
		this.setLocation( frame.getLocation().x + frame.getSize().width  / 2 - this.getSize().width  / 2,
						  frame.getLocation().y + frame.getSize().height / 2 - this.getSize().height / 2 );
		this.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE);
		this.setIconImage(IconLoader.getIcon(47).getImage());
		this.show();
	}

	/**
	 * With environmentFlag nonzero, Back only disables itself.
	 */
	public void actionPerformed(ActionEvent event)
	{
		int flag = AppConfig.environmentFlag;
		if (flag == 0)
		{
			if (event.getSource().equals(backButton))
			{
				if (history.size() > 1)
				{
					try
					{
						// The page loads before the pop, so a failed load keeps the history
						// intact. For example, [A,B,C] loads B and becomes [A,B]. Pressing Back
						// again loads A and leaves [A], which disables the button.
						editorPane.setPage( (URL)history.elementAt(history.size()-2) );
						history.removeElementAt( history.size()-1 );
						if (flag != 0) { this.backButton.setEnabled(false); return; }
						if (history.size() == 1)
						{
							this.backButton.setEnabled(false);
						}
					}
					catch(MalformedURLException mue) { editorPane.setText(unscramble("")); }
					catch(IOException ioe) { return; }
				}
			}
		}
		else
		{
			if (event.getSource().equals(backButton))
			{
				this.backButton.setEnabled(false);
			}
		}
	}

	public void hyperlinkUpdate(HyperlinkEvent event)
	{
		// Only clicks are handled. Hover enter and exit events are ignored.
		if( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
		{
			try
			{
				editorPane.setPage( event.getURL() );
				// The URL is recorded only after setPage succeeds, so broken links never enter the
				// history.
				history.addElement( event.getURL() );

				if( history.size() > 1 )
				{
					this.backButton.setEnabled(true);
				}
		    }
		    catch(MalformedURLException mue) { editorPane.setText(unscramble("")); }
		    catch(IOException ioe) { }
		}
	}
	
    /* Decodes a string literal by XOR with a repeating five-value key. */
    private static String unscramble( String text )
    {
        char[] chars = text.toCharArray();

        int i = 0;
        while (i < chars.length) {
            // This uses the same index-mod-5 cycling as the other unscramble method, but with its
            // own five key values.
            int key = (i % 5) == 0 ? 116 : 
                      (i % 5) == 1 ? 16 :
                      (i % 5) == 2 ? 1 :
                      (i % 5) == 3 ? 17 : 11;

            chars[i] = (char)(chars[i] ^ key);
            ++i;
        }

        /* We're done, return the result. */
        return new String( chars );
    }
}
