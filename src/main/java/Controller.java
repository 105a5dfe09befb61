/**
 * Reads the server's lines and calls the main window's callback for each:
 * the login prompt, the numbered client protocol messages, the board lines,
 * and the plain text lines for invitations, game events, match results and
 * whois replies. Everything else is printed in the console.
 */
public class Controller {
	private MainFrame frame;
	// True between the start and the end of the message of the day
	private boolean messageOfTheDay;
	// The opponent of the last board line, and whether a game has ended since
	private String lastOpponent = "";
	private boolean gameOver;
	// The whois reply being read: its lines and its data {name, status, rating}
	private String whoisText;
	private Object[] whoisData;

	public Controller(MainFrame frame) {
		this.frame = frame;
	}

	public void handleLine(String line) {
		String[] f = line.trim().split(" +");
		// A whois reply goes on while lines start with a space. The first other line passes the
		// reply on and is then handled as usual.
		if (whoisText != null) {
			if (line.startsWith(" ")) {
				readWhoisLine(line);
				return;
			}
			frame.handleAction(whoisText, whoisData);
			whoisText = null;
		}
		if (messageOfTheDay) {
			// The message of the day ends at a line of just "4", and its lines go to the console
			// until then.
			if (line.equals("4"))
				messageOfTheDay = false;
			else
				frame.printSystem(line, 6);
		} else if (line.startsWith("login:")) {
			frame.sendLogin();
		} else if (line.startsWith("board:")) {
			readBoard(line);
		} else if (f[0].matches("[1-9]|1[0-9]")) {
			readMessage(Integer.parseInt(f[0]), f, line);
		} else if (!readText(f, line)) {
			frame.printSystem(line, 6);
		}
	}

	// The rest of the line from the given field on
	private static String rest(String[] f, int from) {
		StringBuffer text = new StringBuffer();
		for (int i = from; i < f.length; i++)
			text.append(i > from ? " " : "").append(f[i]);
		return text.toString();
	}

	private void readMessage(int code, String[] f, String line) {
		switch (code) {
		case 1:
			// f[3] is optional. f[2] must be a number, or parsing throws.
			frame.onConnected(f[1], Long.parseLong(f[2]), f.length > 3 ? f[3] : "");
			break;
		case 2:
			// the on/off settings, in the order the server sends them
			boolean[] flags = new boolean[16];
			// Fields 10, 15 and 18 are skipped. The line needs at least 21 fields.
			int[] fields = { 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 16, 17, 19, 20 };
			for (int i = 0; i < flags.length; i++)
				flags[i] = f[fields[i]].equals("1");
			frame.applyFlags(flags);
			break;
		case 3:
			messageOfTheDay = true;
			break;
		case 5:
			// who-info: a "-" stands for no value
			String[] info = new String[11];
			// The line needs at least 13 fields: the name in f[1], then 11 values.
			for (int i = 0; i < info.length; i++)
				info[i] = f[i + 2].equals("-") ? "" : f[i + 2];
			frame.handleServerLine(f[1], info);
			break;
		case 6:
			frame.setJoined(true);
			break;
		case 7:
			frame.appendHighlighted(f[1], rest(f, 2));
			break;
		case 8:
			frame.appendPartLine(f[1], rest(f, 2));
			break;
		case 9:
			frame.showMessage(f[1], Long.parseLong(f[2]), rest(f, 3));
			break;
		case 10:
			frame.appendTimestampLine(f[1]);
			break;
		case 11:
			frame.appendEventLine(f[1]);
			break;
		case 12:
			frame.appendPrivateMessage(f[1], rest(f, 2));
			break;
		case 13:
			frame.appendNotice(f[1], rest(f, 2));
			break;
		case 14:
			frame.appendNickChange(f[1], rest(f, 2));
			break;
		case 15:
			frame.appendAction(f[1], rest(f, 2));
			break;
		case 16:
			frame.appendUserEvent(f[1], rest(f, 2));
			break;
		case 17:
			frame.appendNickSystemLine(rest(f, 1));
			break;
		case 18:
			frame.appendRawLine(rest(f, 1));
			break;
		case 19:
			frame.appendStatusLine(rest(f, 1));
			break;
		}
	}

	// A board line: a new opponent starts a match log, then each new game is logged
	private void readBoard(String line) {
		String[] f = line.split(":");
		// A new opponent logs code 8 and then 6. The same opponent logs 6 only after a game has
		// ended.
		if (!f[2].equals(lastOpponent)) {
			frame.logEvent(8, f[2], " ");
			frame.logEvent(6, f[1], f[2]);
		} else if (gameOver) {
			frame.logEvent(6, f[1], f[2]);
		}
		lastOpponent = f[2];
		// This is cleared on every board, so only the first board after a game end logs a new
		// game.
		gameOver = false;
		frame.showBoard(line);
	}

	// The plain text lines that have a callback; false for any other line
	private boolean readText(String[] f, String line) {
		String name = f[0];
		if (line.matches("\\S+ wants to play a \\d+ point match with you\\.")) {
			// For "X wants to play a 5 point match with you.", f[5] is 5.
			frame.handleChannelInfo(name, f[5]);
		} else if (line.matches("\\S+ rolls \\d+ and \\d+\\.")) {
			// "X rolls 3 and 5." logs "3 5".
			frame.logEvent(0, name, f[2] + " " + f[4].replace(".", ""));
		} else if (line.matches("\\S+ moves .*")) {
			// "X moves 8-5 6-5 ." logs "8-5 6-5".
			frame.logEvent(1, name, rest(f, 2).replace(" .", "").replace(".", ""));
		} else if (line.matches("\\S+ doubles\\.")) {
			frame.logEvent(2, name, " ");
		} else if (line.matches("\\S+ accepts the double\\.")) {
			frame.logEvent(4, name, " ");
		} else if (line.matches("\\S+ wins the game and gets \\d+ points?\\.")) {
			frame.logEvent(7, name, f[6]);
			gameOver = true;
		} else if (line.matches("\\S+ wins the \\d+ point match \\d+-\\d+ \\.")) {
			// For "X wins the 5 point match 5-3 .", f[3] is 5 and f[6] is 5-3.
			frame.logEvent(9, name, f[3]);
			frame.handleResult(line);
			frame.logAction(f[3], f[6], name.equals(frame.getNickname()));
			// Clearing this makes the next board start a new match log, even against the same
			// opponent.
			lastOpponent = "";
		} else if (line.matches("Information about \\S+:")) {
			whoisText = line;
			// "Information about X:" gives the name X without the colon, with an empty status and
			// a rating of 0.
			whoisData = new Object[] { f[2].substring(0, f[2].length() - 1), "", new Double(0) };
		} else {
			return false;
		}
		return true;
	}

	// A line of a whois reply: its status and rating go to the buddy list
	private void readWhoisLine(String line) {
		whoisText = whoisText + "\n" + line;
		String[] f = line.trim().split(" +");
		if (f[0].equals("Rating:")) {
			whoisData[2] = Double.valueOf(f[1]);
		} else if (whoisData[1].equals("")) {
			whoisData[1] = line.trim();
		}
	}
}
