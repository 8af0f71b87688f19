/*
 * Computes a 16-bit one's-complement checksum by summing big-endian 16-bit words, folding each
 * carry back in and inverting the result; an empty array gives 0xFFFF.
 */
package com.quaroren.app.communication.packet;

public class ChecksumHelper {

	/**
	 * 计算校验和
	 * 
	 * @param buffer
	 * @return
	 */
	public static long calculateChecksum(byte[] buffer) {
		int packetsize = buffer.length;
		int index = 0;
		long sum = 0;
		while (packetsize > 1) {
			sum += ((buffer[index] << 8 & 0xFF00) | (buffer[index + 1] & 0x00FF));
			// Each add is at most 0xFFFF, so the carry is exactly 1: 0xFFFF + 0x0001 = 0x10000
			// folds to 0x0001.
			if ((sum & 0xFFFF0000) > 0) {
				sum &= 0xFFFF;
				sum++;
			}
			index += 2;
			packetsize -= 2;
		}
		if (packetsize > 0) {
			// An odd final byte forms the high half of a word, so 0x12 adds 0x1200.
			sum += (buffer[index] << 8 & 0xFF00);
			if ((sum & 0xFFFF0000) > 0) {
				sum &= 0xFFFF;
				sum++;
			}
		}
		return ~(sum) & 0xFFFF;
	}
	
}
