/*
 * Logs a user in by posting the username and protect code as a URL-encoded form to the login
 * endpoint. Headers carry the routed namespace plus the client's end id and end type. The class
 * builds its own HTTP call instead of using a JSON executor, reads the whole body as a string, and
 * parses it with the shared Gson into a response holding AccessUserInfo. Failures inside the
 * request and parse are rethrown as ExecuteException.
 */
package com.quaroren.net.enduser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.RequestParams;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class ExecSimpleUserLogin implements IExecutor<ResponseSingle<AccessUserInfo>> {
	private static final String TAG = "UserLoginExecutor";
	private static final String ENDPOINT = "as/open/user/login";
	/**
	 * These are the form field names the login endpoint reads; the protect code travels under
	 * PASSWORD_KEY.
	 */
	public static final String USERNAME_KEY = "j_username";
	public static final String PASSWORD_KEY = "protectCode";

	private String username;

	private String protectCode;

	public ExecSimpleUserLogin(String username, String protectCode) {
		this.username = username;
		this.protectCode = protectCode;
	}

	private static TypeToken<ResponseSingle<AccessUserInfo>> responseToken = new TypeToken<ResponseSingle<AccessUserInfo>>() {};

	@Override
	public ResponseSingle<AccessUserInfo> execute() throws ExecuteException {
		// Routing happens outside the try block and yields both the absolute URL and the namespace
		// sent in the XF_APPDOMAIN header.
		EndPointRouter.RouterMatchResult result = EndPointRouter.get().append(ENDPOINT);
		Header[] headers = new Header[3];
		headers[0] = new BasicHeader("XF_APPDOMAIN", result.namespace);
		headers[1] = new BasicHeader("XF_ENDID", AuthClientContext.getEndId());
		headers[2] = new BasicHeader("XF_ENDTYPE", AuthClientContext.getEndType());

		RequestParams params = new RequestParams();
		params.add(USERNAME_KEY, username);
		params.add(PASSWORD_KEY, protectCode);

		String response = null;
		try {
			HttpResponse httpResponse = HttpClientFactory.get().create()
					.post(result.endpoint, headers, params,
							ContentType.APPLICATION_FORM_URLENCODED.getMimeType(), null);

			response = EntityUtils.toString(httpResponse.getEntity());

			// the login response may carry session data, so its body is not logged
			Log.w(TAG, "response received");

			Log.w("", "------------------------------end--------------------------------");

			final Gson gson = GsonFactory.SingleTon.create();
			// A body that does not match this JSON shape makes Gson throw, and the catch turns
			// that into ExecuteException.
			return gson.fromJson(response, responseToken.getType());

		} catch (Exception e) {
			Log.w(TAG, "UserLoginExecutor exception");
			e.printStackTrace();
			// Network and parsing errors are all wrapped in one exception type, so callers handle
			// a single failure path.
			throw new ExecuteException(e);
		}

	}
}
