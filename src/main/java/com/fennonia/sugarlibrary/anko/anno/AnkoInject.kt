package com.fennonia.sugarlibrary.anko.anno

import org.jetbrains.anko.AnkoComponent
import kotlin.reflect.KClass

/**
 * The Anko ui class (no-argument constructor) that builds a BaseAnkoActivity's or
 * BaseAnkoFragment's view.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AnkoInject(val ui: KClass<out AnkoComponent<*>>)
