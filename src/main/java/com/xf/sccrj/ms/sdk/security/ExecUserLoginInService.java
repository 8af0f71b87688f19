/*
 * Runs a login through ExecUserLoginServiceInneral and returns a copy of its reply: AccessSdkUtils
 * copies the envelope fields and the UserInfo is rebuilt field by field, so callers get a fresh
 * response object. The constructor used decides whether the protect code is sent.
 */
package com.xf.sccrj.ms.sdk.security;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.enduser.response.UserInfo;

/**
 * 执行用户登录执行器
 */
public class ExecUserLoginInService implements IExecutor<ResponseSingle<UserInfo>>,
        IConvert<ResponseSingle<UserInfo>, ResponseSingle<UserInfo>> {

    private String account;

    private String accountType;

    /**
     * 用户保护码
     */
    private String protectCode;

    /**
     * Set only by the three-argument constructor, so a null protect code passed there still
     * selects the protect-code request.
     */
    private boolean hasProtectCode;

    public ExecUserLoginInService(String account, String accountType) {
        this.account = account;
        this.accountType = accountType;
    }

    public ExecUserLoginInService(String account, String accountType, String protectCode) {
        this.account = account;
        this.accountType = accountType;
        this.protectCode = protectCode;
        hasProtectCode = true;
    }

    @Override
    public ResponseSingle<UserInfo> execute() throws ExecuteException {
        // 执行服务
        ExecUserLoginServiceInneral exec = hasProtectCode ?
                new ExecUserLoginServiceInneral(account, accountType, protectCode)
                        : new ExecUserLoginServiceInneral(account, accountType);
        return convert(exec.execute());
    }

    @Override
    public ResponseSingle<UserInfo> convert(ResponseSingle<UserInfo> src) {
        ResponseSingle<UserInfo> target = new ResponseSingle<>();
        AccessSdkUtils.cloneResponse(src, target);
        // With no data the target has no payload but still carries the copied exception, if any.
        if (DataCheckUtil.isDataNotNull(src.getData())) {
            target.setData(cloneUserInfo(src.getData()));
        }
        return target;
    }

    private UserInfo cloneUserInfo(UserInfo src) {
        // Only these six fields carry over; any other UserInfo state is dropped.
        UserInfo target = new UserInfo(src.getUserId(), src.getNickname(), src.getHeadPhoto(),
                src.getGender(), src.getBirthday(), src.isTest());
        return target;
    }

}
