/*
 * Integer codes for client terminal kinds, numbered 0 through 4.
 */
package com.quaroren.bean;

public interface TerminalType {
	public final int HTML5=0;
	public final int ANDROID=0x01;
	public final int IOS=0x02;
	public final int PC_WEB=0x03;
	public final int PC_CLIENT=0x04;
}
