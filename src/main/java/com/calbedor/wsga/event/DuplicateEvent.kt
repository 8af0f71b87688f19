package com.calbedor.wsga.event

/**
 * 重名查询：点击的区域位置
 */
data class DuplicateEvent(val position: Int)
