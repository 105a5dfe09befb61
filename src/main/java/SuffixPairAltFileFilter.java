/*
 * Lets a file chooser show directories, so the user can navigate, and files whose names end in
 * lowercase .rtf.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FileSelector's filter for the rich format.
 */
public class SuffixPairAltFileFilter extends FileFilter {
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().endsWith(".rtf");
	}

	public String getDescription() {
		return "Rich text (*.rtf)";
	}
}
