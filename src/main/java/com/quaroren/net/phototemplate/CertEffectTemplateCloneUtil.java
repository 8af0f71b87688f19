/*
 * Turns ICertEffectTemplateInfoImp items from the service into CertEffectTemplateInfo objects.
 * Each copy takes the photo URL and both type ids, and converts the positions through
 * TemplatePositionCloneUtil.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;

import java.util.ArrayList;
import java.util.Collection;

class CertEffectTemplateCloneUtil {

	/**
	 * There is no null check here, so a null source throws NullPointerException.
	 */
	public static CertEffectTemplateInfo cloneCertEffectTemplateInfo(
			ICertEffectTemplateInfoImp source) {
		CertEffectTemplateInfo ret = new CertEffectTemplateInfo(
				source.certPhotoUrl, TemplatePositionCloneUtil.cloneTemplatePositionInfo(source
						.photoPositions), source.credTypeId, source.credTypeBaseId);
		return ret;
	}

	public static Collection<CertEffectTemplateInfo> cloneCertEffectTemplateInfoCollection(
			Collection<ICertEffectTemplateInfoImp> source) {
		Collection<CertEffectTemplateInfo> ret = new ArrayList<CertEffectTemplateInfo>();
		// The source must not be null; the converters check it before calling. A null item also
		// throws NullPointerException. The result is an ArrayList in the same order as the input.
		for (ICertEffectTemplateInfoImp item : source) {
			ret.add(new CertEffectTemplateInfo(item.certPhotoUrl,
					TemplatePositionCloneUtil.cloneTemplatePositionInfo(item.photoPositions),
					item.credTypeId, item.credTypeBaseId));
		}
		return ret;
	}
}
