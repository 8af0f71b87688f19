/*
 * Enum constant holding the one AuthenticateManager that onCreate and get return.
 */
package com.quaroren.security;

/**
 * 单件文件
 */
enum AuthenticateManagerSingleTon{

    INSTANCE;

    AuthenticateManager manager = new AuthenticateManager();
}
