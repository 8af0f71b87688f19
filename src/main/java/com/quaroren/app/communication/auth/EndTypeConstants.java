package com.quaroren.app.communication.auth;

/**
 * 
 * 	请求报文终端类型
 *
 */
public interface EndTypeConstants {

	/** Internal Test */
	String Internal = "0";
	/** Android 终端 */
	String Adnroid = "A";
	/** IOS终端 */
	String IOS = "I";
	/** PC客户端 */
	String PCClient = "C";
	/** PC WEB */
	String PCWeb = "W";
	/** HTML5移动终端 */
	String HTML5 = "H";
	/** 第三方认证终端 */
	String ThirdPlatform = "T";
	
	/** 支付宝终端 */
	String ThirdPlatformAlipay = "TA";
	
	/** 微信终端 */
	String ThirdPlatformWeiXin = "TW";
}
