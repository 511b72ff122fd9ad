package com.fennonia.sugarlibrary.base

import com.trello.rxlifecycle2.LifecycleProvider

/**
 * What every screen offers its presenter and repository: the lifecycle that requests are bound to,
 * the loading dialog and the load state of the page.
 */
interface BaseIView {

    val provider: LifecycleProvider<*>

    fun showDialogLoading()

    fun showDialogLoading(msg: String)

    fun hideDialogLoading()

    fun showLoadSuccess()

    fun showLoadFailed()
}
