package com.calbedor.wsga.event

/**
 * 请求登录令牌并打开小程序
 */
data class TokenEvent(val isPostToken: Boolean)
