/*
 * Changes settings in one profile, switches to another and back through the private switchProfile
 * on the event thread, and checks that the settings and both profile folders survive.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JToggleButton;

import org.junit.Test;

public class ProfileTest {

	@Test
	public void settingsComeBackAndTheSwitchLoadsAnotherProfile() throws Exception {
		MainFrame frame = Program.start();
		AppConfig config = (AppConfig) Program.get(frame, "config");
		JToggleButton timestampToggle = (JToggleButton) Program.get(frame, "timestampToggle");
		config.userName = "ann";
		timestampToggle.setSelected(false);
		// The toggle is cleared first, so doClick always leaves it selected, whatever its starting
		// state.
		timestampToggle.doClick();
		config.tempPath = "Serif";
		config.rowHeight = 17;
		Program.call(frame, "switchProfile", String.class, "ben");
		assertFalse(timestampToggle.isSelected());
		// A new AppConfig reads the profile switched to last, here ben.
		assertEquals("ben", new AppConfig().userName);

		List<String> profiles = Arrays.asList(new File(config.workingDirectory + File.separator).list(new DirectoryFilter()));
		assertTrue(profiles.contains("ann"));
		Program.call(frame, "switchProfile", String.class, "ann");
		assertTrue(timestampToggle.isSelected());
		assertTrue(new File(config.workingDirectory, "ben").isDirectory());

		AppConfig read = new AppConfig();
		assertEquals("ann", read.userName);
		// Expected true because the timestamp toggle was the only setting in ann's profile changed
		// by a click.
		assertTrue(read.readOnly);
		assertEquals("Serif", read.tempPath);
		assertEquals(17, read.rowHeight);
	}
}
