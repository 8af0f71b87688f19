package com.xf.sccrj.ms.sdk.entity;

/**
 * 用户信息，由 as/sec/user/getUserInfo 返回并整体存入 AppConfigSp。
 */
public class UserInfo {
}
