/*
 * Runs a presenter's network calls as coroutines on the main thread, all tied to one scope that is
 * cancelled when the view detaches. Each public entry point launches a coroutine that runs the
 * request block. A dispatcher then routes the response: a null or unsuccessful response goes to
 * the catch callback, a successful one passes its data to the success callback, and the finally
 * callback always runs last. launch and launchWithTryCatch take the response directly and toast
 * code-500 failures. launchRequest awaits a Deferred and sends thrown errors to the app-wide error
 * handler. On both paths, a failure whose message holds the login-expired text clears user data,
 * routes to the login page and finishes every activity except LoginActivity.
 */
package com.bradalin.business.core

import android.os.Handler
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.config.IResponseBean
import com.bradalin.business.ui.view.activity.login.LoginActivity
import com.bradalin.business.util.cleanUserData
import com.fennonia.sugarlibrary.base.BaseIView
import com.fennonia.sugarlibrary.base.config.AppConfig
import com.fennonia.sugarlibrary.base.presenter.BasePresenter
import com.fennonia.sugarlibrary.core.AppManager
import com.fennonia.sugarlibrary.http.SugarRepository
import com.fennonia.sugarlibrary.router.ARouterUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CoroutinePresenter<V : BaseIView, M : SugarRepository> : BasePresenter<V, M>() {

    /**
     * Created lazily on the first launch. Its own Job lets detachView cancel every in-flight
     * request at once, and after that cancellation no later launch body runs.
     */
    private val presenterScope by lazy {
        CoroutineScope(Dispatchers.Main + Job())
    }

    override fun detachView() {
        super.detachView()
        // Called after the superclass detaches, so pending requests stop before their callbacks
        // can reach a view that is gone.
        presenterScope.cancel()
    }

    private fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        presenterScope.launch {
            block()
        }
    }

    /**
     * Suspends the caller while the block runs on the IO dispatcher. The block's result is
     * dropped, because this function returns Unit.
     */
    suspend fun <T> launchIO(block: suspend CoroutineScope.() -> T) {
        withContext(Dispatchers.IO) { block() }
    }

    /**
     * 在主线程执行请求，失败与结束时不回调
     *
     * @param tryBlock 返回响应的请求体
     * @param successBlock 成功时以响应数据回调
     */
    fun <T> launch(
        tryBlock: suspend CoroutineScope.() -> IResponseBean<T>,
        successBlock: suspend CoroutineScope.(T) -> Unit
    ) {
        launchOnUI {
            // The empty catch and finally lambdas make failures silent for callers of this
            // overload.
            tryCatch(tryBlock, successBlock, {}, {})
        }
    }

    /**
     *
     * @param tryBlock 返回响应的请求体
     * @param successBlock 成功时以响应数据回调
     * @param catchBlock 失败或异常时以消息回调
     * @param finallyBlock 结束时回调
     */
    fun <T> launchWithTryCatch(
        tryBlock: suspend CoroutineScope.() -> IResponseBean<T>,
        successBlock: suspend CoroutineScope.(T) -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        launchOnUI {
            tryCatch(tryBlock, successBlock, catchBlock, finallyBlock)
        }
    }

    private suspend fun <T> tryCatch(
        tryBlock: suspend CoroutineScope.() -> IResponseBean<T>,
        successBlock: suspend CoroutineScope.(T) -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        // coroutineScope supplies the CoroutineScope receiver the callbacks need. It also waits
        // for any children they start before the finally block runs.
        coroutineScope {
            try {
                val response = tryBlock()// 执行协程体块
                callTryResponse(response, {
                    successBlock(response.data())
                }, {
                    catchBlock(response.msg)
                })
            } catch (e: Throwable) { //捕获异常
                // Catches anything thrown by the request or by successBlock itself and passes its
                // message along. That message may be null. A cancellation (the view detached) is
                // passed on, not reported.
                if (e is CancellationException) throw e
                catchBlock(e.message)
            } finally {
                // Runs after success, failure or exception alike, so callers can hide loading
                // state here.
                finallyBlock()
            }
        }
    }

    private suspend fun <T> callTryResponse(
        response: IResponseBean<T>?,
        successBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            if (response == null) {
                catchBlock()
            } else if (response.success()) {
                successBlock()
            } else {
                // Only code 500 gets a toast and the login-expired check on this path. Other
                // failure codes go straight to catchBlock.
                if (response.code == 500){
                    LogUtils.d(response.msg + "")
                    // Posting defers the toast to the current thread's looper, which is the main
                    // thread under presenterScope.
                    Handler().post {
                        ToastUtils.showShort(response.msg + "")
                    }
                    if (response.msg.contains("登录失效")) {
                        cleanUserData()
                        ARouterUtils.navigation("/main/login")
                        AppManager.getAppManager().finishActivityExcept(LoginActivity::class.java)
                    }
                }
                // Still reached after a login redirect, so the caller always sees the failure
                // message.
                catchBlock()
            }
        }
    }


    /**
     * 网络请求入口函数
     *
     * @param tryBlock 返回响应 Deferred 的请求体
     * @param successBlock 成功时以响应数据回调
     * @param catchBlock 失败或异常时以消息回调
     * @param finallyBlock 结束时回调
     */

    fun <T> launchRequest(
        tryBlock: suspend CoroutineScope.() -> Deferred<IResponseBean<T>>?,
        successBlock: suspend CoroutineScope.(T) -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        launchOnUI {
            requestTryCatch(tryBlock, successBlock, catchBlock, finallyBlock)
        }
    }

    /**
     * 执行请求并分发结果
     *
     * @param tryBlock 返回响应 Deferred 的请求体
     * @param successBlock 成功时以响应数据回调
     * @param catchBlock 失败或异常时以消息回调
     * @param finallyBlock 结束时回调
     */
    private suspend fun <T> requestTryCatch(
        tryBlock: suspend CoroutineScope.() -> Deferred<IResponseBean<T>>?,
        successBlock: suspend CoroutineScope.(T) -> Unit,
        catchBlock: suspend CoroutineScope.(String?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                // A null Deferred yields a null response, which reaches catchBlock with a null
                // message.
                val response: IResponseBean<T>? = tryBlock()?.await()
                callResponse(response, {
                    successBlock(response?.data() as T)
                }, {
                    // catchBlock runs before the login check. Here the check applies to any
                    // failure code and shows no toast.
                    catchBlock(response?.msg)
                    if (response?.msg?.contains("登录失效") == true) {
                        cleanUserData()
                        ARouterUtils.navigation("/main/login")
                        AppManager.getAppManager().finishActivityExcept(LoginActivity::class.java)
                    }
                })
            } catch (e: Throwable) {
                // A cancellation (the view detached) is passed on, not reported. Otherwise the
                // global handler sees the exception first. Appending "" turns a null message into
                // the text "null", so catchBlock never gets null here.
                if (e is CancellationException) throw e
                AppConfig.INSTANCE.rxErrorHandler.handlerFactory.handleError(e)
                catchBlock( e.message + "")
            } finally {
                finallyBlock()
            }
        }
    }

    /**
     * Same routing as callTryResponse but without the code-500 toast and login handling, which
     * requestTryCatch does itself.
     */
    private suspend fun <T> callResponse(
        response: IResponseBean<T>?,
        successBlock: suspend CoroutineScope.() -> Unit,
        errorBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            if (response == null) {
                errorBlock()
            } else if (response.success()) {
                successBlock()
            } else {
                errorBlock()
            }
        }
    }

}
