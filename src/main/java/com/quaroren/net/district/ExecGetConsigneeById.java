/*
 * Looks up one consignee by its numeric id and converts the result into an SDK Consignee. execute
 * sends the id through ExecGetConsigneeByIdInneral and hands the response to convert, which copies
 * it via AccessSdkUtils.cloneResponse and wraps the returned IConsigneeImp in a Consignee.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.district.commom.AccessSdkUtils;
import com.quaroren.net.district.commom.IConvert;
import com.quaroren.net.district.response.Consignee;

public class ExecGetConsigneeById implements IExecutor<ResponseSingle<Consignee>>,
		IConvert<ResponseSingle<Consignee>, ResponseSingle<IConsigneeImp>> {

	private long consigneeId;

	public ExecGetConsigneeById(long consigneeId) {
		this.consigneeId = consigneeId;
	}

	@Override
	public ResponseSingle<Consignee> execute() throws ExecuteException {
		ResponseSingle<IConsigneeImp> r = new ExecGetConsigneeByIdInneral(
				this.consigneeId).execute();
		// ExecuteException from the inner call propagates, so convert only sees responses that
		// came back.
		return convert(r);
	}
	@Override
	public ResponseSingle<Consignee> convert(ResponseSingle<IConsigneeImp> sourceObject) {
		ResponseSingle<IConsigneeImp> source=sourceObject;
		ResponseSingle<Consignee> result=new ResponseSingle<Consignee>();
		AccessSdkUtils.cloneResponse(source, result);
		// setData is called only when there is no exception and the data is non-null; otherwise
		// the result keeps whatever cloneResponse left in it, unlike the collection executors that
		// always set an empty list.
		if(!source.hasException()){
			IConsigneeImp file=source.getData();
			if(file != null){
				result.setData(new Consignee(file));
			}
		}
		return result;
	}


	/***
	 * 复制一份公用接口的收货人对象
	 */
	private IConsigneeImp transformation(IConsigneeImp file){
		IConsigneeImp fd=new IConsigneeImp();

		fd.setId(file.getId());
		fd.setName(file.getName());
		fd.setAddress(file.getAddress());
		fd.setDistrictCode(file.getDistrictCode());
		fd.setMobile(file.getMobile());
		fd.setTelephone(file.getTelephone());
		fd.setBestTime(file.getBestTime());
		fd.setDefValue(file.getDefValue());
		fd.setProvinceCode(file.getProvinceCode());
		fd.setProvinceName(file.getProvinceName());
		fd.setCityCode(file.getCityCode());
		fd.setCityName(file.getCityName());
		fd.setAreaCode(file.getAreaCode());
		fd.setAreaName(file.getAreaName());
		fd.setStreetCode(file.getStreetCode());
		fd.setStreetName(file.getStreetName());

		return fd;
	}
}
