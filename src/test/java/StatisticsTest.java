/*
 * Serves a login, who-infos and two match results for mo, then checks the recorded ratings and
 * matches and the statistics dialog built from them.
 */
import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.Test;

public class StatisticsTest {

	@Test
	public void ratingsAndMatchesShowInTheStatistics() throws Exception {
		MainFrame frame = Program.start();
		Program.serve(frame, "1 mo 1765540000 here",
				"5 mo nat - 0 0 1500.00 100 0 0 x - -", "nat wins the 3 point match 3-1 .",
				"5 mo - - 1 0 1490.00 103 0 0 x - -", "5 mo - - 1 0 1490.00 103 0 0 x - -",
				"5 mo nat - 0 0 1490.00 103 0 0 x - -", "mo wins the 5 point match 5-2 .",
				"5 mo - - 1 0 1505.00 108 0 0 x - -");
		AppConfig config = (AppConfig) Program.get(frame, "config");
		RecordLog records = new RecordLog();
		// The five who-info lines for mo carry three distinct ratings, 1500, 1490 and 1505, and
		// three records are expected.
		assertEquals(3, records.readRatings(config).size());
		StatisticsDialog dialog = new StatisticsDialog(frame.mainFrame, records, config);
		// Two matches are expected, one of them won by mo, and the first read back has nat as its
		// opponent.
		assertEquals("2", ((JLabel) Program.get(dialog, "overviewTotalsCountValue")).getText());
		assertEquals("1", ((JLabel) Program.get(dialog, "overviewTotalsPositiveValue")).getText());
		assertEquals("nat", ((LogEntry) records.readMatches(config).firstElement()).getOpponent());
		// the limit keeps the item's categories: both match lengths
		((javax.swing.JSlider) Program.get(dialog, "limitSlider")).setValue(1);
		((javax.swing.JList) Program.get(dialog, "itemList")).setSelectedIndex(0);
		assertEquals(2, ((javax.swing.JComboBox) Program.get(dialog, "categoryCombo")).getItemCount());
		dialog.dispose();
	}
}
