/*
 * Data class holding an integer id plus optional docId and articles strings.
 */
package com.calbedor.wsga.entity.news

data class Collect(
    var _id:Int,
    var docId:String? = null,
    var articles:String? = null
    )
