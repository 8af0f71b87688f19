package com.calbedor.wsga.event

/**
 * 定位结果：城市名，或定位失败的提示
 */
data class LocationChangeEvent(val location: String)
