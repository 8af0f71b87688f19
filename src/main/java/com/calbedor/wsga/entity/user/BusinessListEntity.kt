/*
 * Summarises one business item; bizState is 2 unless given.
 */
package com.calbedor.wsga.entity.user

data class BusinessListEntity(
    var bizName             : String = "",
    var createTime          : String = "",
    var itemId              : String = "",
    var formId              : String = "",
    var bizState            : Int = 2
)
