/*
 * Turns parsed decoration payloads into native DataByDecorateCred objects through
 * convertIDataByDecorateCred, keeping list order.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.net.photosubmit.response.DataByDecorateCred;

import java.util.ArrayList;
import java.util.List;

class DataByDecorateCredCloneUtil {
	
	public static List<DataByDecorateCred> cloneCertPhotoList(List<IDataByDecorateCredImp>  datasByDecorateCreds) {
		List<DataByDecorateCred> newDatasByDecorateCreds = new ArrayList<DataByDecorateCred>();
		// A null input gives an empty list. Null elements stay as null entries, so indexes stay
		// aligned with the photo list built alongside.
		if (!DataCheckUtil.isDataNotNull(datasByDecorateCreds)) return newDatasByDecorateCreds;
		for (IDataByDecorateCredImp data : datasByDecorateCreds) {
			newDatasByDecorateCreds.add(CertParamsToNativeConvertUtil.convertIDataByDecorateCred(data));
		}
		return newDatasByDecorateCreds;
	}
	
}
