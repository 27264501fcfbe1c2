// A stand-in for the game's server, which is not rebuilt here. It listens on this machine and sends each
// client the packets given on its command line, then each line typed on its input, framed as the client's
// SocketClient reads them; it prints each frame that a client sends, decoded, as hex.
// Run: java stubs/GameServer.java 9999 "06 00 Lobby" "06 04 Bob"
// A packet is two-digit hex bytes, then optional text that is sent as UTF-16LE.
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
	private static final List<byte[]> packets = new ArrayList<>();

	interface Job {
		void run() throws Exception;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null; )
			add(line);
		Thread.sleep(Long.MAX_VALUE);
	}

	public static ServerSocket start(int port, String... lines) throws IOException {
		packets.clear();
		for (String line : lines)
			add(line);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		background(() -> {
			while (true) {
				Socket client = server.accept();
				background(() -> send(client));
				background(() -> receive(client));
			}
		});
		return server;
	}

	static void add(String line) {
		Matcher m = Pattern.compile("((?:\\p{XDigit}{2}(?: +|$))*)(.*)").matcher(line.trim());
		m.matches();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (String hex : m.group(1).trim().split(" +"))
			if (!hex.isEmpty())
				body.write(Integer.parseInt(hex, 16));
		body.writeBytes(m.group(2).getBytes(StandardCharsets.UTF_16LE));
		synchronized (packets) {
			packets.add(body.toByteArray());
			packets.notifyAll();
		}
	}

	static void send(Socket client) throws Exception {
		OutputStream out = client.getOutputStream();
		for (int sent = 0; ; sent++) {
			byte[] body;
			synchronized (packets) {
				while (sent == packets.size())
					packets.wait();
				body = packets.get(sent);
			}
			byte[] frame = new byte[body.length + 4];
			frame[0] = 0x7e;
			for (int i = 0; i < 3; i++)
				frame[i + 1] = (byte) (body.length >> (8 * i));
			for (int i = 0; i < body.length; i++)
				frame[i + 4] = (byte) (body[i] ^ frame[1 + i % 3]);
			out.write(frame);
			out.flush();
		}
	}

	static void receive(Socket client) throws IOException {
		DataInputStream in = new DataInputStream(client.getInputStream());
		while (true) {
			if (in.readUnsignedByte() != 0x7e)
				continue;
			byte[] key = new byte[3];
			in.readFully(key);
			byte[] body = new byte[(key[0] & 255) | (key[1] & 255) << 8 | (key[2] & 255) << 16];
			in.readFully(body);
			StringBuilder hex = new StringBuilder("received:");
			for (int i = 0; i < body.length; i++)
				hex.append(String.format(" %02x", (body[i] ^ key[i % 3]) & 255));
			System.out.println(hex);
		}
	}

	static void background(Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
