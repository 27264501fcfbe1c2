/*
 * Runs the game against real sockets on this machine to check the network path: notification
 * packets becoming dialog lines, a frame whose header arrives in two reads, the bytes a send puts
 * on the wire, and what Back does to the connection. The socket and the dialog list are statics
 * that outlast a test, so each test starts by clearing both.
 */
package com.dorrirel.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrirel.android.GameActivity;
import com.dorrirel.android.Main;
import com.dorrirel.android.utils.EPSProtocol;
import com.dorrirel.gamestage.login;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	@Before
	public void reset() {
		EPSSocket2._instance = null;
		Main.Dialogs.clear();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// lets the socket's thread post its packets, for up to five seconds
	private static void awaitDialogs(int count) throws InterruptedException {
		// Each round sleeps 50 ms of real time so the socket's thread can read and post, then
		// idles the looper so that what it posted runs. A hundred rounds give up to five seconds.
		for (int i = 0; i < 100 && Main.Dialogs.size() < count; i++) {
			Thread.sleep(50);
			idle(50);
		}
	}

	@Test
	public void notificationsBecomeDialogLinesInOrder() throws Exception {
		// Of the four packets, only 06 00 and 06 04 are expected to become lines. The count of two
		// checks that 06 09 and 05 00 add none.
		try (ServerSocket server = GameServer.start(9999, "06 00 Lobby", "06 09 x", "05 00 x", "06 04 Bob")) {
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			// Six seconds of looper time carry the startup stage through to login, which gets the
			// socket.
			idle(6000);
			awaitDialogs(2);
			assertEquals(2, Main.Dialogs.size());
			assertEquals("You joined channel [Lobby]", Main.Dialogs.get(0).text);
			assertEquals("Your friend [Bob] is online", Main.Dialogs.get(1).text);
			activity.onBackPressed();
		}
	}

	@Test
	public void aHeaderSplitAcrossReadsIsKept() throws Exception {
		try (ServerSocket server = new ServerSocket(9999)) {
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			idle(6000);
			OutputStream out = server.accept().getOutputStream();
			EPSProtocol p = new EPSProtocol();
			p.writeBytes(new byte[] {6, 0});
			p.writeBytes("Lobby".getBytes(StandardCharsets.UTF_16LE));
			byte[] frame = p.getBuffer();
			// Only the marker and the first length byte go out first. The 1.2 s pause lets the
			// client read this cut-off header before the rest arrives.
			out.write(frame, 0, 2);
			out.flush();
			Thread.sleep(1200);
			out.write(frame, 2, frame.length - 2);
			out.flush();
			awaitDialogs(1);
			assertEquals(1, Main.Dialogs.size());
			assertEquals("You joined channel [Lobby]", Main.Dialogs.get(0).text);
			activity.onBackPressed();
		}
	}

	@Test
	public void sendPutsTheFrameOnTheWire() throws Exception {
		int port;
		// Binding port 0 and closing at once leaves a port with nothing listening, so the first
		// connect is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		// a refused connection is not kept: the next getInstance connects
		assertFalse(EPSSocket2.getInstance("127.0.0.1", port).isConnected());
		try (ServerSocket server = new ServerSocket(port)) {
			EPSSocket2 socket = EPSSocket2.getInstance("127.0.0.1", port);
			assertTrue(socket.isConnected());
			Socket peer = server.accept();
			EPSProtocol p = new EPSProtocol();
			p.writeBytes(new byte[] {6, 1, 0x41, 0x7e});
			socket.send(p);
			byte[] wire = new byte[8];
			new DataInputStream(peer.getInputStream()).readFully(wire);
			// Length 4 goes out low byte first as 4, 0, 0. Body byte i is XORed with frame byte 1
			// + i % 3, giving 4, 0, 0, 4 in turn, so only the first and fourth body bytes change.
			assertArrayEquals(new byte[] {0x7e, 4, 0, 0, 6 ^ 4, 1, 0x41, 0x7e ^ 4}, wire);
			socket.onStop();
		}
	}

	@Test
	public void backStopsOnlyTheLoginStage() throws Exception {
		try (ServerSocket server = new ServerSocket(9999)) {
			GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			// The stage is still startup here, and the assertion checks that Back leaves the
			// activity running.
			activity.onBackPressed();
			assertFalse(activity.isFinishing());
			idle(6000);
			EPSSocket2 first = EPSSocket2._instance;
			assertTrue(first.isConnected());
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
			// Back on login closes the socket, and its thread must end within two seconds.
			assertTrue(first.isClosed());
			first.thread.join(2000);
			assertFalse(first.thread.isAlive());

			// a second start in the same process connects again
			Robolectric.buildActivity(GameActivity.class).setup().get();
			idle(6000);
			assertTrue(Main.CurrentStage instanceof login);
			assertTrue(EPSSocket2._instance.isConnected());
			assertFalse(EPSSocket2._instance.isClosed());
		}
	}
}
