/*
 * Shows a local HTML page from the app's assets in an AgentWeb view nested in ll_content. The file
 * name comes from the type extra, so the caller chooses which bundled page appears.
 */
package com.bradalin.business.ui.view.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView
import com.fennonia.sugarlibrary.router.ARouterUtils

class StatementActivity:FitBarActivity(){

    override fun getContentView(): Int {
        return R.layout.activity_statement
    }

    override fun init(savedInstanceState: Bundle?) {
        // This call comes before type is read, because the URL below is built from type.
        ARouterUtils.injectActivity(this)
        val barTitle = findViewById<TitleBar>(R.id.tb_state)
        barTitle.setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }
        })
        val headUrl = "file:///android_asset/";
        val url = headUrl + type;
        AgentWeb.with(this)
                .setAgentWebParent(findViewById<LinearLayout>(R.id.ll_content), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebView(NestedScrollAgentWebView(this))
                .createAgentWeb()
                .ready()
                .go(url)

    }
    // set from the intent extra "type" by the ARouter syringe
    @JvmField
    var type:String? = ""

    /**
     * Nothing to load, since init already loads the page.
     */
    override fun loadData() {

    }

}
