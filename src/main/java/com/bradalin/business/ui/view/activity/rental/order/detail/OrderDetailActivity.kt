/*
 * Shows one rental order and lets staff advance its pickup and return status. init wires
 * pull-to-refresh, the back button and the three-step progress view, and loadData asks the
 * presenter for the order named by id. bindDetail fills the labels and chooses the step, title and
 * button look from paymentType and state. It also installs the click handlers, and the action
 * button sends status changes through userAction. finishRefresh closes the refresh indicator after
 * a load.
 */
package com.bradalin.business.ui.view.activity.rental.order.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.RentalOrderEntity
import com.bradalin.business.ui.widget.StepViewLayout
import com.bradalin.business.util.CeoTimeUtils
import com.bradalin.business.util.getYearMonthDay
import com.noober.background.drawable.DrawableCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.fennonia.sugarlibrary.util.image.load
import com.bradalin.business.ui.widget.ceodialog.SureReBackDialog

import kotlinx.android.synthetic.main.activity_order_detail.*

import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.textColor

@CreatePresenter(presenter = OrderDetailPresenter::class)
class OrderDetailActivity : FitBarActivity(), OrderDetailContract.IView {

    /**
     * Every presenter call goes through ?., so calls are skipped while mPresenter is null.
     */
    @PresenterVariable
    internal var mPresenter: OrderDetailPresenter? = null
    /**
     * Step numbers 1 to 3 line up with bindDetail, which calls changeStep with state plus one
     * (state 0 gives step 1, state 2 gives step 3).
     */
    private val steps = mutableListOf(
        StepViewLayout.StepDataBean(1, "客户已下单", R.mipmap.icon_get_press, R.mipmap.icon_get_press),
        StepViewLayout.StepDataBean(2, "客户已提车", R.mipmap.icon_get_normal, R.mipmap.icon_get_press),
        StepViewLayout.StepDataBean(3, "客户已还车", R.mipmap.icon_get_normal, R.mipmap.icon_get_press)
    )

    /**
     * Set from the launching intent's "id" extra by injectActivity, and stays empty if that extra
     * is absent; the same value is the order id for both getDetail and changeCarStatus.
     */
    @JvmField
    var id: String = ""

