package com.fennonia.sugarlibrary.core

import android.app.Activity

/**
 * The open BaseActivity screens, oldest first (BaseActivity adds itself in onCreate and removes
 * itself in onDestroy).
 */
class AppManager private constructor() {

    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Finishes every open screen that is not an instance of cls.
     */
    fun finishActivityExcept(cls: Class<*>) {
        for (activity in ArrayList(activities)) {
            if (!cls.isInstance(activity) && !activity.isFinishing) {
                activity.finish()
            }
        }
    }

    companion object {
        private val INSTANCE = AppManager()

        @JvmStatic
        fun getAppManager(): AppManager = INSTANCE
    }
}
