/*
 * Public entry for adding a consignee: it stores six address fields and, on each execute call,
 * forwards them to ExecAddConsigneeInneral and returns that executor's response unchanged.
 */
package com.quaroren.net.district;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

public class ExecAddConsignee implements IExecutor<ResponseSingle<Long>> {
    private String name;

    private String mobile;

    private String telephone;

    private String address;

    private String districtCode;

    private String bestTime;

    public ExecAddConsignee(String name, String mobile, String telephone,
            String address,
            String districtCode, String bestTime) {
        this.name = name;
        this.mobile = mobile;
        this.telephone = telephone;
        this.address = address;
        this.districtCode = districtCode;
        this.bestTime = bestTime;
    }

    @Override
    public ResponseSingle<Long> execute() throws ExecuteException {
        // A new inner executor is built per call, so calling execute twice sends two requests; any
        // ExecuteException reaches the caller without being caught here.
        return new ExecAddConsigneeInneral(name, mobile, telephone, address,
                districtCode,
                bestTime).execute();
    }

}
