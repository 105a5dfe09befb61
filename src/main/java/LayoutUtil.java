import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Static helpers shared by the windows: grid bag placement, saving text to a
 * file and turning a host name or a country code into a country name.
 */
public class LayoutUtil {

	// Switched by the colour dialog, read by the board geometry
	static boolean enabled;

	// Adds the component to the container with the given grid bag constraints
	public static void addComponent(Container container, Component component,
			int gridx, int gridy, int gridwidth, int gridheight, int fill,
			int anchor, double weightx, double weighty, int top, int left,
			int bottom, int right) {
		// GridBagConstraints takes the weights before anchor and fill, the reverse of this
		// method's order. There is no internal padding.
		container.add(component, new GridBagConstraints(gridx, gridy,
				gridwidth, gridheight, weightx, weighty, anchor, fill,
				new Insets(top, left, bottom, right), 0, 0));
	}

	// Appends the text to the file
	public static void appendToFile(String text, File file) {
		try {
			// true means append. The file is created when missing.
			FileWriter writer = new FileWriter(file, true);
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Returns the country of a host name's top level domain or of a
	// two-letter code, or "" when it names none
	public static String translateSimpleName(String name) {
		// "a.b.de" and "de" both give Germany. A name without a dot is taken whole.
		String code = name.substring(name.lastIndexOf('.') + 1).toUpperCase();
		if (Arrays.asList(Locale.getISOCountries()).contains(code))
			return new Locale("", code).getDisplayCountry(Locale.ENGLISH);
		return "";
	}
}
