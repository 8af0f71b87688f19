package com.calbedor.wsga.entity.handle

/**
 * 车辆类型：名称和查询时提交的类型代码
 */
data class CarEntity(val carName: String = "", val carType: String = "")
