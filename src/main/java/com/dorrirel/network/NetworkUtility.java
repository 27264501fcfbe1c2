/*
 * Reports whether a TCP connection to a fixed public web host on port 80 succeeds. The call blocks
 * without a timeout, and the socket is closed either way.
 */
package com.dorrirel.network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class NetworkUtility {

	public static boolean getInternetAvailable() {
	    Socket sck = new Socket();
	    boolean result = false;
	    try {
	        sck.connect(new InetSocketAddress("www.google.com", 80));
	        result = true;
	    } catch (IOException e) {
	    } finally {
	        try {
	            sck.close();
	        } catch (IOException e) {}
	    }
	    return result;
	}
}
