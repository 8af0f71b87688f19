/*
 * Stand-in for Anko (org.jetbrains.anko, anko-commons), which no package registry serves: toasts and alert
 * dialogs built on the platform's AlertDialog.
 */
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

class AlertBuilder(ctx: Context, message: CharSequence, title: CharSequence?) {

    private val builder = AlertDialog.Builder(ctx).setMessage(message).apply { if (title != null) setTitle(title) }

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    /** Shows the dialog; the platform AlertDialog that it is comes back. */
    fun show(): DialogInterface = builder.show()
}

fun Context.alert(message: CharSequence, title: CharSequence? = null, init: (AlertBuilder.() -> Unit)? = null): AlertBuilder =
        AlertBuilder(this, message, title).apply { if (init != null) init() }
