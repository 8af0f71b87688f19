package com.quaroren.access.sdk.data.basicdata.credtype;

/**
 * Option of a credential parameter; unlike the cached option it also carries a numeric id.
 */
public interface ICredParamOption {
    /**
     * 证件参数标题
     * @return
     */
	public String getTitle();
	public void setTitle(String title);
	
    /**
     * 证件参数选项id
     * @return
     */
	public long getId();

    /**
     * 设置证件参数选项id
     * @param id
     */
	public void setId(long id);
	
    /**
     * 证件参数选项值
     * @return
     */
	public String getValue();
	public void setValue(String value);
}
