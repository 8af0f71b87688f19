/*
 * Fetches user info for an account, its type and a protect code through the package-private
 * protect-code executor, then converts the reply into the response.UserInfo type that callers see.
 * convert builds a new response and copies the session key, request number and any exception. It
 * copies the user fields only when data is present.
 */
package com.quaroren.net.enduser;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

public class ExecGetUserInfoByProtectCode implements IExecutor<ResponseSingle<com.quaroren.net.enduser.response.UserInfo>>,
        IConvert<ResponseSingle<UserInfo>, ResponseSingle<com.quaroren.net.enduser.response.UserInfo>> {

    private String accountType;
    private String account;
    private String protectCode;

    public ExecGetUserInfoByProtectCode(String accountType, String account, String protectCode) {
        this.accountType = accountType;
        this.account = account;
        this.protectCode = protectCode;
    }


    @Override
    public ResponseSingle<com.quaroren.net.enduser.response.UserInfo> execute() throws ExecuteException {
        // The inner constructor takes account before accountType, the reverse of this class's
        // constructor.
        ResponseSingle<UserInfo> res = new ExecGetUserInfoByProtectCodeInneral(account, accountType, protectCode).execute();
        return convert(res);
    }


    @Override
    public ResponseSingle<com.quaroren.net.enduser.response.UserInfo> convert(ResponseSingle<UserInfo> src) {
        ResponseSingle<com.quaroren.net.enduser.response.UserInfo> dest = new ResponseSingle<com.quaroren.net.enduser.response.UserInfo>();
        AccessSdkUtils.cloneResponse(src, dest);
        if (DataCheckUtil.isDataNotNull(src.getData())) {
            dest.setData(cloneUserInfo(src.getData()));
        }
        return dest;
    }

    /**
     * Only the six fields passed here reach the public type; any other field on the package
     * UserInfo is dropped.
     */
    private com.quaroren.net.enduser.response.UserInfo cloneUserInfo(UserInfo src) {
        return new com.quaroren.net.enduser.response.UserInfo(src.userId, src.nickname, src.headPhoto, src.gender, src.birthday, src.isTest);
    }
}
