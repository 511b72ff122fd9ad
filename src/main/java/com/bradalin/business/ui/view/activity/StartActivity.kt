/*
 * Launch screen that asks AppUpdatePresenter for an update check when data loading starts, then
 * either shows an update dialog or routes the user after a short delay. When there is no update,
 * the saved user JSON and token in the main key-value store decide between the login and home
 * routes. Rental flags derived from the user record are written back to that store before
 * navigating.
 */
package com.bradalin.business.ui.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import com.bradalin.business.R
import com.bradalin.business.entity.UserData
import com.bradalin.business.ui.widget.ceodialog.AppUpdateCeoDialog
import com.bradalin.business.util.getMainKv
import com.google.gson.Gson
import com.fennonia.sugarlibrary.base.BaseActivity
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils

@CreatePresenter(presenter = AppUpdatePresenter::class)
class StartActivity : BaseActivity(), AppUpdateContract.IView {


    @PresenterVariable
    internal var mPresenter: AppUpdatePresenter? = null


    override fun init(savedInstanceState: Bundle?) {

    }

    override fun getContentView(): Int {
        return R.layout.activity_start
    }

    override fun loadData() {
        mPresenter?.checkUpdate()
    }

    /**
     * The dialog's right button opens the download Uri with ACTION_VIEW. No route is taken and the
     * activity is not finished on this path.
     */
    override fun hasNewVersion(jumpUrl: Uri) {

        AppUpdateCeoDialog(this).apply {
            setClickCeoListener(object : AppUpdateCeoDialog.CustomCeoListener{
                override fun rightClick() {
                    Intent(Intent.ACTION_VIEW).apply {
                        data = jumpUrl
                    }.run { startActivity(this) }
                }
            })
        }.show()

    }

    override fun noNewVersion() {

        Handler().postDelayed({
            val userJson = getMainKv().decodeString("jsonUser", "")
            val tokenStr = getMainKv().decodeString("strToken", "")
            getMainKv().decodeBool("authUser", false)
            // An empty user JSON, an empty token, or a parsed user with no token all send the user
            // to login.
            if (userJson.isEmpty()){
                ARouterUtils.navigation("/main/login")
            }else {
                if (tokenStr.isEmpty())
                    ARouterUtils.navigation("/main/login")
                else {
                    val fromJson = Gson().fromJson(userJson, UserData::class.java)
                    val token = fromJson?.tokenmap?.token
                    if (token == null){
                        ARouterUtils.navigation("/main/login")
                    }else{
                        // A missing rentType or useType defaults to -1. Home is reached only if
                        // either value is positive, so rentType 0 with useType 2 goes home.
                        var rentType = fromJson?.user?.rentType ?: -1
                        var rentUseType = fromJson?.user?.useType ?: -1
                        getMainKv().encode("userIsrental",rentType > 0)
                        getMainKv().encode("userIsEx",rentUseType > 0)

                        if (rentType > 0 || rentUseType > 0){
                            ARouterUtils.navigation("/main/home")
                        }else{
                            ARouterUtils.navigation("/main/login")
                        }

                    }

                }

            }
            // Closes the launch screen after whichever route was chosen.
            finish()
        }, 500)
    }


}
