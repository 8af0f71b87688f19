package com.quaroren.access.sdk.data.basicdata.credtype;

import java.util.List;

/**
 * Credential parameter definition with typed options. getUseType returns a bare int whose codes
 * are not listed in this interface.
 */
public interface ICredParamType<T extends ICredParamOption> {
    /**
     * 证件参数标题
     * @return
     */
    public String getTitle();

    /**
     * 证件参数标题设置
     * @param title
     */
	public void setTitle(String title);
	
    /**
     * 证件参数key
     * @return
     */
	public String getKey();

    /**
     * 证件参数key设置
     * @param key
     */
	public void setKey(String key);
	
    /**
     * 证件参数选项列表
     * @return
     */
	public List<T> getParamOptions();

    /**
     * 证件参数选项列表
     * @param paramOptions
     */
	public void setParamOptions(List<T> paramOptions);
	
	/**
	 * 证件模板参数类型
	 * @return
	 */
	public int getUseType();
	
	public void setUseType(int useType);
}