    override fun init(savedInstanceState: Bundle?) {
        // Must run before anything reads id, otherwise loadData would request the empty default.
        ARouterUtils.injectActivity(this)
        // Only pull-down refresh is used; each refresh re-runs loadData, and finishRefresh ends the
        // animation.
        srl_order_detail.setEnableLoadMore(false)
        srl_order_detail.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
               loadData()
            }

        })

        tb_order_detail.setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }
        })
        // Registers the fixed step list once; bindDetail only moves the current step afterwards.
        step_view_order_detail.initStep(steps)
    }

    override fun getContentView() = R.layout.activity_order_detail
    override fun loadData() {
        mPresenter?.getDetail(id)
    }

    /**
     * A null detail takes the same branch as an unpaid order, so no step or action button is
     * shown.
     */
    override fun bindDetail(detail: RentalOrderEntity?) {

        detail?.apply {
            // The picture is loaded only when pictureAddress is non-null.
            this.pictureAddress?.apply {
                iv_order_detail_pic.load(this, 4, 4, 0, 0)
            }
        }
        iv_order_detail_carname.text = detail?.brandModel
        iv_order_detail_carnum.text = detail?.platenumber
        iv_order_detail_days.text = "${detail?.days}天"

        tv_order_detail_starTime.text = getYearMonthDay(detail?.pickupacarTime)
        tv_order_detail_endTime.text = getYearMonthDay(detail?.returncarTime)
        // Both differences are computed once per bind and captured by the click listener below, so
        // the tap rule holds the values from the last load until a refresh binds again. Only their
        // sign is used: pickupDiff below zero greys the pickup button, and returnDiff above zero
        // greys the return button.
        val pickupDiff = CeoTimeUtils.dateDiff(detail?.pickupacarTime, TimeUtils.getNowString(), "yyyy-MM-dd")
        val returnDiff = CeoTimeUtils.dateDiff(TimeUtils.getNowString(), detail?.returncarTime, "yyyy-MM-dd")

        // Both drawables are transparent pills with a 25 dp corner radius and a 1 dp outline,
        // differing only in stroke colour: grey for a button that will ignore taps, red for an
        // active one.
        val grayBtn = DrawableCreator.Builder()
            .setCornersRadius(SizeUtils.dp2px(25f).toFloat())
            .setSolidColor(mContext.resources.getColor(R.color.colorTran))
            .setStrokeColor(mContext.resources.getColor(R.color.colorGray9))
            .setStrokeWidth(SizeUtils.dp2px(1f).toFloat())
            .build()

        val redBtn = DrawableCreator.Builder()
            .setCornersRadius(SizeUtils.dp2px(25f).toFloat())
            .setSolidColor(mContext.resources.getColor(R.color.colorTran))
            .setStrokeColor(mContext.resources.getColor(R.color.colorTipRed))
            .setStrokeWidth(SizeUtils.dp2px(1f).toFloat())
            .build()
        // Only paymentType 1 shows the progress steps and the action button; any other type, or a
        // null detail, falls to the unpaid layout.
        if (detail != null && detail.paymentType == 1) {

            step_view_order_detail.visibility = View.VISIBLE
            tv_order_detail_paystatus.visibility = View.INVISIBLE
            // States other than 0, 1 and 2 leave the button, the step and the title unchanged
            // here.
            when (detail.state) {
                0 -> {
                    /**
                     * State 0 时根据提车日期分两种情况，
                     * 未到提车日期，提车按钮不能点
                     * 到提车日期，可以点击
                     */
                    if (pickupDiff < 0) {
                        btv_click_order_detail.textColor = mContext.resources.getColor(R.color.colorGray9)
                        btv_click_order_detail.backgroundDrawable = grayBtn
                    } else {
                        btv_click_order_detail.textColor = mContext.resources.getColor(R.color.colorTipRed)
                        btv_click_order_detail.backgroundDrawable = redBtn
                    }

                    step_view_order_detail.changeStep(1)
                    btv_click_order_detail.visibility = View.VISIBLE
                    btv_click_order_detail.text = "客户已提车"
                    tb_order_detail.setTitle("未取车")
                }
                1 -> {
                    /**
                     * State 1 时根据是否到还车时间 分两种情况
                     * 未到时间，还车按钮不能点
                     * 到时间，可以点
                     *  -> 确认还车(弹框)
                     */
                    if (returnDiff > 0) {
                        btv_click_order_detail.textColor = mContext.resources.getColor(R.color.colorGray9)
                        btv_click_order_detail.backgroundDrawable = grayBtn
                    } else {
                        btv_click_order_detail.textColor = mContext.resources.getColor(R.color.colorTipRed)
                        btv_click_order_detail.backgroundDrawable = redBtn
                    }

                    step_view_order_detail.changeStep(2)
                    btv_click_order_detail.visibility = View.VISIBLE
                    btv_click_order_detail.text = "客户已还车"
                    tb_order_detail.setTitle("已取车")
                }
                2 -> {
                    step_view_order_detail.changeStep(3)
                    // After the return there is no further action, so the button is hidden.
                    btv_click_order_detail.visibility = View.INVISIBLE
                    tb_order_detail.setTitle("已还车")
                }
            }

            // The listener re-checks the same conditions used for styling, so tapping a grey
            // button does nothing. Setting the listener on every bind replaces the previous one.
            btv_click_order_detail.setOnClickListener {
                when(detail.state){
                    0 -> {//未取车
                       if(pickupDiff>=0) {
                           userAction(detail.state)
                       }
                    }
                    1 -> {//未还车
                        if(returnDiff<=0) {
                            // A return needs confirmation: the status change is sent only from the
                            // dialog's sureBack callback.
                            val sureReBackDialog = SureReBackDialog(this)
                            sureReBackDialog.setCallListener(object :SureReBackDialog.SureBackListener{
                                override fun sureBack() {
                                    userAction(detail.state)
                                }

                            })
                            sureReBackDialog.show()
                        }
                    }
                    2 -> {//已还车
                        if(returnDiff<=0){
                            userAction(detail.state)
                        }
                    }
                }
            }

        } else {
            tb_order_detail.setTitle("待支付")
            step_view_order_detail.visibility = View.INVISIBLE
            tv_order_detail_paystatus.visibility = View.VISIBLE
            btv_click_order_detail.visibility = View.INVISIBLE
        }

        tv_order_detail_userName.text = detail?.driverName
        tv_order_detail_userPhone.text = detail?.driverPhone

        tv_order_detail_dayrenct.text = "¥${detail?.dailyrent}"
        tv_order_detail_days.text = "共${detail?.days}天"
        tv_order_detail_price.text = "¥${detail?.totalamount}"
        tv_order_detail_ding.text = "¥${detail?.earnestmoney}"

        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        ll_click_order_detail_phone.setOnClickListener {
            val intent = Intent()
            intent.run {
                action = Intent.ACTION_DIAL
                data = Uri.parse("tel:${detail?.driverPhone}")
            }
            startActivity(intent)
        }
    }

    /**
     * Maps the current state to the next status code sent with the order id. State 0 sends "1",
     * state 1 sends "2", and any other state sends nothing.
     */
    private fun userAction(state: Int) {
        when (state) {
            0 -> {
                mPresenter?.changeCarStatus("1", id)
            }
            1 -> {
                mPresenter?.changeCarStatus("2", id)
            }
        }
    }

    /**
     * Closes the pull-to-refresh indicator started by the listener set in init once a load has
     * finished.
     */
    override fun finishRefresh() {
        srl_order_detail.finishRefresh()
    }
}
