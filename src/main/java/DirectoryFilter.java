/*
 * Accepts a name only when it resolves to a directory inside the given folder.
 */
import java.io.File;
import java.io.FilenameFilter;

public class DirectoryFilter implements FilenameFilter {
  public boolean accept(File dir, String name) {
    return (new File(String.valueOf(dir) + File.separator + name)).isDirectory();
  }
}
