package com.fennonia.sugarlibrary.base.config

import android.app.Application
import com.billy.android.loading.Gloading
import com.fennonia.sugarlibrary.imageload.framework.ImageLoaderConfig
import com.fennonia.sugarlibrary.rx.errorhandler.ResponseErrorListener
import com.fennonia.sugarlibrary.widget.BaseLoadingDialog
import com.gyf.immersionbar.ImmersionBar

/**
 * The app's settings for the library, read once by LibApplication into AppConfig.
 */
abstract class SugarConfigure(@JvmField protected val mApplication: Application) {

    /** Bar style every BaseActivity applies unless it overrides initImmersionBar. */
    open fun getImmersionBar(bar: ImmersionBar): ImmersionBar = bar

    abstract fun getErrorResponse(): ResponseErrorListener

    abstract fun getHttpSetting(): AppHttpSetting

    abstract fun getAppSetting(): AppSetting

    abstract fun getImageLoadSetting(): AppImageLoadSetting

    abstract fun getImageLoaderConfig(): ImageLoaderConfig

    abstract fun getGloadingAdapter(): Gloading.Adapter

    abstract fun getLoadingDialog(): BaseLoadingDialog

    fun getAppSettingBuilder(): AppSetting.Builder = AppSetting.Builder()
}
