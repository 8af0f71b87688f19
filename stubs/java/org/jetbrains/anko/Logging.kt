/*
 * Stand-in for Anko (org.jetbrains.anko, anko-commons), which no package registry serves: a logger whose tag is
 * a class name, and its error level.
 */
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
}

fun AnkoLogger(clazz: Class<*>): AnkoLogger = object : AnkoLogger {
    override val loggerTag: String = clazz.simpleName.take(23)
}

inline fun <reified T : Any> AnkoLogger(): AnkoLogger = AnkoLogger(T::class.java)

fun AnkoLogger.error(message: () -> Any?) {
    if (Log.isLoggable(loggerTag, Log.ERROR)) {
        Log.e(loggerTag, message()?.toString() ?: "null")
    }
}
