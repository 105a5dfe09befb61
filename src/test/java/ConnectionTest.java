import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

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
		assertEquals(2, ((javax.swing.table.TableModel) Program.get(Program.get(frame, "catalogPanel"), "tableModel")).getRowCount());
		assertTrue(((LogScrollPane) Program.get(frame, "chatPane")).textPane.getText().contains("jogood luck"));
		assertEquals(1, ((RatingTable) Program.get(frame, "statsPanel")).getRowCount());
	}

	@Test
	public void connectionLogsInAndHandsOnTheServersLines() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		MainFrame frame = Program.start();
		AppConfig config = (AppConfig) Program.get(frame, "config");
		config.portNumber = server.getLocalPort();
		java.lang.reflect.Field login = MainFrame.class.getDeclaredField("loginCommand");
		login.setAccessible(true);
		login.set(frame, "login lee pw");
		frame.connectToServer();
		Socket client = server.accept();
		OutputStream out = client.getOutputStream();
		out.write("login: ".getBytes());
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
		assertEquals("login lee pw", in.readLine());
		out.write("1 lee 1765540000 here\r\n".getBytes());
		out.flush();
		for (int i = 0; i < 50 && !frame.isConnected(); i++)
			Thread.sleep(100);
		assertTrue(frame.isConnected());
		client.close();
		server.close();
		for (int i = 0; i < 50 && frame.isConnected(); i++)
			Thread.sleep(100);
		assertTrue(!frame.isConnected());
	}
}
