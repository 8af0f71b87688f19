/*
 * Fetches the province districts and converts them from IDistrictImp to District. execute runs
 * ExecGetProvincesInneral and passes its raw collection to convert. convert calls
 * AccessSdkUtils.cloneResponse into a new ResponseCollection and maps each item through
 * transformation, with parents copied one level through transformationParent.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.district.commom.AccessSdkUtils;
import com.quaroren.net.district.commom.IConvert;
import com.quaroren.net.district.response.District;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ExecGetProvinces implements IExecutor<ResponseCollection<District>>,
		IConvert<ResponseCollection<District>, ResponseCollection<IDistrictImp>> {

	@Override
	public ResponseCollection<District> execute() throws ExecuteException {
		ExecGetProvincesInneral inneral = new ExecGetProvincesInneral();
		ResponseCollection<IDistrictImp> rci = inneral.execute();
		return convert(rci);
	}

	@Override
	public ResponseCollection<District> convert(
			ResponseCollection<IDistrictImp> response) {
		ResponseCollection<District> rc = new ResponseCollection<District>();
		AccessSdkUtils.cloneResponse(response, rc);
		List<District> ds = new ArrayList<District>();
		// An exception in the response, null data or empty data each give an empty list rather
		// than null.
		if (!response.hasException()) {
			Collection<IDistrictImp> di = response.getData();
			if (null != di && di.size() > 0) {
				Iterator<IDistrictImp> it = di.iterator();
				while (it.hasNext()) {
					ds.add(transformation(it.next()));
				}
			}
		}
		rc.setData(ds);
		return rc;
	}

	/**
	 * The element is read without a null check, so each entry in the data must be non-null.
	 */
	private District transformation(IDistrictImp idi) {
		District d = new District();
		d.setCode(idi.getCode());
		d.setStandardName(idi.getStandardName());
		d.setName(idi.getName());
		d.setSpell(idi.getSpell());
		d.setFullName(idi.getFullName());
		d.setNameAbbr(idi.getNameAbbr());
		d.setFullAbbr(idi.getFullAbbr());
		d.setLevel(idi.getLevel());
		// The parent's own parent is not copied. A null parent yields an empty District, not null.
		d.setParent(transformationParent(idi.getParent()));
		d.setParentDistrictCode(idi.getParentDistrictCode());
		d.setUseCount(idi.getUseCount());
		d.setSort(idi.getSort());
		return d;
	}

	/**
	 * Returns a District with no fields set when idi is null.
	 */
	private District transformationParent(IDistrictImp idi) {
		District d = new District();
		if (null != idi) {

			d.setCode(idi.getCode());
			d.setStandardName(idi.getStandardName());
			d.setName(idi.getName());
			d.setSpell(idi.getSpell());
			d.setFullName(idi.getFullName());
			d.setNameAbbr(idi.getNameAbbr());
			d.setFullAbbr(idi.getFullAbbr());
			d.setLevel(idi.getLevel());
			d.setParentDistrictCode(idi.getParentDistrictCode());
			d.setUseCount(idi.getUseCount());
			d.setSort(idi.getSort());
		}
		return d;
	}
}
