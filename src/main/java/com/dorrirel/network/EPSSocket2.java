/*
 * Connects itself as a TCP socket to the given host and port, and keeps the newest instance in a
 * static field. It starts a SocketClient thread that reads the server stream. getInstance reuses
 * that instance while it is connected and open, send writes one protocol buffer, and onStop closes
 * the socket, reader thread and streams.
 */
package com.dorrirel.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorrirel.android.Main;
import com.dorrirel.android.utils.EPSByteArray;
import com.dorrirel.android.utils.EPSProtocol;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class EPSSocket2 extends Socket{
	public static EPSSocket2 _instance;
	public static Handler receiveServer = null;
	private String _ServerHost = "192.168.1.1";
	private int _ServerPort = 9999;
	private String usermsg = null;
	InputStream in;
	DataOutputStream out;
	Thread thread;
	
	public EPSSocket2(String _Host,int _Port)  
	{
		// This must be assigned before the SocketClient is built, because that constructor checks
		// this static instance's connection.
		_instance = this;
		
		try {
				SocketAddress addr = new InetSocketAddress(_Host, _Port);
				_instance.connect(addr);
				if(_instance.isConnected())
				{
					Log.v("new777","Socket Connected");  
				}
				//取得網路葉流與輸出流
				in = _instance. getInputStream();
				out = new DataOutputStream( _instance .getOutputStream());
				
				
				thread = new SocketClient(in);
				thread.start();
				if(thread.isAlive())
					Log.v("new777","thread建立成功");
				
				Log.v("new777","try區段成功");				
		       
				// Only message code 0x0001 is recognized, and it only logs.
				receiveServer = new Handler() { 
					@Override 
					public void handleMessage(Message servermsg) { 
						super.handleMessage(servermsg); 
				        switch (servermsg.what) { 
				        case 0x0001: 
				        	Log.v("new777","handler執行");
				        	Log.v("new777","handler執行完畢");
							break;
				        default: 
				                    break; 
					        	}
				            } 
						};
			} 
		

		 catch (UnknownHostException e) {
			Log.v("new777","UnknownHostException");  
			 e.printStackTrace(); 
		 } 
		 catch (IOException e) { 
			 Log.v("new777","IOException");  
			 e.printStackTrace(); 
		 } 
	}

	
	public static EPSSocket2 getInstance(String Host,int Port)
	{
		if(_instance == null || !_instance.isConnected() || _instance.isClosed())
		{
			_instance = new EPSSocket2(Host,Port);
		}
		
		return _instance;
	}

	public void send(EPSProtocol p)
	{
		// Empty buffers are skipped. A write failure is reported to Main as a one-byte packet
		// holding 3, the same signal SocketClient sends when it is interrupted.
		if (_instance.isConnected() && !_instance.isOutputShutdown() ) {
	        if(p.getbufferLength() >0)
	        {
	        	try {
					out.write(p.getBuffer());
					out.flush();
				} catch (IOException e) {
					EPSByteArray __p2 = new EPSByteArray(); 
					__p2.write(3);
					Main.receive_packets(__p2);
				}
	        }
	}
	}
	public void onStop() throws IOException
	{
		try
		{
			this.close();
			thread.interrupt();
			in.close();
			out.close();
			_instance.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
