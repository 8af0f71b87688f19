/*
 * Groups a name with SpecialChannel entries; serializing it also needs each entry to be
 * Serializable.
 */
package com.calbedor.wsga.entity.handle

import java.io.Serializable

data class Special(val special_name: String, val new_special: List<SpecialChannel>) : Serializable
