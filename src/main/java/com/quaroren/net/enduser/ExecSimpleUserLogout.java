/*
 * Logs the current session out by sending an empty POST to the secured logout endpoint; the
 * response body is discarded.
 */
package com.quaroren.net.enduser;

import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.HttpResponseException;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtilsHC4;

public class ExecSimpleUserLogout implements IExecutor<Void>{

	private static final String ENDPOINT = "as/sec/user/loginout";
	
	@Override
	public Void execute() throws ExecuteException {
		EndPointRouter.RouterMatchResult result = EndPointRouter.get().append(ENDPOINT);
		try {
			HttpResponse httpResponse = HttpClientFactory.get().create()
					.post(result.endpoint);
			// The body is consumed so the connection's resources are released; its content is
			// never inspected.
			EntityUtilsHC4.consume(httpResponse.getEntity());
			return null;
		} catch (IOException | HttpResponseException e) {
			// IOException and HttpResponseException both surface as ExecuteException, and
			// returning null signals success.
			throw new ExecuteException(e);
		}
	}

}
