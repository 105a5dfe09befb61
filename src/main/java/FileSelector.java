/*
 * Extends the file chooser so that the suggested file name follows the filter the user picks. The
 * constructor records a base name from the default file, installs two filters and registers the
 * chooser as its own property listener. On a matching property change, propertyChange trims that
 * stored base name and appends a suffix. AppConfig.environmentFlag decides whether the suffix
 * comes from the current filter's description or is a fixed one. The fileName and selectedFile
 * fields carry state from one event to the next.
 */
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileSelector extends JFileChooser
	implements PropertyChangeListener {

    /**
     * Base name taken from the default file; propertyChange trims it in place, so each later event
     * works on the already shortened name.
     */
    private String fileName;
    /**
     * Last file handed to setSelectedFile; when no description prefix matches, this previous value
     * is selected again.
     */
    private File selectedFile;

    private SuffixPairAltFileFilter unusedFilter;
    private DirOrSuffixFileFilter choosableFilter;
    private SuffixPairFileFilter defaultFilter;

    public FileSelector() { this(new File("")); }

    public FileSelector(File defaultFile) {
        super(defaultFile);

        fileName = defaultFile.getName();
        selectedFile = defaultFile;

        setSelectedFile(defaultFile);
        // With the accept-all filter off, only the filters added below are offered in the chooser.
        setAcceptAllFileFilterUsed(false);
        addChoosableFileFilter(new DirOrSuffixFileFilter());
        // The listener is registered before setFileFilter, so the filter set on the next line
        // already reaches propertyChange.
        addPropertyChangeListener(this);
        setFileFilter(new SuffixPairFileFilter());
    }

    // Renames the selected file after the current file filter
    public void propertyChange(PropertyChangeEvent event) {
		// Read once per event; zero picks the suffix from the filter description, any other value
		// uses one fixed suffix.
		int flowFlag = AppConfig.environmentFlag;
        String propName = event.getPropertyName();
        if (propName.equals(decodeString(""))) {
            FileFilter filter = getFileFilter();
			// lastIndexOf returns -1 when the separator is absent, and then the name is left
			// untrimmed.
			int separatorIndex = fileName.lastIndexOf("");
            if (flowFlag == 0) {
                if (separatorIndex != -1) {
                    fileName = fileName.substring(0, fileName.lastIndexOf(""));
                }
                // The first description prefix that matches supplies the suffix; the later checks
                // are skipped.
                if (filter.getDescription().startsWith(decodeString("")))
                    selectedFile = new File(fileName + decodeString(""));
                else if (filter.getDescription().startsWith(decodeString("")))
                    selectedFile = new File(fileName + decodeString(""));
                else if (filter.getDescription().startsWith(decodeString("")))
                    selectedFile = new File(fileName + decodeString(""));
            } else if (separatorIndex != 0) {
                selectedFile = new File(fileName + decodeString(""));
            }
            // Re-applies the selection even when no branch above changed selectedFile.
            setSelectedFile(selectedFile);
        }
    }

	// XORs each character with a repeating five-value key
	private static String decodeString(String s) {
		// The key cycles every five characters, so position 7 uses 7 % 5 = 2, giving key 55; XOR
		// undoes itself, so applying it twice restores the input.
		char[] chars = s.toCharArray();
		int n = chars.length;
		int j = 0;
		while (j < n) {
			int key;
			switch (j % 5) {
				case 0:
					key = 85;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 80;
					break;
				default:
					key = 82;
					break;
			}
			chars[j] = (char) (chars[j] ^ key);
			j++;
		}
		return new String(chars);
	}

}
