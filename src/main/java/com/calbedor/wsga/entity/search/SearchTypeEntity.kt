/*
 * One search tab's name, hit count and keyword; count starts at 0.
 */
package com.calbedor.wsga.entity.search

data class SearchTypeEntity(
    var tabName : String = "",
    var count   : Int  = 0,
    var keyWord : String = ""
)
