/*
 * Mutable holder for a number, a name and a search word.
 */
package com.calbedor.wsga.entity.search

class ItemSearchWord(var int: Int, var name: String, var word: String)
