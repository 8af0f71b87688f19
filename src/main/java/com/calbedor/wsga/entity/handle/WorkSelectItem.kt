package com.calbedor.wsga.entity.handle

//筛选项
data class WorkSelectItem(
        var type: String = "全部",
        var index: Int = 0,
        var checked: Boolean = false
)
