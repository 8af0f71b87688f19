/*
 * One business field with shown and real values, plus handling type and key.
 */
package com.calbedor.wsga.entity.user

import com.calbedor.wsga.entity.handle.OptionListItem

/**
 * optionList stays null unless options are passed in.
 */
data class BusinessDetailEntity(
    var showVal         : String = "",
    var realVal         : String = "",
    var showKey         : String = "",
    var handleType      : String = "",
    var handleKey       : String = "",
    var optionList      : ArrayList<OptionListItem>? = null
)
