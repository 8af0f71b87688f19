/*
 * Fetches the child districts of a given code and converts them into SDK District objects. execute
 * sends the code through ExecGetChildDistrictsInneral, then convert copies the response via
 * AccessSdkUtils.cloneResponse and rebuilds the data one element at a time through transformation,
 * which uses transformationParent for each element's parent. The result is always given a non-null
 * list.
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
import java.util.List;

public class ExecGetChildDistricts implements IExecutor<ResponseCollection<District>>,
		IConvert<ResponseCollection<District>, ResponseCollection<IDistrictImp>> {

	public ExecGetChildDistricts(String code) {
		this.code = code;
	}

	@Override
	public ResponseCollection<District> execute() throws ExecuteException {
		ExecGetChildDistrictsInneral exec = new ExecGetChildDistrictsInneral(code);
		ResponseCollection<IDistrictImp> exeResult = exec.execute();
		return convert(exeResult);
	}

	@Override
	public ResponseCollection<District> convert(ResponseCollection<IDistrictImp> sourceObject) {
		ResponseCollection<IDistrictImp> source=sourceObject;
		ResponseCollection<District> result =new ResponseCollection<District>();
		// cloneResponse runs before setData, so the list built below is what the result ends up
		// holding as data.
		AccessSdkUtils.cloneResponse(source, result);
		Collection<IDistrictImp> temp;
		List<District> data=new ArrayList<District>();

		// On an exception, or null or empty data, the list stays empty rather than null; three
		// children in the source give three Districts in the same iteration order.
		if(!source.hasException()){
			temp = source.getData();
			if(temp!=null && temp.size()>0){
				for (IDistrictImp district : temp) {
					data.add(this.transformation(district));
				}
			}
		}

		result.setData(data);
		return result;
	}

	/***
	 * 将公用的接口，转变成SDK的对象
	 */
	private District transformation(IDistrictImp file){
		District fd=new District();
		fd.setCode(file.getCode());
		fd.setStandardName(file.getStandardName());
		fd.setName(file.getName());
		fd.setSpell(file.getSpell());
		fd.setFullName(file.getFullName());
		fd.setNameAbbr(file.getNameAbbr());
		fd.setFullAbbr(file.getFullAbbr());
		fd.setLevel(file.getLevel());
		// The parent is converted one level deep only, because transformationParent does not copy
		// the parent's own parent.
		fd.setParent(this.transformationParent(file.getParent()));
		fd.setParentDistrictCode(file.getParentDistrictCode());
		fd.setUseCount(file.getUseCount());
		fd.setSort(file.getSort());
		return fd;
	}

	/***
	 * 将上级行政区划从公用接口转成SDK的对象
	 */
	private District transformationParent(IDistrictImp file){
		District pd=new District();
		// A null parent still yields a new empty District, so setParent never receives null from
		// here.
		if (file!=null) {
			pd.setCode(file.getCode());
			pd.setStandardName(file.getStandardName());
			pd.setName(file.getName());
			pd.setSpell(file.getSpell());
			pd.setFullName(file.getFullName());
			pd.setNameAbbr(file.getNameAbbr());
			pd.setFullAbbr(file.getFullAbbr());
			pd.setLevel(file.getLevel());
			pd.setParentDistrictCode(file.getParentDistrictCode());
			pd.setUseCount(file.getUseCount());
			pd.setSort(file.getSort());
		}
		return pd;
	}

	private String code;
}
