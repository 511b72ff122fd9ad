package com.fennonia.sugarlibrary.widget

import android.app.Dialog
import android.content.Context

/**
 * Makes the dialog the base screens show while they wait (showDialogLoading).
 */
abstract class BaseLoadingDialog {
    abstract fun createLoadingDialog(context: Context, msg: String): Dialog
}
