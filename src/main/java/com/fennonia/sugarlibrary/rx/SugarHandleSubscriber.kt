package com.fennonia.sugarlibrary.rx

import com.fennonia.sugarlibrary.base.config.AppConfig
import io.reactivex.observers.DisposableObserver

/**
 * Observer for RxEventBus events: subclasses handle onNext; errors go to the app's error handler.
 */
abstract class SugarHandleSubscriber<T> : DisposableObserver<T>() {

    override fun onError(e: Throwable) {
        AppConfig.INSTANCE.rxErrorHandler.handlerFactory.handleError(e)
    }

    override fun onComplete() {
    }
}
