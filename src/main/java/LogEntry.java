/**
 * One finished match of the user: when, against whom, its length, the score
 * and whether the user won.
 */
public class LogEntry {
	/**
	 * DetailsDialog passes this to new Date, so it is milliseconds since the epoch.
	 */
	private long time;
	private String opponent;
	/**
	 * Length and score are kept as the text given, such as "5" and "5-3".
	 */
	private String length;
	private String score;
	private boolean won;

	public LogEntry(long time, String opponent, String length, String score, boolean won) {
		this.time = time;
		this.opponent = opponent;
		this.length = length;
		this.score = score;
		this.won = won;
	}

	public long getTime() {
		return time;
	}

	// The opponent
	public String getOpponent() {
		return opponent;
	}

	// The match length
	public String getLength() {
		return length;
	}

	// The score
	public String getScore() {
		return score;
	}

	// Whether the user won
	public boolean isWon() {
		return won;
	}
}
