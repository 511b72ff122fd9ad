package com.fennonia.sugarlibrary.router

import com.alibaba.android.arouter.launcher.ARouter

object ARouterUtils {

    /** Opens the screen registered under path. */
    @JvmStatic
    fun navigation(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    /** Fills the target's Autowired fields from its intent extras. */
    @JvmStatic
    fun injectActivity(target: Any) {
        ARouter.getInstance().inject(target)
    }
}
