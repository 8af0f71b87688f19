/*
 * Turns parsed machine-analysis payloads into native DataByMachine objects through
 * convertIDataByMachine, keeping list order.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.net.photosubmit.response.DataByMachine;

import java.util.ArrayList;
import java.util.List;

public class DataByMachineCloneUtil {
	
	public static List<DataByMachine> cloneDataByMachineList(List<IDataByMachineImp>  dataByMachines) {
		List<DataByMachine> newDataByMachines = new ArrayList<DataByMachine>();
		// A null input gives an empty list rather than null, and null elements map to null entries
		// at the same position.
		if (!DataCheckUtil.isDataNotNull(dataByMachines)) return newDataByMachines;
		for (IDataByMachineImp data : dataByMachines) {
			newDataByMachines.add(CertParamsToNativeConvertUtil.convertIDataByMachine(data));
		}
		return newDataByMachines;
	}

}
