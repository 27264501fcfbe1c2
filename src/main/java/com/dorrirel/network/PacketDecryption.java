/*
 * Rebuilds one framed packet that is fed in a byte at a time. Bytes before a 0x7e marker are
 * dropped, and the next three bytes give the body length. Once that many body bytes arrive, the
 * body is XOR-decoded and getComplete turns true.
 */
package com.dorrirel.network;

import java.nio.ByteBuffer;

public class PacketDecryption {
	private boolean m_Complete = false;
	private int m_TotalSize = -1;
	private int m_RemainSize = -1;
	private int m_CurrentWriteSize = 0;
	private ByteBuffer m_Bytes = ByteBuffer.allocate(4);
	private ByteBuffer m_decryptData = ByteBuffer.allocate(0);
 
	
	public boolean getComplete() {
		return m_Complete;
	}

	public int getRemainSize() {
		return m_RemainSize;
	}

	public byte[] getDecryptData() {
		return m_decryptData.array();
	}

	public void writeByte(byte value) {
		//system Header 0x7e
		if(m_CurrentWriteSize == 0)
		{
			if(value==0x7e)
			{
				m_Bytes.put(value);
				m_CurrentWriteSize++;
			}
		}
		else
		{
			m_Bytes.put(value);
			m_CurrentWriteSize++;
			if(m_CurrentWriteSize >= 4)
			{
				if(m_RemainSize == -1)
				{
					// The length is little-endian over header bytes 1 to 3, so 7e 05 01 00 gives 5
					// + 256 = 261.
					int s1 = (m_Bytes.get(3) & 0xFF) << 16;
					int s2 = (m_Bytes.get(2) & 0xFF) << 8;
					m_TotalSize = (m_Bytes.get(1) & 0xFF) + s1 + s2;
					m_Bytes = ByteBuffer.allocate(m_TotalSize + 4).put(m_Bytes.array());
					m_decryptData = ByteBuffer.allocate(m_TotalSize);
					m_RemainSize = m_TotalSize - m_CurrentWriteSize + 4; 
				}
				else
				{
					m_RemainSize--;
					if(m_RemainSize ==0)
					{
						m_Complete =true;
						//parser packet
						int k = 1;
						// Each body byte is XORed with header bytes 1, 2 and 3 in turn. With
						// header 7e 05 00 00, a first body byte of 0x41 becomes 0x44.
						for(int i=4; i< m_CurrentWriteSize; i++){
							byte enc = m_Bytes.get(k++);
							if(k >= 4) k = 1;
							m_decryptData.put( (byte)(m_Bytes.get(i) ^ enc));
						}
					}
				}
			}
		}
	}

	public void writeBytes(byte[] bytes) {
		int index = 0;
		while(m_RemainSize==-1 && index < bytes.length) {
				writeByte(bytes[index++]);
		}
		int length = bytes.length;
		while(index < length) {
			writeByte(bytes[index++]);
		}
	}
}
