/*
 * Turns ICertReceiptTemplateInfoImp items into CertReceiptTemplateInfo objects, copying the
 * receipt photo URL, converted positions and both type ids. The single-item clone returns null for
 * a null source.
 */
package com.quaroren.net.phototemplate;

import com.quaroren.net.phototemplate.response.CertReceiptTemplateInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CertReceiptTemplateCloneUtil {

	public static Collection<CertReceiptTemplateInfo> cloneCertReceiptTemplateInfoCollection(Collection<ICertReceiptTemplateInfoImp> source) {
		List<CertReceiptTemplateInfo> ret = new ArrayList<CertReceiptTemplateInfo>();
		// There is no null check on the collection, so null throws NullPointerException. A null
		// item becomes a null entry in the result.
		for (ICertReceiptTemplateInfoImp item : source) {
			CertReceiptTemplateInfo cloneItem = cloneCertReceiptTemplateInfo(item);
			ret.add(cloneItem);
		
		}
		return ret;
	}

	public static CertReceiptTemplateInfo cloneCertReceiptTemplateInfo(ICertReceiptTemplateInfoImp source) {
		if (DataCheckUtil.isDataNotNull(source)) {
			// Positions go through the same single-value clone that the effect templates use.
			return new CertReceiptTemplateInfo(source.receiptPhotoUrl,
					TemplatePositionCloneUtil.cloneTemplatePositionInfo(source.photoPositions),
					source.credTypeId, source.credTypeBaseId);
		} else {
			return null;
		}
	}
}
