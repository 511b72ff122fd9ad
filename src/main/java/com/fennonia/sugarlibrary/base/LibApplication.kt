package com.fennonia.sugarlibrary.base

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.billy.android.loading.Gloading
import com.hjq.toast.ToastUtils
import com.fennonia.sugarlibrary.base.config.AppConfig
import com.fennonia.sugarlibrary.base.config.SugarConfigure

/**
 * Application base: the app supplies its SugarConfigure in initConfigure; onCreate builds the
 * library's AppConfig from it, starts the router and the load-state views, then calls init.
 */
abstract class LibApplication<C : SugarConfigure> : Application() {

    protected lateinit var mConfigure: C

    abstract fun initConfigure()

    abstract fun init()

    override fun onCreate() {
        super.onCreate()
        initConfigure()
        AppConfig.INSTANCE.init(this, mConfigure)
        if (AppConfig.INSTANCE.appSetting.isDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
        Gloading.initDefault(mConfigure.getGloadingAdapter())
        ToastUtils.init(this)
        init()
    }
}
