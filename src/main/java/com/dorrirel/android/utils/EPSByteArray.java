/*
 * A growing byte buffer with a read cursor that the reading methods advance.
 */
package com.dorrirel.android.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class EPSByteArray extends ByteArrayOutputStream {
	public int position;

	public byte readByte() {
		return buf[position++];
	}

	public String readUnicodeBytes(int offset, int length) {
		// The cursor moves past the string, whatever it was before: offset 2 and length 10 leave
		// position at 12.
		position = offset + length;
		return new String(buf, offset, length, StandardCharsets.UTF_16LE);
	}
}
