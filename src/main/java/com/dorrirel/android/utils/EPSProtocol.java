package com.dorrirel.android.utils;

public class EPSProtocol extends EPSByteArray {
	public int getbufferLength() {
		return size();
	}

	public byte[] getgetBuffer() {
		return toByteArray();
	}
}
