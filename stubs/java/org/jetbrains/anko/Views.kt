/*
 * Stand-in for Anko (org.jetbrains.anko, anko-commons), which no package registry serves: typed findViewById.
 */
package org.jetbrains.anko

import android.app.Activity
import android.view.View

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T
