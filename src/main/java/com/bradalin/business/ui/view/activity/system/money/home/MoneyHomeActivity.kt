/*
 * Shows the user's payout accounts and lets them set a default, delete one, or add one through a
 * phone-code flow. The activity builds an add-account dialog and a list adapter once in init,
 * sends adapter clicks and dialog callbacks to the presenter, and reloads the list on every
 * onResume. Adding runs in order: the dialog's send opens a captcha. A captcha success token and
 * the dialog's phone number go to the presenter's getCode. The presenter's countdown then drives
 * the dialog's send label, and confirming a code opens the alipay route.
 */
package com.bradalin.business.ui.view.activity.system.money.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.money.MoneyHomeData
import com.bradalin.business.ui.view.activity.system.money.home.adapter.MoneyHomeAdapter
import com.bradalin.business.ui.widget.CaptchaDialog
import com.bradalin.business.ui.widget.ceodialog.AddPayAccountDialog
import com.dx.mobile.captcha.DXCaptchaEvent
import com.dx.mobile.captcha.DXCaptchaListener
import com.hjq.bar.TitleBar
import com.noober.background.view.BLLinearLayout
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils

/**账号管理
 */
@CreatePresenter(presenter = [MoneyHomePresenter::class])
class MoneyHomeActivity:FitBarActivity(), MoneyHomeContract.IView,
    AddPayAccountDialog.AddPayLinstener {

    @PresenterVariable
    internal var mPresenter: MoneyHomePresenter? = null
    /**
     * Created once in init and reused. bindData gives it the phone number, and the countdown
     * callbacks update its send label.
     */
    private var addDialog: AddPayAccountDialog?= null
    private var adapter: MoneyHomeAdapter?= null
    override fun init(savedInstanceState: Bundle?) {
        addDialog =  AddPayAccountDialog(this)
        addDialog?.setAddPayLinstener(this)
        adapter =MoneyHomeAdapter()
        adapter?.bindListener(object :MoneyHomeAdapter.MoneyItemListener{
            // A tap on an item that is already checked is ignored, so only a real change of
            // default reaches the presenter.
            override fun clickDefault(isCheck: Boolean, id: String) {
                if(!isCheck){
                    mPresenter?.setDefault(id)
                }
            }

            override fun clickDelete(id: String) {
                mPresenter?.deleteById(id)
            }
        })

        findViewById<RecyclerView>(R.id.rcy_money_home).layoutManager =LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcy_money_home).adapter = adapter

        findViewById<BLLinearLayout>(R.id.bl_action_addAccount).setOnClickListener {
           addDialog?.show()
        }

        findViewById<TitleBar>(R.id.tb_msg).setOnTitleBarListener(object: NormalTitleDelegate(){
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }

            override fun onRightClick(v: View?) {
                ARouterUtils.navigation("/main/money/log")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in init refreshes the list each time the screen comes back
        // into view, such as after returning from the alipay route.
        mPresenter?.getList()
    }

    override fun getContentView(): Int {
        return R.layout.activity_money_home
    }

    override fun loadData() {

    }

    /**
     * A null or empty code does nothing and leaves the dialog open. Otherwise the code is sent as
     * the route's id with an empty entityJson, and then the dialog is closed.
     */
    override fun sure(code: String) {
        if(code != null && code.isNotEmpty()){
            ARouter.getInstance().build("/main/money/alipay")
                .withString("id",code)
                .withString("entityJson","")
                .navigation()
            addDialog?.dismiss()
        }
    }

    override fun send(phoneNumStr: String) {

        // A new captcha dialog is built on each send. Only a success event acts on it, and the
        // phone number is read back from the add dialog.
        val captDialog = CaptchaDialog(this)
        captDialog.setOnDismissListener { it: DialogInterface? -> }
        captDialog.setListener(object: DXCaptchaListener{

            override fun handleEvent(
                view: WebView?,
                event: DXCaptchaEvent?,
                map: MutableMap<String, String>?
            ) {
                event?.let {
                    when(event){
                        DXCaptchaEvent.DXCAPTCHA_SUCCESS->{
                            val token = map?.get("token") as String
                            LogUtils.i("token----$token")

                            captDialog.dismiss()

                            addDialog?.phoneNumStr?.let {
                                mPresenter?.getCode(it,token)
                            }

                        }
                        else -> {

                        }
                    }
                }
            }
        })
        if (!captDialog.isShowing) captDialog.show()
    }

    override fun bindData(data: MoneyHomeData?) {
        if (data != null) {
            addDialog?.bindPhoneNum(data.phone)
            adapter?.setNewInstance(data.PassaGewayList)
            // INVISIBLE hides the add button but keeps its layout space, so adding is offered only
            // while the account list is null or empty.
            if(data.PassaGewayList != null && data.PassaGewayList!!.size > 0){
                findViewById<BLLinearLayout>(R.id.bl_action_addAccount).visibility = View.INVISIBLE
            }else  findViewById<BLLinearLayout>(R.id.bl_action_addAccount).visibility = View.VISIBLE
        }
    }

    override fun timeFinish() {
        addDialog?.bindSendText("获取验证码",true)
    }

    override fun timeTick(time: Long) {
        // Integer division drops the remainder, so 29500 ms shows as 29s. This passes false, while
        // timeFinish passes true.
        addDialog?.bindSendText("${(time / 1000)}s",false)
    }
}
