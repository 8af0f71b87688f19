/*
 * Base class for a login method: the manager sets context and calls authenticate or
 * unAuthenticate, the subclass does the work in the Internal methods and reports success through
 * populateUserInfo or unAuthenticateSuccess, which forward to the shared manager.
 */
package com.quaroren.security;

import android.content.Context;

public abstract class AuthenticateProvider {

	Context context;

    /**
     * 进行认证
     * @param authentication
     */
	public final void authenticate(IAuthentication<?, ?> authentication){
		// Any exception from the subclass becomes a login failure event instead of reaching the
		// caller.
		try{
			this.authenticateInternal(authentication);
		}catch(Exception ex){
			this.loginFailure(ex);
		}
	}


    /**
     * 是否适用该认证
     * @param authen
     * @return
     */
    public abstract boolean isAppreciate(IAuthentication<?, ?> authen);

	/**
	 * 认证的具体实现
	 */
	protected abstract void authenticateInternal(IAuthentication<?, ?> authentication);

	protected final void populateUserInfo(IAuthentication<?, ?> authen){
		AuthenticateManager.get().populateUserInfo(authen);
	}

	public final void unAuthenticate(){
		this.unAuthenticateInternal();
	}
	
	protected abstract void unAuthenticateInternal();

	protected final void unAuthenticateSuccess(){
        AuthenticateManager.get().unAuthenticated();
    }

	protected final void loginFailure(Exception e){
		AuthenticateManager.get().loginFailure(e);
	}
	
	protected final Context getContext(){
		return this.context;
	}

}
