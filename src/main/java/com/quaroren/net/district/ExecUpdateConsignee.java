/*
 * Public entry for updating a consignee address. The constructor stores the id and six string
 * fields. execute builds a new ExecUpdateConsigneeInneral from them on each call and returns its
 * Boolean response unchanged.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

/**
 * <ul>
 * <li>快递地址修改参数</li>
 * </ul>
 * 
 */
public class ExecUpdateConsignee implements IExecutor<ResponseSingle<Boolean>> {
	private long consigneeId;
	private String name;
	private String mobile;
	private String telephone;
	private String address;
	private String districtCode;
	private String bestTime;

	public ExecUpdateConsignee(long consigneeId, String name, String mobile, String telephone,
			String address, String districtCode, String bestTime) {
		super();
		this.consigneeId = consigneeId;
		this.name = name;
		this.mobile = mobile;
		this.telephone = telephone;
		this.address = address;
		this.districtCode = districtCode;
		this.bestTime = bestTime;
	}

	@Override
	public ResponseSingle<Boolean> execute() throws ExecuteException {
		// The arguments are passed in the same order as this class's constructor, and the inner
		// constructor reorders them for ConsigneeParam.
		return new ExecUpdateConsigneeInneral(consigneeId, name, mobile, telephone, address,
				districtCode, bestTime).execute();
	}

}
