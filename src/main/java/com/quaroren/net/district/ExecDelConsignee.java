/*
 * Keeps a consignee id and, on each execute call, sends a delete request for it through
 * ExecDelConsigneeInneral, returning the Boolean response unchanged and letting ExecuteException
 * propagate.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

public class ExecDelConsignee implements IExecutor<ResponseSingle<Boolean>>{
  
  private long id;
  
  public ExecDelConsignee(long id){
    this.id=id;
  }

  @Override
  public ResponseSingle<Boolean> execute() throws ExecuteException {
    return new ExecDelConsigneeInneral(this.id).execute();
  }



}
