import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FileSelector's filter for the binary format: a position file.
 */
public class DirOrSuffixFileFilter extends FileFilter {
	public boolean accept(File file) {
		// Folders pass so the chooser can browse. The suffix check is case-sensitive.
		return file.isDirectory() || file.getName().endsWith(".pos");
	}

	public String getDescription() {
		return "Position file (*.pos)";
	}
}
