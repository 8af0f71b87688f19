/*
 * One search hit: id, title, content, release time, publication URL.
 */
package com.calbedor.wsga.entity.search

data class SearchResultEntity(
    var id : String = "",
    var doccontent : String = "",
    var doctitle : String = "",
    var docreltime : String = "",
    var docpuburl : String = ""
)
