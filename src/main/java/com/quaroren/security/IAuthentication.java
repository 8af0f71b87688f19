package com.quaroren.security;

import java.util.Collection;

/**
 * L is the username type and U the principal type. Readers choose both through getAuthentication.
 */
public interface IAuthentication<L,U> {
    /**
     * 获取用户名认证类型
     * @return
     */
    public L getUsername();

    /**
     * 获取用户密码
     * @return
     */
    public String getPasswd();

    /**
     * 用户详细信息
     * @return
     */
    public U getPrincipal();

    /**
     *获取 所有的认证权限
     * @return
     */
    public Collection<? extends GrantedAuthority> getAuthorities();

    /**
     *是否拥有该权限
     * @param authority
     * @return
     */
    public boolean hasAuthorities(GrantedAuthority authority);

}
