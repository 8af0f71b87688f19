package com.calbedor.wsga.event

/**
 * 登录状态变化
 */
data class LoginEvent(val hasLogin: Boolean)
