/*
 * Coordinates login and logout over registered providers and reports results to listeners.
 * onCreate registers providers on the one manager held by the enum singleton, and get refuses to
 * hand it out until a provider exists. authenticate hands credentials to the first accepting
 * provider, which answers through populateUserInfo or loginFailure; these set or clear the
 * authentication in SecurityContextHolder and dispatch a LoginEvent or LoginFailueEvent.
 * unAuthenticate goes to the current provider, whose success call unAuthenticated clears state and
 * dispatches a LogoutEvent.
 */
package com.quaroren.security;

import android.content.Context;
import android.util.Log;

import com.quaroren.events.Listener;
import com.quaroren.events.ListenerContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权管理器
 *
 */
public class AuthenticateManager {

	private static final String TAG = "AuthenticateManager";

	//监听器
	private ListenerContext listeners = new ListenerContext();
	//可用的登入登出 provider列表
	private List<AuthenticateProvider> providers;

	private AuthenticateProvider curProvider;

	/**
	 * 初始化manager同时注册provider
	 * @param providers
	 * @return
	 */
	public static AuthenticateManager onCreate(AuthenticateProvider... providers){
		if(providers != null && providers.length >0 ){
			for(AuthenticateProvider provider : providers){
				AuthenticateManagerSingleTon.INSTANCE.manager.registProvider(provider);
			}
		}
		return AuthenticateManagerSingleTon.INSTANCE.manager;
	}

	public static AuthenticateManager get(){
		if(AuthenticateManagerSingleTon.INSTANCE.manager.providers == null){
			throw  new IllegalStateException("you must init AuthenticateManager with context before you can use it.");
		}
		return AuthenticateManagerSingleTon.INSTANCE.manager;
	}

	AuthenticateManager(){
	}

	/**
	 * 注册一个证书提供方如 USERNAME_PASSOWRD,CA
	 * @param provider
	 */
	private void registProvider(AuthenticateProvider provider){
		// The list is created lazily, and get relies on that null to tell whether any provider was
		// registered.
		if(providers == null){
			providers = new ArrayList<AuthenticateProvider>();
		}
		providers.add(provider);
		// The most recently registered provider is current until a login picks another.
		curProvider = provider;
	}
	
	/**
	 * 登入失败
	 */
	final void loginFailure(Exception e){
		Log.e(TAG, "authenticate faiulre " + e.getMessage());
		SecurityContextHolder.getContext().authentication = null;
		listeners.dispatch(LoginFailueEvent.create(e));
	}

	/**
	 * 进行认证
	 * @param authen
	 */
	public final void authenticate(IAuthentication<?, ?> authen,Context context){
		// Providers are tried in registration order and only the first that accepts handles the
		// credentials; if none accepts, nothing happens and no event fires.
		for(AuthenticateProvider provider : providers){
			if(provider.isAppreciate(authen)){
				//由provider去处理认证
				provider.context = context;
				provider.authenticate(authen);
				this.curProvider = provider;
				break;
			}
		}
	}

	final void populateUserInfo(IAuthentication<?, ?> authen){
		SecurityContextHolder.getContext().authentication = authen;
		listeners.dispatch(LoginEvent.create());//添加登录事件
	}

	public final void unAuthenticate(Context context){
		//由当前 provider 登出
        if(curProvider == null){
            return;
        }
		curProvider.context = context;
		curProvider.unAuthenticate();
	}
	
	/**
	 * 添加一个监听器
	 * @param llintener
	 * @return
	 */
	public final boolean attach(Listener llintener){
		return this.listeners.attach(llintener);
	}
	
	/**
	 * 移除一个监听器
	 * @param llintener
	 * @return
	 */
	public final boolean detach(Listener llintener){
		return this.listeners.detach(llintener);
	}

	/**
	 * 登出成功
	 */
	void unAuthenticated(){
		this.curProvider = null;
		SecurityContextHolder.getContext().authentication = null;
        listeners.dispatch(LogoutEvent.create());
	}

}
