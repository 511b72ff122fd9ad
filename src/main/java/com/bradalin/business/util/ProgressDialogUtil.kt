package com.bradalin.business.util

import android.app.ProgressDialog
import android.content.Context

/**
 * One app-wide progress dialog: show replaces any dialog still open, dismiss (or the back key)
 * closes it.
 */
@Suppress("DEPRECATION")
object ProgressDialogUtil {

    private var dialog: ProgressDialog? = null

    @JvmStatic
    fun show(context: Context, title: String, msg: String) {
        dismiss()
        dialog = ProgressDialog.show(context, title, msg, true, true)
    }

    @JvmStatic
    fun dismiss() {
        val current = dialog ?: return
        dialog = null
        try {
            if (current.isShowing) current.dismiss()
        } catch (e: IllegalArgumentException) {
            // The window of a screen that has already closed.
        }
    }
}
