/*
 * Holds shared constants; the private constructor stops the class from being instantiated.
 */
package com.quaroren.app.communication;

/**
 * 常量集合类
 */
public class APPConstants {

	/** 字符编码 - UTF-8 */
	public static String CHARSET_UTF8 = "utf-8";

	private APPConstants() {
	}
}
