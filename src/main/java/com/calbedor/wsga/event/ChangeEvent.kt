package com.calbedor.wsga.event

/**
 * 首页切换到更多（办事）栏目
 */
data class ChangeEvent(val isChanged: Boolean)
