/*
 * Starts the program through its main method and checks that the main window shows with its menus
 * and the expected count of each panel type.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import org.junit.Test;

public class ProgramTest {

	/**
	 * Walks the tree depth first, adding each component before its children; a JTabbedPane holds
	 * all its tab contents as children, so hidden tabs are counted too.
	 */
	private static void collect(Component component, List<Component> parts) {
		parts.add(component);
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
				collect(child, parts);
	}

	/**
	 * isInstance also counts subclasses of the given type.
	 */
	private static int count(List<Component> parts, Class type) {
		int n = 0;
		for (Component part : parts)
			if (type.isInstance(part))
				n++;
		return n;
	}

	@Test
	public void startShowsTheMainWindowWithItsParts() {
		JavaFIBS2001.main(new String[0]);
		JFrame main = null;
		// The main window is taken as a showing JFrame with a menu bar; if several match, the last
		// one listed wins.
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && frame instanceof JFrame && ((JFrame) frame).getJMenuBar() != null)
				main = (JFrame) frame;
		assertTrue(main != null);
		assertEquals(5, main.getJMenuBar().getMenuCount());
		List<Component> parts = new ArrayList<Component>();
		collect(main.getContentPane(), parts);
		assertEquals(1, count(parts, ViewPanel.class));
		assertEquals(1, count(parts, EntryPanel.class));
		assertEquals(1, count(parts, RatingTable.class));
		assertEquals(1, count(parts, QuoteTable.class));
		assertEquals(1, count(parts, KeyListTable.class));
		assertEquals(3, count(parts, LogScrollPane.class));
		assertEquals(1, count(parts, HistoryTextField.class));
		assertTrue(count(parts, JToolBar.class) >= 1);
		for (Component part : parts)
			if (part instanceof JTabbedPane)
				assertTrue(((JTabbedPane) part).getTabCount() >= 2);
	}
}
