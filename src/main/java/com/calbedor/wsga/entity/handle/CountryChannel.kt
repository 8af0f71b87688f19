/*
 * Makes a WorkChannel subtype Java-serializable without adding any members of its own.
 */
package com.calbedor.wsga.entity.handle

import java.io.Serializable

class CountryChannel : WorkChannel(), Serializable
