/*
 * Main calls this on the main thread for each incoming packet, with its read position at zero.
 */
package com.dorrirel.android.utils;

public interface IProtocolHandler {
	void process(EPSByteArray p);
}
