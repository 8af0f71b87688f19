/*
 * Fetches one district by its code and converts it into an SDK District. execute sends the code
 * through ExecGetDistrictInneral; convert copies the response via AccessSdkUtils.cloneResponse
 * and, when there is data, builds a District through transformation, which converts the parent one
 * level deep with transformationParent.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.district.commom.AccessSdkUtils;
import com.quaroren.net.district.commom.IConvert;
import com.quaroren.net.district.response.District;

public class ExecGetDistrict implements IExecutor<ResponseSingle<District>>,
		IConvert<ResponseSingle<District>, ResponseSingle<IDistrictImp>> {

	public ExecGetDistrict(String code) {
		this.code = code;
	}

	@Override
	public ResponseSingle<District> execute() throws ExecuteException {

		ExecGetDistrictInneral exec = new ExecGetDistrictInneral(code);
		ResponseSingle<IDistrictImp> exeResult = exec.execute();
		return convert(exeResult);
	}

	@Override
	public ResponseSingle<District> convert(ResponseSingle<IDistrictImp> sourceObject) {
		ResponseSingle<IDistrictImp> source=sourceObject;
		ResponseSingle<District> result = new ResponseSingle<District>() ;
		AccessSdkUtils.cloneResponse(source, result);
		IDistrictImp temp;
		// An exception or null data leaves the result's data unset, so the caller gets whatever
		// cloneResponse copied rather than an empty District.
		if(!source.hasException()){
			temp = source.getData();
			if(temp!=null){
				result.setData(transformation(temp));
			}
		}
		return result;
	}

	/***
	 * 将公用的接口，转变成SDK的对象
	 */
	private District transformation(IDistrictImp file){
		// Assumes file is non-null; convert ensures this by checking temp before calling.
		District fd=new District();
		fd.setCode(file.getCode());
		fd.setStandardName(file.getStandardName());
		fd.setName(file.getName());
		fd.setSpell(file.getSpell());
		fd.setFullName(file.getFullName());
		fd.setNameAbbr(file.getNameAbbr());
		fd.setFullAbbr(file.getFullAbbr());
    fd.setLevel(file.getLevel());
    // The parent is converted without its own parent, so the result carries at most two levels of
    // district.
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
    // A null parent still returns a new empty District, so the parent set on the result is never
    // null when built here.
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
