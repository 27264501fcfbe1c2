/*
 * A background thread that polls the server stream and frames each packet by a 0x7e marker and a
 * three-byte length. It reads the body, XOR-decodes it with the length bytes and hands it to
 * Main.receive_packets. When no bytes wait between packets it sleeps 500 ms. An I/O error ends the
 * thread, and an interrupt ends it after sending a one-byte packet holding 3.
 */
package com.dorrirel.network;

import android.os.Message;
import android.util.Log;

import com.dorrirel.android.Main;
import com.dorrirel.android.utils.EPSByteArray;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class SocketClient extends Thread{
	String obj;
	Message servermsg = new Message();
	InputStream serverin;
	
	private SocketClient(){}
	
	SocketClient(InputStream in) {
		// serverin stays null unless EPSSocket2._instance is already connected.
		if(EPSSocket2._instance.isConnected()){
			serverin = in;
			Log.v("new777","in創建");
		}
	}
	
	/**
	 * Big-endian decode: four bytes give a signed int, two bytes give an unsigned value, and any
	 * other length gives 0.
	 */
	public static int byteArrayToInt(byte[] b) {
		int i=0;
		if(b.length==4){
		    i = (b[0]<<24)&0xff000000|
		      (b[1]<<16)&0x00ff0000|
		      (b[2]<<8)&0x0000ff00|
		      (b[3])&0x000000ff;
		}else if(b.length==2){
            i =  (((b[0] & 0xff) << 8) | (b[1] & 0xff) );

		}
	  return i;
	  }

	/**
	 * Loops because read may return fewer bytes than asked for. A stream end before the full
	 * length throws EOFException.
	 */
	private byte[] readBody(int length) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] chunk = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int n = serverin.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0)
				throw new EOFException();
			body.write(chunk, 0, n);
			remaining -= n;
		}
		return body.toByteArray();
	}
	
	public void run()
	{
		while(true){
				byte[] _header= new byte[4];
				EPSByteArray __p2 = new EPSByteArray(); 
				_header[0] = 0;
				_header[1] = 0;
				_header[2] = 0;
				_header[3] = 0;
	
				int _index = -1;
			
				// 接收伺服器來自的訊息 
				try {
					// After a marker, _index >= 0 keeps blocking reads going until the packet
					// ends, even when nothing is available yet.
					while(_index >= 0 || serverin.available()>0)
					{
						_index++;
						int _byte = serverin.read();
						switch(_index)
						{
						case 0:
							if(_byte == 0x7e)
								_header[_index] = (byte)_byte;
							else
								_index = -1;
						break;
						case 1:
						case 2:
							_header[_index] = (byte)_byte;
							break;
						case 3:
							_header[_index] = (byte)_byte;
							// Reorders header bytes 1 to 3 into big-endian form, so 7e 05 01 00
							// yields length 261.
							byte[] tmpheader = {0,_header[3],_header[2],_header[1]};
							int _packetLength = byteArrayToInt(tmpheader);
							{
								byte[] _body = readBody(_packetLength);
								int k2 = 1;
								__p2 = new EPSByteArray();
								for(int ii=0; ii < _packetLength; ii++){
									int i = (_body[ii] & 0xFF );
									int i2 = (_header[k2++ ] & 0xFF ) ;
									
									__p2.write((i ^ i2) & (0xFF));
									if(k2 >= 4) k2 = 1;
								}
				
								Main.receive_packets(__p2);	
								__p2 = new EPSByteArray();
								
								_index = -1;
							}
							break;
						}
					}
				} catch (IOException e2) {
	
					Log.v("new777","聆聽Server訊息GG");
					e2.printStackTrace();
					break;
				}

				try {
					__p2.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				
				
	
				try {
					sleep(500);
				} catch (InterruptedException e) {
					EPSByteArray __p3 = new EPSByteArray(); 
					__p3.write(3);
					Main.receive_packets(__p3);
					Log.v("new777","Thread中斷錯誤");
					e.printStackTrace();
					break;
				}
		}

	}
}
