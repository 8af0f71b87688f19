/*
 * Processing state for several certificate photos as Gson reads it: an int state plus a list of
 * IResCredProcessDataImp entries. The list element type is fixed through the interface's generic
 * argument.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.credphoto.IMultiResCredProcessData;
import java.util.List;

/**
 * 多张证件照的处理状态 as the server sends it.
 */
class IMultiResCredProcessDataImp implements IMultiResCredProcessData<IResCredProcessDataImp> {

	@SerializedName("state")
	private int state;
	/**
	 * Null when the reply has no resCredProcessDatas key; the getter returns this same list, so
	 * changes made to it show here.
	 */
	@SerializedName("resCredProcessDatas")
	private List<IResCredProcessDataImp> resCredProcessDatas;

	@Override
	public int getState() {
		return state;
	}

	@Override
	public List<IResCredProcessDataImp> getResCredProcessDatas() {
		return resCredProcessDatas;
	}

	@Override
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public void setResCredProcessDatas(List<IResCredProcessDataImp> resCredProcessDatas) {
		this.resCredProcessDatas = resCredProcessDatas;
	}
}
