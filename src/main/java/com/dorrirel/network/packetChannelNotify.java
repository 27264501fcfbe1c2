/*
 * Handles channel notification packets. Only a first byte of 0x06 is acted on, the second byte
 * picks the event, and the rest of the packet is read as text naming a channel or friend. Join,
 * current-channel and friend online or offline events are posted to Main.saveDialog with a
 * localized prefix and the name in brackets. Other cases read the text and show nothing, and
 * unknown bytes are ignored.
 */
package com.dorrirel.network;

import com.dorrirel.android.Main;
import com.dorrirel.android.R;
import com.dorrirel.android.utils.EPSByteArray;
import com.dorrirel.android.utils.IProtocolHandler;

public class packetChannelNotify implements IProtocolHandler {

	@Override
	public void process(EPSByteArray p) {
		
		int _subHeader = p.readByte();
		
		// Channel Notification Protocol
		if(_subHeader == 0x06)
		{
		
			// SubHeader de Chnnel Notification Protocol
			switch(p.readByte())
			{
				case 0x00: // Join to Chat Channel
					String _buffer = p.readUnicodeBytes(p.position, p.size()-p.position);
					Main.saveDialog(Main.getString(R.string.youjoinchannel) + " [" + _buffer + "]",0,0x00FFFF00);
					break;
					
				case 0x01:
					_buffer = p.readUnicodeBytes(p.position, p.size()-p.position);
					Main.saveDialog(Main.getString(R.string.youinchannel) + " [" + _buffer + "]",0,0x00FFFF00);
					break;
					
				case 0x02: // All Player Name
					_buffer = p.readUnicodeBytes(p.position, p.size()-p.position);
					_buffer.split("\\|");
					break;
					
				case 0x03:
					_buffer = p.readUnicodeBytes(p.position, p.size()-p.position);
					break;
					
				case 0x04: // Friend online
					_buffer = p.readUnicodeBytes(p.position, p.size()-p.position);
					// For example, 06 04 followed by a name posts the friend prefix, the bracketed
					// name and the online string.
					Main.saveDialog(Main.getString(R.string.youfriend) + " [" + _buffer + "] " + Main.getString(R.string.online),0,0x0000FFFF);
					break;
					
				case 0x05: // Friend offline
					_buffer = p.readUnicodeBytes(p.position, p.size()-p.position);
					Main.saveDialog(Main.getString(R.string.youfriend) + " [" + _buffer + "] " + Main.getString(R.string.off),0,0x0000FFFF);
					break;
					
				case 0x06:
					_buffer = p.readUnicodeBytes(p.position, p.size()-p.position);
					break;
			}
		}
	}

}
