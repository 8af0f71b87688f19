package com.calbedor.wsga.event

/**
 * 正文字号变化（index 是字号 80..120，不是档位）
 */
data class FontChangedEvent(val index: Int)
