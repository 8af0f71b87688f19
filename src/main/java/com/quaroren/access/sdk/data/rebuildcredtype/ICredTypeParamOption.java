package com.quaroren.access.sdk.data.rebuildcredtype;

/**
 * @类功能说明: 业务录入参数选项
 */
public interface ICredTypeParamOption {

	/**
	 * @return 获得选项标题
	 */
	public String getTitle();

	public void setTitle(String title);

	/**
	 * @return 获得选项值
	 */
	public String getValue();

	public void setValue(String value);

	/**
	 * @return 获得选项id
	 */
	public long getId();

	/**
	 * The id is a primitive long, so it can never be null, unlike title and value.
	 */
	public void setId(long id);
}
