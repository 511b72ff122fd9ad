package com.bradalin.business

import android.app.Activity
import android.app.Dialog
import com.bradalin.business.ui.view.activity.StartActivity
import com.hjq.bar.TitleBar
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * The start command's host part (see README): boots the app under Robolectric against the server
 * stand-in, opens StartActivity, then each screen the app starts in turn, printing its title and
 * texts, until the app stops moving on.
 */
class AppLauncher : AppTest() {

    @Test
    fun start() {
        println("server stand-in: " + server.baseUrl())
        var activity: Activity? = launch(StartActivity::class.java)
        var dialog: Dialog? = null
        while (activity != null) {
            print(activity)
            var next: Activity? = null
            val end = System.currentTimeMillis() + 4000
            while (next == null && System.currentTimeMillis() < end) {
                settle(200)
                next = nextActivity()
                val shown = ShadowDialog.getLatestDialog()
                if (shown != null && shown !== dialog && shown.isShowing) {
                    dialog = shown
                    println("  [dialog] " + texts(shown.window!!.decorView).joinToString(" | "))
                }
            }
            activity = next
        }
        println("(the app waits for the user)")
    }

    private fun print(activity: Activity) {
        val title = findTitle(activity.window.decorView)
        println("== " + activity.javaClass.simpleName + (if (title != null) " — $title" else ""))
        println("  " + screenTexts(activity).joinToString(" | "))
    }

    private fun findTitle(view: android.view.View): String? {
        if (view is TitleBar) return view.title?.toString()
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findTitle(view.getChildAt(i))?.let { return it }
        return null
    }
}
