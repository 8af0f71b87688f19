/*
 * Turns ICertPasteTemplateInfoImp items into CertPasteTemplateInfo objects, either singly or for a
 * whole collection. It tolerates null at both levels: a null collection gives an empty list and a
 * null item gives null.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.net.phototemplate.response.CertPasteTemplateInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CertPasteTemplateCloneUtil {
	public static Collection<CertPasteTemplateInfo> cloneCertPastemplateInfoCollection(
			Collection<ICertPasteTemplateInfoImp> source) {
		List<CertPasteTemplateInfo> ret = new ArrayList<CertPasteTemplateInfo>();
		// A null source yields an empty list rather than null.
		if (DataCheckUtil.isDataNotNull(source)) {
			for (ICertPasteTemplateInfoImp item : source) {
				// A null item adds a null entry, because the single-item clone returns null for
				// it.
				ret.add(cloneCertPasteTemplateInfo(item));
			}
		}
		return ret;
	}

	public static CertPasteTemplateInfo cloneCertPasteTemplateInfo(ICertPasteTemplateInfoImp source) {
		if (DataCheckUtil.isDataNotNull(source)) {
			// Uses the list variant of the position clone, unlike the effect and receipt clones.
			return new CertPasteTemplateInfo(source.tibPhotoUrl,
					TemplatePositionCloneUtil.cloneTemplatePositionInfoList(source.photoPositions),
					source.credTypeId, source.credTypeBaseId);
		} else {
			return null;
		}
	}
}
