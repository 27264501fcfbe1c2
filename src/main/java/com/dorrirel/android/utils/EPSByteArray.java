package com.dorrirel.android.utils;

import java.io.ByteArrayOutputStream;

public class EPSByteArray extends ByteArrayOutputStream {
	public int position;

	public byte readByte() {
		return 0;
	}

	public String readUnicodeBytes(int offset, int length) {
		return null;
	}
}
