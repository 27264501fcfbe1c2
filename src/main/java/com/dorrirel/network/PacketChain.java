/*
 * Routes a buffer down a tree of handlers keyed by filter byte, with each level consuming one byte
 * to pick the next child.
 */
package com.dorrirel.network;

import java.nio.ByteBuffer;
import java.util.HashMap;

abstract public class PacketChain {

	private HashMap<Byte, PacketChain> m_Chains;
	private byte m_filter;

	public PacketChain(byte filter) {
		m_filter = filter;
		m_Chains = new HashMap<Byte, PacketChain>();
	}

	public void AddChain(PacketChain child) {
		m_Chains.put(child.m_filter, child);
	}

	public void Process(ByteBuffer p) {
		Byte bb = 0;
		try {
			bb = p.get();
		} catch (Exception e) {
			return;
		}
		// An empty buffer or an unmatched byte ends routing with no effect.
		if (m_Chains.containsKey(bb)) {
			PacketChain child = m_Chains.get(bb);
			child.Process(p);
		}
	}
}
