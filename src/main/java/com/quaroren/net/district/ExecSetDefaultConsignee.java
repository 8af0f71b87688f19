/*
 * Public entry for setting a consignee as the default. execute builds a new
 * ExecSetDefaultConsigneeInneral from the stored id on every call and returns its Boolean response
 * with no conversion step.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

/**
 * <ul>
 * <li>默认收货地址设定参数</li>
 * </ul>
 * 
 */
public class ExecSetDefaultConsignee implements IExecutor<ResponseSingle<Boolean>> {
	private long consigneeId;

	public ExecSetDefaultConsignee(long consigneeId) {
		this.consigneeId = consigneeId;
	}

	@Override
	public ResponseSingle<Boolean> execute() throws ExecuteException {
		return new ExecSetDefaultConsigneeInneral(consigneeId).execute();
	}

}
