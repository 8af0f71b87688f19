package com.quaroren.access.sdk.data.basicdata.credtype;

import java.util.List;

/**
 * Cached parameter definition. T fixes the option type, so getParamOptions and setParamOptions
 * share one element class.
 */
public interface ICacheCertParamType<T extends ICacheCertParamOption> {
	
	/**
	 * 参数key
	 * @return
	 */
	public String getKey();
	
	/**
	 * 设置参数key
	 * @param key
	 */
	public void setKey(String key);
	
	/**
	 * 参数选项集合
	 * @return
	 */
	public List<T> getParamOptions();
	
	/**
	 * 设置参数选项集合
	 * @param paramOptions
	 */
	public void setParamOptions(List<T> paramOptions);
	
	/**
	 * 参数标题
	 * @return
	 */
	public String getTitle();
	
	/**
	 * 设置参数标题
	 * @param title
	 */
	public void setTitle(String title);
}
