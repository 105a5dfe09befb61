import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FileSelector's filter for the plain format: a board diagram in a text file.
 */
public class SuffixPairFileFilter extends FileFilter {
	public boolean accept(File file) {
		// Directories pass so the chooser can browse. The suffix match is case-sensitive.
		return file.isDirectory() || file.getName().endsWith(".txt");
	}

	public String getDescription() {
		return "Board diagram (*.txt)";
	}
}
