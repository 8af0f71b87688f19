package com.quaroren.access.sdk.data.basicdata.credtype;

/**
 * A selectable option of a cached parameter; the value is its linkage value.
 */
public interface ICacheCertParamOption {

	/**
	 * 参数标题
	 * @return
	 */
    public String getTitle();

    public void setTitle(String title);
    
    /**
     * 参数联动值
     * @return
     */
    public String getValue();

    /**
     * 设置参数联动值
     * @param value
     */
    public void setValue(String value);

}
