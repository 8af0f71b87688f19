/*
 * Holds ten account identifier kind keys as interface constants, each string being its constant
 * name in lowercase.
 */
package com.quaroren.net.enduser.request;

public interface AccountTypes {
	String USERID = "userid";
	String LOGIN = "login";
	String EMAIL = "email";
	String MOBILE = "mobile";
	String ALIPAY = "alipay";
	String WEIBO = "weibo";
	String UUID = "uuid";
	String UDID = "udid";
	String WXUNIONID = "wxunionid";
	String WXOPENID = "wxopenid";
}
