/*
 * XORs data in place with a byte key or a UTF-8 string key and returns the same array; a second
 * pass with the same key restores the input.
 */
package com.quaroren.app.communication.utils;

import java.nio.charset.Charset;

/**
 * 
 * 异或运算类
 *
 */
public class XORUtil {
	
	private static final Charset utf8 = Charset.forName("UTF-8");

	/**
	 * 采用key对字节数组进行加密/解密
	 * 
	 * @param data
	 *            待加密获解密的数据
	 * @param key
	 *            密钥
	 * @return 加密或者解密的数据
	 */
	public static byte[] codec(byte[] data, String key) {
		return codec(data,key.getBytes(utf8));
	}

	public static byte[] codec(byte[] data, byte[] key) {
		for (int i = 0, length = data.length; i < length; i++) {
			// Every key byte is applied to each data byte: with key {0x0F, 0xF0}, 0x00 becomes
			// 0x0F and then 0xFF.
			for (int j = 0, slength = key.length; j < slength; j++) {
				data[i] = (byte) (key[j] ^ data[i]);
			}
		}
		return data;
	}

}
