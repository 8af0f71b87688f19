package com.calbedor.wsga.entity

/**
 * @ClassName AddTitle
 * @Description 发稿标题
 */
data class AddTitle(val name: String = "标题", val vaule: Int = 0)
