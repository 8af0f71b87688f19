/*
 * Turns parsed human-analysis payloads into native DataByHumen objects through
 * convertIDataByHumen, keeping list order.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.net.photosubmit.response.DataByHumen;

import java.util.ArrayList;
import java.util.List;

public class DataByHumenCloneUtil {
	
	public static List<DataByHumen> cloneDataByHumenList(List<IDataByHumenImp>  dataByHumens) {
		List<DataByHumen> newDataByHumens = new ArrayList<DataByHumen>();
		// A null input gives an empty list, and null elements become null entries at the same
		// index.
		if (!DataCheckUtil.isDataNotNull(dataByHumens)) return newDataByHumens;
		for (IDataByHumenImp data : dataByHumens) {
			newDataByHumens.add(CertParamsToNativeConvertUtil.convertIDataByHumen(data));
		}
		return newDataByHumens;
	}

}
