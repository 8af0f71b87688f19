/*
 * Authenticated JSON executor for the delete-consignee endpoint; the request body is the consignee
 * id boxed into a QuarorenRequest of Long.
 */
package com.quaroren.net.district;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecDelConsigneeInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Long>, ResponseSingle<Boolean>> {

  private static final String endpoint = "as/" + RestInterfaceUrl.Consignee_delConsignee;
  private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
  };

  public ExecDelConsigneeInneral(long consigneeId) {
    super(endpoint, new QuarorenRequest<Long>(consigneeId));
  }

  @Override
  protected Type getResultType() {
    // Returns the parameterized type captured by the anonymous TypeToken subclass, which keeps the
    // Boolean type argument that a plain class literal would lose to erasure.
    return token.getType();
  }
}
