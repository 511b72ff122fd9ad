/*
 * Shows one payment log record passed in as JSON. init injects the routed extra, parses it into a
 * MoneyLogEntity and fills every image and text view directly, without calling the presenter. The
 * status line and the optional reason depend on type. The payee's name and account are partly
 * masked before display.
 */
package com.bradalin.business.ui.view.activity.system.money.detail

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.RegexUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.money.MoneyLogEntity
import com.google.gson.Gson
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.fennonia.sugarlibrary.util.image.load
import kotlinx.android.synthetic.main.activity_pay_log_detail.*

@CreatePresenter(presenter = PayLogDetailPresenter::class)
class PayLogDetailActivity : FitBarActivity(), PayLogDetailContract.IView {

    @PresenterVariable
    internal var mPresenter: PayLogDetailPresenter? = null

    override fun getContentView(): Int {
        return R.layout.activity_pay_log_detail
    }

    @Autowired
    @JvmField
    var entityJson: String? = ""

    // Null when entityJson parses to nothing; every binding below reads it through ?. chains.
    private var itemEntity : MoneyLogEntity? = null

    override fun loadData() {
    }

    override fun init(savedInstanceState: Bundle?) {

        ARouterUtils.injectActivity(this)
        // Runs after injection, so entityJson holds the extra rather than its default.
        itemEntity = Gson().fromJson<MoneyLogEntity>(entityJson, MoneyLogEntity::class.java)

        tb_pay_detail.setOnTitleBarListener(object :NormalTitleDelegate(){
            override fun onLeftClick(v: View?) {
                onBackPressed()

            }
        })


        itemEntity?.let {
            with(iv_pay_detail_pic) {
                // vehiclePhoto holds entries joined by "^", and only the first one is loaded; for
                // example "a^b" loads "a".
                it.vehiclePhoto?.split("^")?.get(0)?.let { photo -> load(photo) }
            }
        }

        iv_pay_detail_carname.text = itemEntity?.brandModel

        iv_pay_detail_carnum.text = itemEntity?.platenumber

        iv_pay_detail_days.text = StringBuilder().append(itemEntity?.days).append("天").toString()

        tv_pay_detail_starTime.text = itemEntity?.pickupacarTime
        tv_pay_detail_endTime.text = itemEntity?.returncarTime
        // Hidden by default; only type 2 makes it visible.
        tv_pay_detail_reason.visibility = View.GONE
        // Type 1 gives the success text, type 2 gives the failure text and shows the reason, and
        // any other value or null leaves the status empty.
        var status = when (itemEntity?.type) {
            1 -> {
                "收款成功"
            }
            2 -> {
                tv_pay_detail_reason.visibility = View.VISIBLE
                tv_pay_detail_reason.text = StringBuilder().append("理由：").append(itemEntity?.reason).toString()
                "收款失败"
            }
            else ->{""}
        }

        tv_pay_detail_status.text = status



        tv_out_money_time.text = itemEntity?.outTimex

        // mask the first character of the real name
        val newName = itemEntity?.name?.let { StringBuilder(it) }
        // Swaps the first character for "*"; for example, a three-character name keeps only its
        // last two. An empty name becomes just "*", because StringBuilder.replace clamps the end
        // index.
        newName?.replace(0, 1, "*")


        val aliAccount = itemEntity?.account
        val newAliAccount = aliAccount?.let { StringBuilder(it) }




        if(RegexUtils.isEmail(aliAccount)){
            newAliAccount?.replace(0, 3, "*")
        }else{
            newAliAccount?.replace(3, 7, "****")
        }

        // toString on a null builder gives "null", so a missing account or name is shown as that
        // text.
        tv_money_account.text = newAliAccount.toString()
        tv_money_name.text = newName.toString()


        tv_account_price.text =StringBuilder().append(itemEntity?.totalamount).append("元").toString()



        tv_money_detail_userName.text = itemEntity?.driverName

        tv_order_detail_userPhone.text = itemEntity?.driverPhone

        tv_money_detail_dayrenct.text = StringBuilder().append("\u00A5").append(itemEntity?.dailyrent).toString()

        tv_money_detail_days.text = StringBuilder().append(itemEntity?.days).append("天").toString()

        tv_money_detail_price.text = StringBuilder().append("\u00A5").append(itemEntity?.totalamount).toString()

        tv_money_detail_ding.text = StringBuilder().append("\u00A5").append(itemEntity?.earnestmoney?.toString()).toString()

    }



}
