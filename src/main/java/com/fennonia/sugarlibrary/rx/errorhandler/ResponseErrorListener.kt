package com.fennonia.sugarlibrary.rx.errorhandler

import android.content.Context

/**
 * The app's reaction to an error of a request or an event stream.
 */
interface ResponseErrorListener {
    fun handleResponseError(context: Context?, e: Throwable?)
}
