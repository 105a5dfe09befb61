import java.awt.Color;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Reads and writes the user profiles. A profile is a folder named after its
 * user in the profile folder (AppConfig.workingDirectory). It holds the
 * settings, the toolbar buttons, the buddies and the ignored names. The name
 * of the last user is kept in the profile folder itself.
 */
public class ConfigStore {
	private static final String LAST_USER = "lastuser.txt";
	private static final String SETTINGS = "settings.properties";
	private static final String BUTTONS = "buttons.txt";
	private static final String BUDDIES = "buddies.txt";
	private static final String IGNORED = "ignored.txt";
	private static final String ALIASES = "aliases.txt";

	// Returns the file of the given name in the profile of the current user
	static File profileFile(AppConfig config, String name) {
		// For example, a user named u gives workingDirectory/u/settings.properties for the
		// settings.
		return new File(new File(config.workingDirectory, config.userName), name);
	}

	// Returns the lines of the file, or none when there is no such file
	static Vector readLines(File file) {
		Vector lines = new Vector();
		// Any read error is ignored and the lines read so far are returned, so a missing file
		// reads as empty.
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line;
			while ((line = in.readLine()) != null)
				lines.addElement(line);
			in.close();
		} catch (IOException e) {
		}
		return lines;
	}

	// Writes the lines to the file
	private static void writeLines(File file, Vector lines) {
		try {
			// The folder is created first, so the first save of a new user works.
			file.getParentFile().mkdirs();
			FileWriter out = new FileWriter(file);
			for (int i = 0; i < lines.size(); i++)
				out.write(lines.elementAt(i) + "\n");
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// The name of the last user, "" when there is none
	public static String readUserName(AppConfig config) {
		Vector lines = readLines(new File(config.workingDirectory, LAST_USER));
		// Only the first line counts.
		return lines.isEmpty() ? "" : (String) lines.firstElement();
	}

	// Remembers the current user as the last one
	public static void saveLastUser(AppConfig config) {
		Vector lines = new Vector();
		lines.addElement(config.userName);
		writeLines(new File(config.workingDirectory, LAST_USER), lines);
	}

	public static void load(AppConfig config) {
		loadSettings(config);
	}

	// Reads the settings of the current user's profile into the config
	public static void loadSettings(AppConfig config) {
		Properties values = new Properties();
		try {
			FileInputStream in = new FileInputStream(profileFile(config, SETTINGS));
			values.load(in);
			in.close();
		} catch (IOException e) {
			// Without a settings file the config keeps its current values.
			return;
		}
		// Every public field of AppConfig counts as a setting, so a new public field is loaded and
		// saved with no further code.
		Field[] fields = AppConfig.class.getFields();
		for (int i = 0; i < fields.length; i++) {
			String value = values.getProperty(fields[i].getName());
			// Missing keys, static fields and workingDirectory are skipped, and those fields keep
			// their values.
			if (value == null || !isStored(fields[i]))
				continue;
			try {
				// Only String, int, boolean, float and Color fields are read back. A field of any
				// other type keeps its value, although it is written.
				Class type = fields[i].getType();
				if (type == String.class)
					fields[i].set(config, value);
				else if (type == int.class)
					fields[i].setInt(config, Integer.parseInt(value));
				else if (type == boolean.class)
					fields[i].setBoolean(config, Boolean.valueOf(value).booleanValue());
				else if (type == float.class)
					fields[i].setFloat(config, Float.parseFloat(value));
				else if (type == Color.class)
					fields[i].set(config, new Color(Integer.parseInt(value)));
			} catch (Exception e) {
				// A bad value is reported and skipped, so the remaining settings still load.
				System.err.println(fields[i].getName() + ": " + e);
			}
		}
	}

	// Writes the config into the current user's profile
	public static void flushSettings(AppConfig config) {
		Properties values = new Properties();
		Field[] fields = AppConfig.class.getFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				// A Color is written as getRGB(), an int that includes alpha. new Color(int) reads
				// it back as the opaque colour.
				Object value = fields[i].get(config);
				// Null fields are not written, so the next load leaves them unchanged.
				if (isStored(fields[i]) && value != null)
					values.setProperty(fields[i].getName(),
							value instanceof Color ? String.valueOf(((Color) value).getRGB()) : String.valueOf(value));
			} catch (IllegalAccessException e) {
			}
		}
		try {
			profileFile(config, SETTINGS).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(profileFile(config, SETTINGS));
			values.store(out, null);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Whether a field is a setting of the profile: the profile folder is not
	private static boolean isStored(Field field) {
		// workingDirectory is never stored because the settings file is found through it.
		return !Modifier.isStatic(field.getModifiers()) && !field.getName().equals("workingDirectory");
	}

	// The toolbar buttons: one line each, the command and the icon's file
	public static Vector loadButtons(AppConfig config) {
		Vector buttons = new Vector();
		Vector lines = readLines(profileFile(config, BUTTONS));
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			// The icon path follows the last tab, so a command may hold tabs. A line without a tab
			// gives an empty command and uses the whole line as the icon path.
			int tab = line.lastIndexOf('\t');
			JButton button = new JButton(new ImageIcon(line.substring(tab + 1)));
			button.setMargin(new Insets(1, 1, 1, 1));
			button.setActionCommand(line.substring(0, Math.max(tab, 0)));
			button.setToolTipText(button.getActionCommand());
			button.setRequestFocusEnabled(false);
			buttons.addElement(button);
		}
		return buttons;
	}

	public static void saveButtons(AppConfig config, Vector buttons) {
		Vector lines = new Vector();
		for (int i = 0; i < buttons.size(); i++) {
			Icon icon = ((JButton) buttons.elementAt(i)).getIcon();
			// The icon is stored by its description, which is the file name for an ImageIcon made
			// from one. Other icons store an empty path.
			lines.addElement(((JButton) buttons.elementAt(i)).getActionCommand() + "\t"
					+ (icon instanceof ImageIcon ? ((ImageIcon) icon).getDescription() : ""));
		}
		writeLines(profileFile(config, BUTTONS), lines);
	}

	// The buddies: Object[]{String name, Color, Double rating}, one line each
	public static Vector loadBuddies(AppConfig config) {
		Vector rows = new Vector();
		Vector lines = readLines(profileFile(config, BUDDIES));
		for (int i = 0; i < lines.size(); i++) {
			// A line needs a name, an RGB int and a rating, separated by tabs. A short or
			// unparsable line is reported and dropped.
			String[] fields = ((String) lines.elementAt(i)).split("\t");
			try {
				rows.addElement(new Object[] { fields[0], new Color(Integer.parseInt(fields[1])), Double.valueOf(fields[2]) });
			} catch (RuntimeException e) {
				System.err.println(lines.elementAt(i) + ": " + e);
			}
		}
		return rows;
	}

	public static void saveBuddies(AppConfig config, Vector rows) {
		Vector lines = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.elementAt(i);
			// Fields are written in the order loadBuddies reads them: name, RGB int, rating.
			lines.addElement(row[0] + "\t" + ((Color) row[1]).getRGB() + "\t" + row[2]);
		}
		writeLines(profileFile(config, BUDDIES), lines);
	}

	// The ignored names, one a line
	public static Vector loadIgnored(AppConfig config) {
		// The names are the raw lines, so an empty line becomes an empty name.
		return readLines(profileFile(config, IGNORED));
	}

	public static void saveIgnored(AppConfig config, Vector names) {
		writeLines(profileFile(config, IGNORED), names);
	}

	// The aliases: Object[]{String name, String value}, one line each
	public static Vector loadAliases(AppConfig config) {
		Vector aliases = new Vector();
		Vector lines = readLines(profileFile(config, ALIASES));
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			int tab = line.indexOf('\t');
			// The name ends at the first tab, so a value may hold tabs. A line without a tab gives
			// an empty name and uses the whole line as the value.
			aliases.addElement(new Object[] { line.substring(0, Math.max(tab, 0)), line.substring(tab + 1) });
		}
		return aliases;
	}

	public static void saveAliases(AppConfig config, Vector aliases) {
		Vector lines = new Vector();
		for (int i = 0; i < aliases.size(); i++)
			lines.addElement(((Object[]) aliases.elementAt(i))[0] + "\t" + ((Object[]) aliases.elementAt(i))[1]);
		writeLines(profileFile(config, ALIASES), lines);
	}
}
