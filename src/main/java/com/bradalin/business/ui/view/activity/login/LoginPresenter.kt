/*
 * Sends code and login requests through the repository and reports the results to the view.
 * initRepository builds both the repository and the countdown timer, so it must run before
 * getCode. getCode starts the timer before sending, and an error stops it and resets the view's
 * code button through timeFinish. login disables login taps first and re-enables them only on
 * error, handing the user to loginSuccess otherwise.
 */
package com.bradalin.business.ui.view.activity.login

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.core.subNext
import com.bradalin.business.net.rep.MerChantRepository
import com.fennonia.sugarlibrary.base.presenter.BasePresenter

class LoginPresenter : BasePresenter<LoginContract.IView, MerChantRepository>(), LoginContract.PView {
    /**
     * In milliseconds; with the 1000 ms interval the view counts down from about 30 seconds.
     */
    private val timeCount: Long = 30000//发送验证码倒计时时长
    private var timeCounts: TimeCounts? = null//验证按钮倒计时

    @SuppressLint("CheckResult")
    override fun initRepository() {
        mModel = MerChantRepository(mView)
        timeCounts = TimeCounts(timeCount, 1000)//发送验证码倒计时
    }

    override fun detachView() {
        super.detachView()
        timeCounts?.cancel()
        // cancel does not trigger onFinish, so it is called by hand to reset the view's code
        // button and flag.
        timeCounts?.onFinish()//需要主动调用一次
    }

    //发送验证码
    override fun getCode(phone: String) {
        // The countdown starts before the request is sent, so the button shows seconds at once.
        timeCounts?.start()
        mModel.sendcode(phone).subNext(onError = {
            timeCounts?.cancel()
            mView.timeFinish()
            LogUtils.i("getCode---onError")
        }, onNext = {
            ToastUtils.showShort("请求成功请稍后")
            LogUtils.i("getCode---onNext")
        })
    }

    override fun login(phone: String, code: String) {
        mView.canClickLogin(false)
        mModel.login(phone, code).subNext(onError = {
            mView.canClickLogin(true)
        }, onNext = {
            mView.loginSuccess(it)
        })
    }


    /**
     * 定义一个倒计时的内部类
     */
    private inner class TimeCounts(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {//参数millisUntilFinished:剩余时间
            // The remaining milliseconds go to the view, which shows them as whole seconds.
            mView?.timeTick(millisUntilFinished)
        }

        override fun onFinish() {//计时完毕时触发
            mView?.timeFinish()
        }
    }
}
