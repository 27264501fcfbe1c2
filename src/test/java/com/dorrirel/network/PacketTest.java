/*
 * Unit tests of the packet layer that need no Android runtime. PacketDecryption must find a frame
 * after stray bytes and across split writes. PacketChain must route a buffer down its tree, one
 * byte per level.
 */
package com.dorrirel.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrirel.android.utils.EPSProtocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class PacketTest {
	@Test
	public void decryptionDecodesAFrameAfterStrayBytes() {
		// 0x182 = 386 bytes, so the length bytes are 0x82, 0x01, 0x00 and the second one is
		// nonzero.
		byte[] body = new byte[0x182];
		for (int i = 0; i < body.length; i++)
			body[i] = (byte) (i * 7);
		EPSProtocol p = new EPSProtocol();
		p.writeBytes(body);
		// Two stray bytes come before the marker, then the 390-byte frame, which fills the buffer
		// exactly.
		ByteBuffer stream = ByteBuffer.allocate(body.length + 6).put(new byte[] {1, 2}).put(p.getBuffer());
		PacketDecryption decryption = new PacketDecryption();
		decryption.writeBytes(stream.array());
		assertTrue(decryption.getComplete());
		assertArrayEquals(body, decryption.getDecryptData());

		// the same stream in two writes, the first ending inside the header
		decryption = new PacketDecryption();
		// The first write ends after the marker and one length byte, with two length bytes still
		// to come.
		decryption.writeBytes(Arrays.copyOfRange(stream.array(), 0, 4));
		decryption.writeBytes(Arrays.copyOfRange(stream.array(), 4, stream.capacity()));
		assertArrayEquals(body, decryption.getDecryptData());
	}

	static class Node extends PacketChain {
		final ArrayList<String> hits;
		final String name;

		Node(int filter, String name, ArrayList<String> hits) {
			super((byte) filter);
			this.name = name;
			this.hits = hits;
		}

		@Override
		public void Process(ByteBuffer p) {
			hits.add(name);
			super.Process(p);
		}
	}

	@Test
	public void chainRoutesToTheChildOfEachByte() {
		ArrayList<String> hits = new ArrayList<String>();
		Node root = new Node(0, "root", hits), a = new Node(1, "a", hits);
		root.AddChain(a);
		root.AddChain(new Node(2, "b", hits));
		a.AddChain(new Node(5, "a5", hits));
		a.AddChain(new Node(6, "a6", hits));
		root.Process(ByteBuffer.wrap(new byte[] {1, 6, 9}));
		root.Process(ByteBuffer.wrap(new byte[] {3}));
		root.Process(ByteBuffer.wrap(new byte[0]));
		// Byte 1 picks a, 6 picks a6, and 9 matches no child, so routing stops there. Byte 3 and
		// the empty buffer reach only the root.
		assertEquals("[root, a, a6, root, root]", hits.toString());
	}
}
