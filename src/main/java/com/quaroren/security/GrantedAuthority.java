package com.quaroren.security;

import java.io.Serializable;

/**
 * 权限字段 如 ROLE_USER,ROLE_ADMIN 等
 */
public interface GrantedAuthority extends Serializable{

    /**
     * Returns the authority name, such as ROLE_USER.
     */
    public String getAuthority();
}
