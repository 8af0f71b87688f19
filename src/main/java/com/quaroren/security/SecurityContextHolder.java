/*
 * Holds the current authentication in one shared instance; only this package sets it, and null
 * means not logged in.
 */
package com.quaroren.security;

/**
 * 保存安全持久化信息
 * 实现单件设计模式
 */
public class SecurityContextHolder {


    IAuthentication<?, ?> authentication;


   public static SecurityContextHolder getContext(){
       return SecurityContextHolderSingleton.INSTANCE.getInstance();
   }

    public boolean isAuthenticated() {
        return this.authentication != null ;
    }

    /**
     * The cast is unchecked, so wrong type arguments fail only where values are used.
     */
    @SuppressWarnings("unchecked")
    public <L, U> IAuthentication<L,U> getAuthentication(){
        return (IAuthentication<L, U>)this.authentication;
    }

}
