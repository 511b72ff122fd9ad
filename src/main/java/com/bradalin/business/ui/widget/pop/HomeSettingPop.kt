/*
 * Small 120 by 80 dp popup with two actions: one opens the phone dialer with a fixed number and
 * the other routes to the settings screen. Both actions close the popup.
 */
package com.bradalin.business.ui.widget.pop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.bradalin.business.R
import com.bradalin.business.ui.widget.ceodialog.BaseCeoPopup
import com.fennonia.sugarlibrary.router.ARouterUtils

class HomeSettingPop(context: Context) :
    BaseCeoPopup(
        context,
        SizeUtils.dp2px(120f),
        SizeUtils.dp2px(80f)
    ) {

    private var serviceView: TextView? = null
    private var settingView: TextView? = null


    override fun getLayoutId(): Int {
        return R.layout.pop_home_set
    }

    override fun initView(inflate: View) {
        serviceView = inflate.findViewById(R.id.tv_pop_set_kefu)
        settingView = inflate.findViewById(R.id.tv_pop_set_set)

        // ACTION_DIAL only fills in the dialer, so no call permission is needed. Dismiss runs
        // first, so the popup is gone before the dialer opens.
        serviceView?.setOnClickListener {
            dismiss()
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:4000000000")
            context.startActivity(intent)
        }
        settingView?.setOnClickListener {
            ARouterUtils.navigation("/main/setting/home")
            dismiss()
        }
    }

}
