import java.io.File;

import javax.swing.ImageIcon;

/**
 * Loads the program's icons by number from the icons folder. The folder holds
 * one blank placeholder image per number: the original art is not part of
 * this source. An icon's description is the path of its file.
 */
public class IconLoader {

	public static ImageIcon getIcon(int index) {
		// For example, index 5 gives icons/5.png, with the platform separator, relative to the
		// working directory.
		return new ImageIcon("icons" + File.separator + index + ".png");
	}
}
