/*
 * Exposes login as an IExecutor whose result uses the response package's UserInfo. The execute
 * method builds an ExecUserLoginInneral, choosing the two- or three-argument form by hasUserId,
 * runs it, and passes its ResponseSingle<UserInfo> through convert. That call maps the reply into
 * the other UserInfo type.
 */
package com.quaroren.net.enduser;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

/**
 * 介绍到服务端用户登陆接口
 * 
 *
 */
public class ExecUserLoginIn
		implements
			IExecutor<ResponseSingle<com.quaroren.net.enduser.response.UserInfo>>,
			IConvert<ResponseSingle<UserInfo>, ResponseSingle<com.quaroren.net.enduser.response.UserInfo>> {

	public ExecUserLoginIn(String phoneNumber,String authtype) {
		this.phoneNumber = phoneNumber;
		this.authtype =authtype;
	}
	/**
	 * Setting hasUserId here, instead of testing userId for null, means this constructor always
	 * selects the three-argument inner call, even when userId is null.
	 */
	public ExecUserLoginIn(String phoneNumber,String authtype, String userId) {
		this.phoneNumber = phoneNumber;
		this.authtype =authtype;
		this.userId = userId;
		hasUserId = true;
	}

	@Override
	public ResponseSingle<com.quaroren.net.enduser.response.UserInfo> execute() throws ExecuteException {
		return convert((hasUserId ? new ExecUserLoginInneral(phoneNumber,authtype,userId) : new ExecUserLoginInneral(phoneNumber,authtype)).execute());
	}

	private String phoneNumber;
	private String authtype;
	private String userId;
	private boolean hasUserId;
	@Override
	public ResponseSingle<com.quaroren.net.enduser.response.UserInfo> convert(ResponseSingle<UserInfo> in) {
		// A new envelope is built and filled by AccessSdkUtils.cloneResponse; its data is set only
		// when DataCheckUtil.isDataNotNull accepts the incoming data.
		ResponseSingle<com.quaroren.net.enduser.response.UserInfo> out = new ResponseSingle<com.quaroren.net.enduser.response.UserInfo>();
		AccessSdkUtils.cloneResponse(in, out);
		if (DataCheckUtil.isDataNotNull(in.getData())) {
			out.setData(cloneUserInfo(in.getData()));
		}
		return out;
	}

	private com.quaroren.net.enduser.response.UserInfo cloneUserInfo(UserInfo in) {
		// Arguments follow the target constructor's order: userId, nickname, headPhoto, gender,
		// birthday, isTest.
		return new com.quaroren.net.enduser.response.UserInfo(in.userId, in.nickname, in.headPhoto, in.gender, in.birthday, in.isTest);
	}
	

}
