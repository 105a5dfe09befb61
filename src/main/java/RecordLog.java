import java.util.Vector;

/**
 * The user's rating history and match results, kept in his profile: one line
 * per rating (time, rating, experience) and one per finished match (time,
 * opponent, length, score, won).
 */
public class RecordLog {
	private static final String RATINGS = "ratings.txt";
	private static final String MATCHES = "matches.txt";

	// Records the rating unless the experience is the one recorded last
	public void logRating(AppConfig config, String rating, String experience) {
		Vector lines = ConfigStore.readLines(ConfigStore.profileFile(config, RATINGS));
		// Only the last line is compared, and as text. An experience seen earlier but not last is
		// recorded again.
		if (!lines.isEmpty() && ((String) lines.lastElement()).endsWith("\t" + experience))
			return;
		// Times are milliseconds since the epoch. Fields are tab-separated, so a value holding a
		// tab would shift the fields read back.
		append(config, RATINGS, System.currentTimeMillis() + "\t" + rating + "\t" + experience);
	}

	// Records a finished match
	public void logMatch(AppConfig config, String opponent, String length, String score, boolean won) {
		append(config, MATCHES, System.currentTimeMillis() + "\t" + opponent + "\t" + length + "\t" + score + "\t" + won);
	}

	private void append(AppConfig config, String name, String line) {
		// Creates the profile folder on the first write.
		ConfigStore.profileFile(config, name).getParentFile().mkdirs();
		LayoutUtil.appendToFile(line + "\n", ConfigStore.profileFile(config, name));
	}

	// The ratings as Object[]{Long time, Float rating}, newest first
	public Vector readRatings(AppConfig config) {
		Vector records = new Vector();
		Vector lines = ConfigStore.readLines(ConfigStore.profileFile(config, RATINGS));
		for (int i = 0; i < lines.size(); i++) {
			String[] fields = ((String) lines.elementAt(i)).split("\t");
			// Inserting at the front turns the file's oldest-first order into newest first.
			records.insertElementAt(new Object[] { Long.valueOf(fields[0]), Float.valueOf(fields[1]) }, 0);
		}
		return records;
	}

	// The matches as LogEntry, newest first
	public Vector readMatches(AppConfig config) {
		Vector entries = new Vector();
		Vector lines = ConfigStore.readLines(ConfigStore.profileFile(config, MATCHES));
		for (int i = 0; i < lines.size(); i++) {
			String[] fields = ((String) lines.elementAt(i)).split("\t");
			entries.insertElementAt(new LogEntry(Long.parseLong(fields[0]), fields[1], fields[2], fields[3], Boolean.valueOf(fields[4]).booleanValue()), 0);
		}
		return entries;
	}
}
