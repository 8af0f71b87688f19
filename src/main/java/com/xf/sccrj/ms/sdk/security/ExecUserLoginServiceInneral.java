/*
 * Builds a login request to the open login endpoint from an EndUserPrincipal and tells the
 * executor to parse the reply as a single UserInfo response. The two constructors differ only in
 * the protect code; the two-argument one leaves it null.
 */
package com.xf.sccrj.ms.sdk.security;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.QuarorenRequest;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.enduser.response.UserInfo;

import java.lang.reflect.Type;

/**
 * Logs the account in (the session comes back as a cookie) and returns its user info. With a
 * protect code the account is checked against it too.
 */
class ExecUserLoginServiceInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<EndUserPrincipal>, ResponseSingle<UserInfo>> {

    private static final String endpoint = "as/open/user/login";

    ExecUserLoginServiceInneral(String account, String accountType) {
        super(endpoint, new QuarorenRequest<EndUserPrincipal>(principal(account, accountType, null)));
    }

    ExecUserLoginServiceInneral(String account, String accountType, String protectCode) {
        super(endpoint, new QuarorenRequest<EndUserPrincipal>(principal(account, accountType, protectCode)));
    }

    /**
     * Shared by both constructors so the principal is built the same way; a null protect code is
     * stored as null.
     */
    private static EndUserPrincipal principal(String account, String accountType, String protectCode) {
        EndUserPrincipal principal = new EndUserPrincipal();
        principal.setAccount(account);
        principal.setAccountType(accountType);
        principal.setProtectCode(protectCode);
        return principal;
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the full generic type, so the nested UserInfo is
        // parsed instead of being lost to erasure.
        return new TypeToken<ResponseSingle<UserInfo>>() {
        }.getType();
    }
}
