/*
 * Declares get/set pairs for an application entry: its domain, name, title, description and an int
 * state value.
 */
package com.xf.cloudalbum.bean.app;

public interface IAppInfo {

	//region 字段集
	public String getAppDomain();

	public void setAppDomain(String appDomain);

	public String getAppName();

	public void setAppName(String appName);

	public String getAppTitle();

	public void setAppTitle(String appTitle);

	public String getAppDesc();

	public void setAppDesc(String appDesc);

	public int getAppState();

	public void setAppState(int appState);
	//endregion
}
