/*
 * Fetches the districts linked to a credential-type base id and returns them as District objects.
 * execute runs the package-private ExecGetDistrictsByCertTypeByBaseIdInneral with the stored
 * baseId and passes its raw IDistrictImp collection to convert. convert calls
 * AccessSdkUtils.cloneResponse into a fresh response and then maps each item through
 * transformation. Parents are carried down only one level, through transformationParent.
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

public class ExecGetDistrictsByCertTypeByBaseId implements
		IExecutor<ResponseCollection<District>>,
		IConvert<ResponseCollection<District>, ResponseCollection<IDistrictImp>> {

	private String baseId;

	public ExecGetDistrictsByCertTypeByBaseId(String baseId) {
		this.baseId = baseId;
	}

	@Override
	public ResponseCollection<District> execute() throws ExecuteException {
		ExecGetDistrictsByCertTypeByBaseIdInneral inneral = new ExecGetDistrictsByCertTypeByBaseIdInneral(
				baseId);
		// An ExecuteException from the inner call propagates unchanged, and convert is then not
		// reached.
		ResponseCollection<IDistrictImp> rescds = inneral.execute();
		return convert(rescds);
	}

	@Override
	public ResponseCollection<District> convert(
			ResponseCollection<IDistrictImp> response) {
		ResponseCollection<District> rc = new ResponseCollection<District>();
		AccessSdkUtils.cloneResponse(response, rc);
		List<District> ds = new ArrayList<District>();
		// When the response reports an exception, its data is never read, but the result still
		// receives an empty list rather than null.
		if (!response.hasException()) {
			Collection<IDistrictImp> di = response.getData();
			// Null data and empty data both leave ds empty. For example, three items give a list
			// of three Districts in iteration order.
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
	 * Reads idi with no null check, so each element of the data must be non-null.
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
		// The parent is mapped without its own parent, so the result is at most two levels deep. A
		// null parent becomes an empty District, not null.
		d.setParent(transformationParent(idi.getParent()));
		d.setParentDistrictCode(idi.getParentDistrictCode());
		d.setUseCount(idi.getUseCount());
		d.setSort(idi.getSort());
		return d;
	}

	/**
	 * For a null idi this returns a District with no fields set.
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
