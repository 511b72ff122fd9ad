package com.fennonia.sugarlibrary.rx.errorhandler

import android.content.Context

/**
 * Holds the app's error handling; handlerFactory.handleError passes an error to the listener.
 */
class RxErrorHandler(context: Context, listener: ResponseErrorListener) {
    val handlerFactory = ErrorHandlerFactory(context, listener)
}
