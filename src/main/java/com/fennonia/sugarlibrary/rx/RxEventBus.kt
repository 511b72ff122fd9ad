package com.fennonia.sugarlibrary.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * App-wide event bus: post hands an event at once to every current subscriber of its class.
 */
class RxEventBus private constructor() {

    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> toObservable(type: Class<T>): Observable<T> = bus.ofType(type)

    companion object {
        private val INSTANCE = RxEventBus()

        @JvmStatic
        fun getInstance(): RxEventBus = INSTANCE
    }
}
