/*
 * Serializable holder pairing a special's name with its optional Special data.
 */
package com.calbedor.wsga.entity

import com.calbedor.wsga.entity.handle.Special

import java.io.Serializable

/**
 * 新闻专题的实体类
 */
open class NewsSpecial : Serializable {
    val special_name: String = ""

    var special: Special? = null
}
