import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * StatusBar which contains several sections. Following methods allow to change the
 * text and icon of each section.
 *
 */
public class StatusBar extends JPanel {

	// Identifier for the left section
	public static final int SLOT_LEFT	= 0;
	// Identifier for the center section
	public static final int	SLOT_CENTER	= 1;
	// Identifier for the section with text and icon
	public static final int SLOT_ICON = 2;
	// Identifier for the right section
	public static final int	SLOT_RIGHT	= 3;

	// Ui elements for the labels in the status bar
	private JLabel labelLeft;
	private JLabel labelCenter;
	private JLabel labelRight;
    private JLabel labelIcon;



	/**
	 * Calls the super method and creates all panels.
	 */
	public StatusBar()
	{
		// Calls the super method
		super();

        labelRight = new JLabel(" ", SwingConstants.LEFT);
		labelLeft = new JLabel(" ", SwingConstants.LEFT);
		labelCenter = new JLabel(decodeString(""), SwingConstants.LEFT);
		labelIcon = new JLabel(" ", SwingConstants.LEFT);

        labelCenter.setMinimumSize(new Dimension(70,21));
        labelCenter.setPreferredSize(new Dimension(70,21));
        labelLeft.setMinimumSize(new Dimension(50,21));
        labelLeft.setPreferredSize(new Dimension(50,21));
        labelRight.setMinimumSize(new Dimension(50,21));
        labelRight.setPreferredSize(new Dimension(50,21));
        labelIcon.setMinimumSize(new Dimension(50,21));
        labelIcon.setPreferredSize(new Dimension(50,21));

        labelLeft.setBackground(Color.lightGray);
        labelRight.setBackground(Color.lightGray);
        labelIcon.setBackground(Color.lightGray);
        labelCenter.setBackground(Color.lightGray);

        labelLeft.setForeground(Color.black);
        labelRight.setForeground(Color.black);
        labelIcon.setForeground(Color.black);
        labelCenter.setForeground(Color.black);

        labelLeft.setFont(new Font(decodeString(""), Font.PLAIN,11));
        labelRight.setFont(new Font(decodeString(""), Font.PLAIN,11));
        labelIcon.setFont(new Font(decodeString(""), Font.PLAIN,11));
        labelCenter.setFont(new Font(decodeString(""), Font.PLAIN,11));

        labelLeft.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        labelRight.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        labelIcon.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        labelCenter.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));


        labelLeft.setRequestFocusEnabled(false);
        labelRight.setRequestFocusEnabled(false);
        labelIcon.setRequestFocusEnabled(false);
        labelCenter.setRequestFocusEnabled(false);

        // Set layout for status bar
		setLayout(new GridBagLayout());

		LayoutUtil.addComponent(this, labelIcon,0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.6, 0, 0, 0, 0, 0);
		LayoutUtil.addComponent(this, labelLeft,2, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.4, 0, 0, 1, 0, 0);
		LayoutUtil.addComponent(this, labelCenter,3, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, 0, 1, 0, 0);
		LayoutUtil.addComponent(this, labelRight,4, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, 0, 1, 0, 0);
	}

	/**
	 * This method changes text and/or icon of one section in the status bar.
	 * @param slot The section of wich the text and or icon will be changed
	 * @param text The text which will be set
	 * @param icon The icon which will be set
	 */
	public void setSlotText(int slot, String text, Icon icon)
	{
		switch (slot)
		{
			case SLOT_LEFT:
				labelLeft.setText(text);
			break;
			case SLOT_CENTER:
				labelCenter.setText(text);
			break;
			case SLOT_RIGHT:
				labelRight.setText(text);
			break;
            case SLOT_ICON:
				labelIcon.setText(text);
                labelIcon.setIcon(icon);
			break;
		}
	}

	/**
	 * This method changes the icon of the left section in the status bar.
	 * @param slot Selects which icon will be set
	 */
	public void setSlotIcon(int slot)
	{
		switch (slot)
		{
			case SLOT_LEFT:
				labelLeft.setIcon(IconLoader.getIcon(3));
			break;
			case SLOT_CENTER:
				labelLeft.setIcon(IconLoader.getIcon(4));
			break;
            case SLOT_ICON:
                labelLeft.setIcon(IconLoader.getIcon(45));
            break;
			case SLOT_RIGHT:
				labelLeft.setIcon(IconLoader.getIcon(5));
			break;
            case 7:
                labelLeft.setIcon(IconLoader.getIcon(26));
                break;
		}
	}

    // Decodes an obfuscated string constant
    private static String decodeString(String originalString) {
        char[] ca = originalString.toCharArray();
        int l = ca.length;
        int i = 0;
        while (i < l) {
            switch (i % 5)
            {
                case 0: ca[i] = (char)(ca[i] ^ '\007');
                    break;
                case 1: ca[i] = (char)(ca[i] ^ 0x16);
                    break;
                case 2: ca[i] = (char)(ca[i] ^ '?');
                    break;
                case 3: ca[i] = (char)(ca[i] ^ '\r');
                    break;
                default: ca[i] = (char)(ca[i] ^ '%');
                    break;
            }
            i++;
        }
        return new String(ca);
    }
}
