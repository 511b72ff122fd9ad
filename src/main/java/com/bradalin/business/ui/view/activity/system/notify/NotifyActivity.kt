/*
 * The notification screen behind /main/system/notify: a title bar whose left button goes back and
 * a text line. No screen navigates here and no request backs it, so it shows the empty notice.
 */
package com.bradalin.business.ui.view.activity.system.notify

import android.os.Bundle
import android.view.View
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import kotlinx.android.synthetic.main.activity_notify.*

class NotifyActivity : FitBarActivity() {

    override fun init(savedInstanceState: Bundle?) {
        tb_sys_notify.setTitle("通知")
        tb_sys_notify.setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }
        })
    }

    override fun loadData() {
    }

    override fun getContentView(): Int {
        return R.layout.activity_notify
    }
}
