package com.fennonia.sugarlibrary.base.anno

import com.fennonia.sugarlibrary.base.presenter.BasePresenter
import kotlin.reflect.KClass

/**
 * Presenters a screen gets: each is made with its no-argument constructor, attached to the screen
 * and handed to the screen's PresenterVariable field of the same type.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CreatePresenter(vararg val presenter: KClass<out BasePresenter<*, *>>)
