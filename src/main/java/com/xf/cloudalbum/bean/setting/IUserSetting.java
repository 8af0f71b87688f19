/*
 * Declares get/set pairs for a user's storage settings: user id, long space and current sizes, and
 * three boolean flags read with isCalcThumb, isCalcAppAlbum and isCalcpaceSize.
 */
package com.xf.cloudalbum.bean.setting;

public interface IUserSetting {

	//region 字段集
	public String getUserId();

	public void setUserId(String userId);

	public long getSpaceSize();

	public void setSpaceSize(long spaceSize);

	public long getCurrentSize();

	public void setCurrentSize(long currentSize);

	public boolean isCalcThumb();

	public void setCalcThumb(boolean isThumb);

	public boolean isCalcAppAlbum();

	public void setCalcAppAlbum(boolean isAppAlbum);

	boolean isCalcpaceSize();

	void setCalcpaceSize(boolean calcpaceSize);

	//endregion
}
