package com.dorrirel.android.utils;

// a packet to send: what is written, framed as SocketClient reads it
public class EPSProtocol extends EPSByteArray {
	public int getbufferLength() {
		return size();
	}

	// 0x7e, the length in three bytes (low first), then the body XOR'd with those three bytes in turn
	public byte[] getBuffer() {
		int length = size();
		byte[] frame = new byte[length + 4];
		frame[0] = 0x7e;
		frame[1] = (byte) length;
		frame[2] = (byte) (length >> 8);
		frame[3] = (byte) (length >> 16);
		for (int i = 0; i < length; i++)
			frame[i + 4] = (byte) (buf[i] ^ frame[1 + i % 3]);
		return frame;
	}
}
