/*
 * Input carrying the name, title and description of an app to register.
 */
package com.xf.cloudalbum.param.app;

public interface IRegisterAppParam {


	String getAppName();

	void setAppName(String value);

	String getAppTitle();

	void setAppTitle(String value);

	String getAppDesc();

	void setAppDesc(String value);
}
