package com.fennonia.sugarlibrary.base

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.OutsideLifecycleException
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject

/**
 * Lifecycle events of the base screens.
 */
enum class LifeEvent { CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY }

/**
 * The screens' LifecycleProvider: the screen reports its events, and bindToLifecycle keeps a stream
 * until the screen's views are gone (an activity's DESTROY, a fragment's DESTROY_VIEW), so a reply
 * that arrives while the screen is paused (another screen opened on top) still reaches it.
 */
class SugarLifecycleProvider(private val viewsGone: LifeEvent) : LifecycleProvider<LifeEvent> {

    private val subject = BehaviorSubject.create<LifeEvent>()

    fun onEvent(event: LifeEvent) = subject.onNext(event)

    override fun lifecycle(): Observable<LifeEvent> = subject.hide()

    override fun <T> bindUntilEvent(event: LifeEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(subject, event)

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(subject, Function { event ->
        when (event) {
            LifeEvent.CREATE, LifeEvent.DESTROY_VIEW -> LifeEvent.DESTROY
            LifeEvent.DESTROY -> throw OutsideLifecycleException("Cannot bind to lifecycle after it is destroyed.")
            else -> viewsGone
        }
    })
}
