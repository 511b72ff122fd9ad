package com.fennonia.sugarlibrary.anko.anno

/**
 * Marks the field that receives the AnkoInject ui instance; it must be the field's first annotation.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class AnkoVariable
