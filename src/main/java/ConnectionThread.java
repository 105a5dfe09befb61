import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.swing.SwingUtilities;

/**
 * The connection to the server. Each connection reads the server's lines on
 * a thread of its own and hands them to the Controller on the event thread;
 * the lines to send wait in a MessageQueue, the priority ones first, for a
 * second thread that writes them.
 */
public class ConnectionThread implements Runnable {
	private MainFrame frame;
	private Controller controller;
	private MessageQueue queue = new MessageQueue();
	private Socket socket;
	private String host;
	private int port;

	public ConnectionThread(MainFrame frame, Controller controller) {
		this.frame = frame;
		this.controller = controller;
	}

	// Connects on a new thread, which then reads the server's lines
	public void connect(String host, int port) {
		// Any previous socket is closed first, which makes its reading thread leave its loop.
		disconnect();
		this.host = host;
		this.port = port;
		// The connect happens on the new thread, so the event thread never waits for the server.
		new Thread(this).start();
	}

	public void disconnect() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
	}

	public void sendMessage(String line, boolean priority) {
		// Lines given while not connected are dropped.
		if (socket != null && !socket.isClosed())
			queue.enqueue(line, priority);
	}

	public void run() {
		Socket connection;
		try {
			connection = new Socket(host, port);
		} catch (IOException e) {
			report(e.getMessage(), false);
			return;
		}
		// The socket is set only after the connect succeeds, so nothing is queued before then.
		socket = connection;
		report(host + ":" + port, true);
		startWriter(connection);
		try {
			InputStream in = connection.getInputStream();
			StringBuffer line = new StringBuffer();
			int c;
			// Each byte becomes one char, so only single-byte text comes through unchanged.
			while ((c = in.read()) != -1) {
				if (c == '\n') {
					hand(line.toString());
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
					// the login prompt ends without a line end
					if (line.toString().equals("login: ")) {
						hand(line.toString());
						line.setLength(0);
					}
				}
			}
		} catch (IOException e) {
		}
		disconnect();
		// The writer checks for a closed socket only between lines, so an empty priority line is
		// queued for it. Empty lines are never sent.
		queue.enqueue("", true);
		report(host + ":" + port, false);
	}

	// Writes the queued lines until the connection is closed
	private void startWriter(final Socket connection) {
		new Thread() {
			public void run() {
				try {
					OutputStream out = connection.getOutputStream();
					while (!connection.isClosed()) {
						String line = queue.dequeue();
						if (line.length() > 0) {
							// Each line goes out ending in \r\n, in the platform's default
							// charset.
							out.write((line + "\r\n").getBytes());
							out.flush();
						}
					}
				} catch (IOException e) {
				}
			}
		}.start();
	}

	// Hands a server line to the Controller on the event thread
	private void hand(final String line) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				controller.handleLine(line);
			}
		});
	}

	// Shows the connection's state in the main window
	private void report(final String text, final boolean connected) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.setConnectedFlag(connected);
				frame.setConnectedUi(connected);
				frame.printSystem(text, connected ? 7 : 5);
			}
		});
	}
}
