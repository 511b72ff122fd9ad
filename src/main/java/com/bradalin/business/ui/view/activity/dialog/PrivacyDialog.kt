/*
 * Shows a full-screen consent dialog anchored to the bottom. Two text views open policy pages
 * through the router, "agree" only dismisses, and "not agree" sends the user to the login route
 * and closes the other activities. The constructor inflates the layout before initView, because
 * findViewById needs the inflated views.
 */
package com.bradalin.business.ui.view.activity.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bradalin.business.R
import com.bradalin.business.ui.view.activity.login.LoginActivity
import com.fennonia.sugarlibrary.core.AppManager
import com.fennonia.sugarlibrary.router.ARouterUtils

class PrivacyDialog(private val mycontext: Context) :
    Dialog(mycontext, R.style.dialog_style) {
    lateinit var tvUserProtocol: TextView
    lateinit var tvUserPrivacy: TextView
    lateinit var tvNotAgree: TextView
    lateinit var tvAgree: TextView
    init {
        setContentView(R.layout.d_privacy)
        initView()
        val window = window
        window!!.setGravity(Gravity.BOTTOM)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        // Clears the decor view's padding so the content fills the MATCH_PARENT size set below.
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        // Assigning the attributes back applies the changed width and height to the window.
        window.attributes = lp
    }

    private fun initView() {
        tvUserProtocol = findViewById(R.id.tv_user_protol)
        tvUserPrivacy = findViewById(R.id.tv_provacy)
        tvNotAgree = findViewById(R.id.tv_not_agree)
        tvAgree = findViewById(R.id.tv_agree)
        tvUserProtocol.setOnClickListener {
            // Both policy links use the same route and differ only in the "type" extra that names
            // the page.
            ARouter.getInstance().build("/main/system/schme")
                .withString("type", "info.html")
                .navigation()
        }
        tvUserPrivacy.setOnClickListener {
            ARouter.getInstance().build("/main/system/schme")
                .withString("type", "yinsi.html")
                .navigation()
        }
        tvNotAgree.setOnClickListener {
            dismiss()
            ARouterUtils.navigation("/main/login")
            // Closes every tracked activity except LoginActivity, so the user is left on the login
            // screen.
            AppManager.getAppManager().finishActivityExcept(LoginActivity::class.java)
        }
        tvAgree.setOnClickListener {
            dismiss()
        }
    }
}
