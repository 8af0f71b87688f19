package com.calbedor.wsga.entity

/**
 * 判断灰色模式
 */
data class APPColorModel(val isBlackWhiteEnable: String = "0")
