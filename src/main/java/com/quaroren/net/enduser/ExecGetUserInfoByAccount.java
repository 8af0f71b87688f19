/*
 * Fetches user info by account and type through the package-private executor, then converts this
 * package's UserInfo into the response.UserInfo type returned to callers. execute runs the
 * request, and convert copies the envelope fields and, when present, the user data.
 */
package com.quaroren.net.enduser;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

public class ExecGetUserInfoByAccount implements IExecutor<ResponseSingle<com.quaroren.net.enduser.response.UserInfo>>, IConvert<ResponseSingle<UserInfo>, ResponseSingle<com.quaroren.net.enduser.response.UserInfo>> {

	private String accountType;
	private String account;

	public ExecGetUserInfoByAccount(String accountType, String account) {
		super();
		this.accountType = accountType;
		this.account = account;
	}

	@Override
	public ResponseSingle<com.quaroren.net.enduser.response.UserInfo> execute() throws ExecuteException {
		// Argument order differs here: the inner executor takes account first, while this class's
		// constructor takes accountType first.
		ResponseSingle<UserInfo> res = new ExecGetUserInfoByAccountInneral(account, accountType).execute();
		return convert(res);
	}

	@Override
	public ResponseSingle<com.quaroren.net.enduser.response.UserInfo> convert(ResponseSingle<UserInfo> src) {
		ResponseSingle<com.quaroren.net.enduser.response.UserInfo> dest = new ResponseSingle<com.quaroren.net.enduser.response.UserInfo>();
		AccessSdkUtils.cloneResponse(src, dest);
		// With null data, dest has no payload but still carries the copied session key, request
		// number and exception.
		if (DataCheckUtil.isDataNotNull(src.getData())) {
			dest.setData(cloneUserInfo(src.getData()));
		}
		return dest;
	}

	private com.quaroren.net.enduser.response.UserInfo cloneUserInfo(UserInfo src) {
		return new com.quaroren.net.enduser.response.UserInfo(src.userId, src.nickname, src.headPhoto, src.gender, src.birthday, src.isTest);
	}
}
