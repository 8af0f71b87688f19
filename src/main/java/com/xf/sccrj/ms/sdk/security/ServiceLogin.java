/*
 * Logs in with the given union ID and reports only success or failure. execute calls execLogin,
 * which authenticates through the authentication manager and then reads the result back from the
 * shared security context. On success it copies the user id into app config, the persistent
 * preference store and the auth client context. A failure, whether thrown or just left
 * unauthenticated, is recorded as an ExceptionInfo on the response instead of being thrown.
 */
package com.xf.sccrj.ms.sdk.security;

import android.content.Context;
import android.util.Log;

import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.config.RemPrefEver;
import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.bean.exception.ExceptionInfo;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.enduser.response.UserInfo;
import com.quaroren.security.AuthenticateManager;
import com.quaroren.security.SecurityContextHolder;

public class ServiceLogin implements IExecutor<ResponseSingle<Boolean>> {
	private static final int DEFAULT_TRY_COUNT = 3;
	private static final String TAG = "ServiceLogin";
	private Context context;
	private String openId = "OPEN_ID_PLACEHOLDER";
	private String unionID;
	private int tryCount, count;

	private ServiceLogin(Context context, int tryCount) {
		this.context = context;
		this.tryCount = tryCount;
	}

	/**
	 * 创建一个服务，该服务登录并获得授权令牌。
	 * <p>
	 * 
	 * @param context
	 *            服务执行的模式上下文。
	 */
	public ServiceLogin(Context context,String unionID)
	{
		// The default retry count of 3 is stored here, and unionID is set after the delegated
		// constructor runs.
		this(context, DEFAULT_TRY_COUNT);
		this.unionID=unionID;
	}

	@Override
	public ResponseSingle<Boolean> execute() throws ExecuteException {
		ResponseSingle<Boolean> single = new ResponseSingle<Boolean>();

		ResponseSingle<UserInfo>  loginSingle = execLogin();
		// The UserInfo from execLogin is dropped, so the caller gets either true or the login's
		// exception, never both.
		if (loginSingle.hasException()) {
			single.setException(loginSingle.getException());
		} else {
			single.setData(true);
		}

		return single;
	}

	/**
	 * 登录并获取用户信息
	 */
	private ResponseSingle<UserInfo> execLogin() {
		final ResponseSingle<UserInfo> single = new ResponseSingle<UserInfo>();
		try {

			// The return value of authenticate is ignored; whether login worked is judged only by
			// the SecurityContextHolder state read on the next line.
			AuthenticateManager.get().authenticate(
					new AuthenticateUserLogin(unionID,"meishan_thirdId",null),
					context);
			if (SecurityContextHolder.getContext().isAuthenticated()) {
				UserInfo userInfo = (UserInfo) SecurityContextHolder
						.getContext().getAuthentication().getPrincipal();
				long userid = userInfo.getUserId();
				Log.w(TAG, "userid:" + userid);
				// AppConfigSp is written only when the stored id differs, while RemPrefEver and
				// AuthClientContext are set on every successful login.
				if (userid != AppConfigSp.getInstance().getUserId()) {
					AppConfigSp.getInstance().setUserId(userid);
				}
				RemPrefEver.get().setUserId(userid);
				AuthClientContext.setUserId(userid + "");
				single.setData(userInfo);
			} else {
				single.setException(new ExceptionInfo("login error"));
			}
		} catch (Exception e) {
			// Catches every exception, including a ClassCastException from the principal cast, so
			// failures reach the caller only through the response; the message may be null.
			single.setException(new ExceptionInfo(e.getMessage()));
		}
		return single;
	}

}
