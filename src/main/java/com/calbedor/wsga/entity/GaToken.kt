/*
 * Data class carrying one token value, with equality and copy generated.
 */
package com.calbedor.wsga.entity

data class GaToken(val token: String = "")
