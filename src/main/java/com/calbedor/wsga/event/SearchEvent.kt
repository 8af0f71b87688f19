package com.calbedor.wsga.event

/**
 * 搜索历史词点击
 */
data class SearchEvent(val word: String)
