/*
 * Converts crop data between the network response objects CutMaskInfo and CutStandardInfo and the
 * ORMLite entities kept in the local buffer tables. Each of the four static methods creates a new
 * target object and copies the fields across, one setter per getter, with no checks or defaults,
 * so reading back a written entity gives the same field values. A null argument throws
 * NullPointerException at the first getter call.
 */
package com.quaroren.buffer.cut;

import com.quaroren.net.cut.response.CutMaskInfo;
import com.quaroren.net.cut.response.CutStandardInfo;

public class NewBufferEntityHelper {

	public static CutMaskInfo read(ORMLiteBufferCropMaskResource me){
		CutMaskInfo info=new CutMaskInfo();
		info.setBaseId(me.getBaseId());
		info.setBottom_x(me.getBottom_x());
		info.setBottom_y(me.getBottom_y());
		info.setPictureUrl(me.getPictureUrl());
		info.setTop_x(me.getTop_x());
		info.setTop_y(me.getTop_y());
		return info;
	}

	public static ORMLiteBufferCropMaskResource write(CutMaskInfo from) {
		ORMLiteBufferCropMaskResource me=new ORMLiteBufferCropMaskResource();
		me.setBaseId(from.getBaseId());
		me.setBottom_x(from.getBottom_x());
		me.setBottom_y(from.getBottom_y());
		me.setPictureUrl(from.getPictureUrl());
		me.setTop_x(from.getTop_x());
		me.setTop_y(from.getTop_y());
		return me;
	}
	
	/**
	 * The entity's generated id is never set here and stays 0, so ORMLite assigns it when the row
	 * is created; creating the results of two writes stores two rows, even if they have the same
	 * certName.
	 */
	public static ORMLiteBufferCropStandardLocation write(CutStandardInfo info){
		ORMLiteBufferCropStandardLocation me=new ORMLiteBufferCropStandardLocation();
		me.setCertName(info.getCertName());
		me.setCutType(info.getCutType());
		me.setDpi(info.getDpi());
		me.setEarMarginLeftRight(info.getEarMarginLeftRight());
		me.setEyeDistanceMax(info.getEyeDistanceMax());
		me.setEyeDistanceMin(info.getEyeDistanceMin());
		me.setEyeMarginTopMax(info.getEyeMarginTopMax());
		me.setEyeMarginTopMin(info.getEyeMarginTopMin());
		me.setHeadMarginTopMax(info.getHeadMarginTopMax());
		me.setHeadMarginTopMin(info.getHeadMarginTopMin());
		me.setHeadMaxWidth(info.getHeadMaxWidth());
		me.setHeadMinWidth(info.getHeadMinWidth());
		me.setHeight(info.getHeight());
		me.setJawMarginTopMax(info.getJawMarginTopMax());
		me.setJawMarginTopMin(info.getJawMarginTopMin());
		me.setWidth(info.getWidth());
		return me;
	}

	/**
	 * The row's id is dropped; only the sixteen name and measurement fields are copied.
	 */
	public static CutStandardInfo read(ORMLiteBufferCropStandardLocation me) {
		CutStandardInfo info=new CutStandardInfo();
		info.setCertName(me.getCertName());
		info.setCutType(me.getCutType());
		info.setDpi(me.getDpi());
		info.setEarMarginLeftRight(me.getEarMarginLeftRight());
		info.setEyeDistanceMax(me.getEyeDistanceMax());
		info.setEyeDistanceMin(me.getEyeDistanceMin());
		info.setEyeMarginTopMax(me.getEyeMarginTopMax());
		info.setEyeMarginTopMin(me.getEyeMarginTopMin());
		info.setHeadMarginTopMax(me.getHeadMarginTopMax());
		info.setHeadMarginTopMin(me.getHeadMarginTopMin());
		info.setHeadMaxWidth(me.getHeadMaxWidth());
		info.setHeadMinWidth(me.getHeadMinWidth());
		info.setHeight(me.getHeight());
		info.setJawMarginTopMax(me.getJawMarginTopMax());
		info.setJawMarginTopMin(me.getJawMarginTopMin());
		info.setWidth(me.getWidth());
		return info;
	}

}
