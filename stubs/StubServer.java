/*
 * A stand-in for the backgammon server, for trying the client on this
 * machine. It is not the server: it listens on the loopback address, sends the
 * login prompt, prints every line the client sends, and answers with the
 * lines of a session file. The file's blocks, separated by empty lines, are
 * sent one for each line the client sends: the first block answers the login
 * line, the next one the next line, and so on.
 *
 * Run: java stubs/StubServer.java stubs/session.txt [port]
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StubServer {
	public static void main(String[] args) throws Exception {
		List<String> blocks = new ArrayList<String>();
		StringBuilder block = new StringBuilder();
		for (String line : Files.readAllLines(Paths.get(args[0]))) {
			if (line.isEmpty()) {
				blocks.add(block.toString());
				block.setLength(0);
			} else {
				block.append(line).append("\r\n");
			}
		}
		blocks.add(block.toString());
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 4321;
		ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		System.out.println("listening on " + server.getLocalSocketAddress());
		while (true) {
			Socket client = server.accept();
			System.out.println("client " + client.getRemoteSocketAddress());
			OutputStream out = client.getOutputStream();
			out.write("login: ".getBytes("ISO-8859-1"));
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
			int next = 0;
			String line;
			while ((line = in.readLine()) != null) {
				System.out.println("> " + line.replace('\0', '.'));
				if (next < blocks.size())
					out.write(blocks.get(next++).getBytes("ISO-8859-1"));
			}
			System.out.println("client left");
			client.close();
		}
	}
}
