/*
 * Data class holding one mutable location name with a default value.
 */
package com.calbedor.wsga.entity

data class AddLocation(var location: String = "成都")
