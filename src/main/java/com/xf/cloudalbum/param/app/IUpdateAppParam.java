/*
 * Input for updating an app identified by a string id, with a new name, title and description.
 */
package com.xf.cloudalbum.param.app;

public interface IUpdateAppParam {

	String getAppId();

	void setAppId(String value);

	String getAppName();

	void setAppName(String value);

	String getAppTitle();

	void setAppTitle(String value);

	String getAppDesc();

	void setAppDesc(String value);
}
