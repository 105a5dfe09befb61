/**
 * One finished match of the user: when, against whom, its length, the score
 * and whether the user won.
 */
public class LogEntry {
	private long time;
	private String source;
	private String note;
	private String detail;
	private boolean flagged;

	public LogEntry(long time, String source, String note, String detail, boolean flagged) {
		this.time = time;
		this.source = source;
		this.note = note;
		this.detail = detail;
		this.flagged = flagged;
	}

	public long getTime() {
		return time;
	}

	// The opponent
	public String getSource() {
		return source;
	}

	// The match length
	public String getNote() {
		return note;
	}

	// The score
	public String getDetail() {
		return detail;
	}

	// Whether the user won
	public boolean isFlagged() {
		return flagged;
	}
}
