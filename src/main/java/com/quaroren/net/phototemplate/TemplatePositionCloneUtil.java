/*
 * Copies internal position records, parsed from JSON, into the public TemplatePositionInfo type,
 * either as one record or as a list.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.net.phototemplate.response.TemplatePositionInfo;

import java.util.ArrayList;
import java.util.List;

class TemplatePositionCloneUtil {

	/**
	 * Always returns a new list, never null. A null input gives an empty list, and three inputs
	 * give three outputs in the same order. A null element inside the list becomes a null entry.
	 */
	public static List<TemplatePositionInfo> cloneTemplatePositionInfoList(List<ITemplatePositionInfoImp> in) {
		List<TemplatePositionInfo> out = new ArrayList<TemplatePositionInfo>();
		if (DataCheckUtil.isDataNotNull(in)) {
			for (ITemplatePositionInfoImp i : in) {
				out.add(cloneTemplatePositionInfo(i));
			}
		}
		return out;
	}

	/**
	 * Copies the six fields in constructor order: x, y, width, height, ptran, type. A null input
	 * gives null.
	 */
	public static TemplatePositionInfo cloneTemplatePositionInfo(ITemplatePositionInfoImp in) {
		TemplatePositionInfo out = null;
		if (in != null) {
			out = new TemplatePositionInfo(in.getPhotoX(), in.getPhotoY(), in.getPhotoWidth(), in.getPhotoHight(),
					in.getPtran(), in.getType());
		}
		return out;
	}

}
