/*
 * Serves the account screen: each action calls a UserRep request and reports back through the
 * view. Actions that change an account reload the list on success. Sending a code starts a
 * 30-second countdown whose ticks and finish drive the view's send label.
 */
package com.bradalin.business.ui.view.activity.system.money.home

import android.os.CountDownTimer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.core.subNext
import com.bradalin.business.net.rep.UserRep
import com.fennonia.sugarlibrary.base.presenter.BasePresenter

class MoneyHomePresenter: BasePresenter<MoneyHomeContract.IView, UserRep>(),
    MoneyHomeContract.PView {

    private var timeCounts:TimeCounts ?= null
    private val timeCount:Long =  30 * 1000
    override fun initRepository() {
        mModel = UserRep(mView)
        // One timer is created here and reused for every code request.
        timeCounts = TimeCounts(timeCount,1000)
    }

    override fun detachView() {
        super.detachView()
        timeCounts?.cancel()
    }

    override fun getList() {
        mModel.getAccountList().subNext({

        }) {
            mView?.bindData(it)
        }
    }

    override fun getCode(phone: String, token: String) {
        // The countdown starts before the request is sent. On error, the countdown stops and
        // timeFinish is called to restore the send label.
        timeCounts?.start()

        mModel.sendCode(phone, token).subNext({
            timeCounts?.cancel()
            mView.timeFinish()
            LogUtils.i("getCode---onError")
        }) {
            ToastUtils.showShort("请求成功请稍后")
            LogUtils.i("getCode---onNext")
        }
    }

    override fun setDefault(id: String) {
        mModel.defaultPassWay(id).subNext {
            ToastUtils.showShort("设置成功，刷新数据中...")
            getList()
        }
    }

    override fun deleteById(id: String) {
        mModel.deletePassWay(id).subNext {
            ToastUtils.showShort("删除成功，刷新数据中...")
            getList()
        }
    }

    private inner class TimeCounts( millisInFuture: Long,countDownInterval:Long): CountDownTimer(millisInFuture,countDownInterval){

        override fun onTick(millisUntilFinished: Long) {
          // Remaining time is passed in milliseconds, counting down from 30000 in 1000 ms steps.
          mView?.timeTick(millisUntilFinished)
        }

        override fun onFinish() {
            mView?.timeFinish()
        }
    }
}
