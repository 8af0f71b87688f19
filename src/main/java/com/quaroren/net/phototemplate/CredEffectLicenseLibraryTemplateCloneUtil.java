/*
 * Builds CertEffectTemplateInfo objects from ICredEffectLicenseLibraryTemplateInfoImp items
 * through their getters. After construction it also sets the sort value and the name.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CredEffectLicenseLibraryTemplateCloneUtil {
	public static Collection<CertEffectTemplateInfo> cloneCertEffectTemplateInfo(
			Collection<ICredEffectLicenseLibraryTemplateInfoImp> source) {
		List<CertEffectTemplateInfo> ret = new ArrayList<CertEffectTemplateInfo>();
		// A null collection or a null item throws NullPointerException.
		for (ICredEffectLicenseLibraryTemplateInfoImp temp : source) {
			String templateName = temp.getName();
			// Positions are passed as returned by the getter, without cloning, so the result may
			// share them with the source item.
			CertEffectTemplateInfo template = new CertEffectTemplateInfo(temp.getCertPhotoUrl(),
					temp.getPhotoPositions(), temp.getCredTypeId(), temp.getCredTypeBaseId());
			template.setSort(temp.getSort());
			template.setName(templateName);
			ret.add(template);
		}
		return ret;
	}
}
