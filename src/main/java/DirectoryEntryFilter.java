/*
 * Filename filter that accepts an entry only when it is a directory holding three specific files,
 * whose names xorText produces from stored strings.
 */
import java.io.File;
import java.io.FilenameFilter;

public class DirectoryEntryFilter implements FilenameFilter
{
    public boolean accept(final File dir, final String name)
    {
        final File tmp = new File(dir, name);
        // The checks run left to right and stop at the first false, so a non-directory never has
        // its file names looked up.
        return tmp.isDirectory()
                && new File(dir + File.separator + name, xorText("")).exists()
                && new File(dir + File.separator + name, xorText("")).exists()
                && new File(dir + File.separator + name, xorText("")).exists();
    }

    // XORs each character with a repeating five-value key
    private static String xorText(String text)
    {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length)
        {
            int key;
            // The key cycles every five characters, so characters 0, 5 and 10 share one; XOR is
            // its own inverse, so a second pass over the result gives back the input.
            switch (index % 5)
            {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        return new String(chars);
    }
}
