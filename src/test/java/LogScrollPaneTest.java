/*
 * Checks that LogScrollPane joins appended pieces, styled or with a null style, in its text pane.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogScrollPaneTest {

	@Test
	public void appendedTextShowsInThePane() {
		LogScrollPane pane = new LogScrollPane();
		pane.append("first line\n", pane.getStyle(""));
		pane.append("second", null);
		assertEquals("first line\nsecond", pane.textPane.getText());
	}
}
