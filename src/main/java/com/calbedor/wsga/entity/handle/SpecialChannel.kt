package com.calbedor.wsga.entity.handle

import java.io.Serializable

/**
 * Desc : 特色栏目
 *
 */
open class SpecialChannel(
    var channelId: Int = 0,
    var channelTitle: String = "",
    var channelUrl: String = "",
    var channelIcon: String = "",
    var channelType: Int = 0,
    var channelDoc: String = ""
) : Serializable
