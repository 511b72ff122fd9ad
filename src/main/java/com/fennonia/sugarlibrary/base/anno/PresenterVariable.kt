package com.fennonia.sugarlibrary.base.anno

/**
 * Marks the field that receives the CreatePresenter instance of its type.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PresenterVariable
