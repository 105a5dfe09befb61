/*
 * Drives the main window with server lines, both directly and over a loopback socket. The first
 * test feeds login, player, chat and invitation lines, then checks the connected state, nickname,
 * player table, chat text and invitation table. The second runs a small server that sends a login
 * prompt. It checks the exact login line the client sends, confirms the login and then closes the
 * link. The third points registration at a port nobody listens on and waits for an error window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Test;

public class ConnectionTest {

	@Test
	public void serverLinesBecomeTheWindowsState() throws Exception {
		MainFrame frame = Program.start();
		Program.serve(frame, "1 ivy 1765540000 host.example.org",
				"5 jo - - 1 0 1500.00 10 0 0 x - -", "5 kim - - 0 0 1400.00 20 0 0 y - -",
				"12 jo good luck", "kim wants to play a 7 point match with you.");
		assertTrue(frame.isConnected());
		assertEquals("ivy", frame.getNickname());
		// The two player lines give two rows, one each for jo and kim.
		assertEquals(2, ((javax.swing.table.TableModel) Program.get(Program.get(frame, "catalogPanel"), "tableModel")).getRowCount());
		assertTrue(((LogScrollPane) Program.get(frame, "chatPane")).textPane.getText().contains("jogood luck"));
		// The invitation line adds one row to the invitations table.
		assertEquals(1, ((RatingTable) Program.get(frame, "statsPanel")).getRowCount());
	}

	@Test
	public void connectionLogsInAndHandsOnTheServersLines() throws Exception {
		// Port 0 asks the system for a free port; binding to loopback keeps the traffic on this
		// machine.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		MainFrame frame = Program.start();
		AppConfig config = (AppConfig) Program.get(frame, "config");
		config.portNumber = server.getLocalPort();
		java.lang.reflect.Field login = MainFrame.class.getDeclaredField("loginCommand");
		login.setAccessible(true);
		// loginCommand is set by reflection so the client sends this exact line after the prompt.
		login.set(frame, "login lee pw");
		frame.connectToServer();
		Socket client = server.accept();
		OutputStream out = client.getOutputStream();
		// The prompt is sent without a line end, and the client must still answer it.
		out.write("login: ".getBytes());
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
		assertEquals("login lee pw", in.readLine());
		out.write("1 lee 1765540000 here\r\n".getBytes());
		out.flush();
		// The link runs on another thread, so the test polls up to 50 times at 100 ms, about 5
		// seconds.
		for (int i = 0; i < 50 && !frame.isConnected(); i++)
			Thread.sleep(100);
		assertTrue(frame.isConnected());
		// Closing both ends must lead the client to notice and drop its connected state, which the
		// second polling loop waits for.
		client.close();
		server.close();
		for (int i = 0; i < 50 && frame.isConnected(); i++)
			Thread.sleep(100);
		assertTrue(!frame.isConnected());
	}

	@Test
	public void refusedRegistrationIsReported() throws Exception {
		MainFrame frame = Program.start();
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		((AppConfig) Program.get(frame, "config")).portNumber = closed.getLocalPort();
		// The port was bound only to learn a free number; after closing it, connecting to it
		// should be refused.
		closed.close();
		// A one-element array lets the lambdas, which can capture only effectively final locals,
		// write the outcome.
		final boolean[] reported = new boolean[1];
		Program.answer((AbstractButton) Program.get(frame, "channelItem"), LoginDialog2.class, dialog -> {
			try {
				((JTextField) Program.get(dialog, "userNameField")).setText("newbie");
				((JTextField) Program.get(dialog, "passwordField")).setText("secret");
				((JTextField) Program.get(dialog, "confirmField")).setText("secret");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			Program.press(dialog, "okButton");
			// the dialog's worker shows the error; then the dialog is cancelled
			final Timer wait = new Timer(100, null);
			final int[] ticks = new int[1];
			wait.addActionListener(e -> {
				for (Window window : dialog.getOwnedWindows())
					if (window.isShowing()) {
						reported[0] = true;
						window.dispose();
					}
				// After the error is seen or 50 ticks pass, the timer stops and the test presses
				// cancel so the dialog can return.
				if (reported[0] || ++ticks[0] > 50) {
					wait.stop();
					Program.press(dialog, "cancelButton");
				}
			});
			wait.start();
		});
		// This holds only if some window owned by the dialog was showing.
		assertTrue(reported[0]);
	}
}
