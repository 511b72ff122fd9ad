package com.fennonia.sugarlibrary.base

import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.base.presenter.BasePresenter

/**
 * Makes the presenters a screen names in CreatePresenter, attaches the screen to each, runs
 * initRepository and stores each in the screen's PresenterVariable field of the same type.
 */
internal object PresenterInjector {

    @Suppress("UNCHECKED_CAST")
    fun inject(view: BaseIView): List<BasePresenter<*, *>> {
        val anno = view.javaClass.getAnnotation(CreatePresenter::class.java) ?: return emptyList()
        return anno.presenter.map { kClass ->
            val presenter = kClass.java.newInstance() as BasePresenter<BaseIView, Any?>
            presenter.attachView(view)
            presenter.initRepository()
            var c: Class<*>? = view.javaClass
            while (c != null && c != Any::class.java) {
                for (field in c.declaredFields) {
                    if (field.isAnnotationPresent(PresenterVariable::class.java) && field.type == kClass.java) {
                        field.isAccessible = true
                        field.set(view, presenter)
                    }
                }
                c = c.superclass
            }
            presenter
        }
    }
}
