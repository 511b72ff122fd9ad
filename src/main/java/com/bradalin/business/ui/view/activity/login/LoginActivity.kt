/*
 * Runs a phone-number and SMS-code login screen. Phone edits and a completed code entry both call
 * changeLoginBtn, which recomputes canLogin and swaps the button background, while checkPhone and
 * checkLogin validate again on click and toast the first problem. Requesting a code first passes a
 * slider captcha dialog; its success stores the token, locks the code button and asks the
 * presenter for a code, whose countdown then drives timeTick and timeFinish. Login goes through
 * the presenter, which toggles canClickLogin around the request and calls loginSuccess to persist
 * the session and route onward.
 */
package com.bradalin.business.ui.view.activity.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.entity.UserData
import com.bradalin.business.ui.widget.CaptchaDialog
import com.bradalin.business.util.cleanUserData
import com.bradalin.business.util.getMainKv
import com.dx.mobile.captcha.DXCaptchaEvent
import com.dx.mobile.captcha.DXCaptchaListener
import com.google.gson.Gson
import com.fennonia.sugarlibrary.base.BaseActivity
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.wynsbin.vciv.VerificationCodeInputView
import kotlinx.android.synthetic.main.activity_login.*

@CreatePresenter(presenter = LoginPresenter::class)
class LoginActivity : BaseActivity(), LoginContract.IView {
    // Set only by changeLoginBtn: true when the phone has at least 11 characters and the code is
    // exactly 4; checkLogin refuses while it is false.
    private var canLogin: Boolean = false;
    // Toggled by the protocol row and mirrored into the radio button; checkLogin requires it.
    private var isChecked: Boolean = false;//协议
    @PresenterVariable
    internal var mPresenter: LoginPresenter? = null
    // Refreshed from the field by checkPhone and changeLoginBtn, so it holds the trimmed text from
    // the latest of those calls.
    private var strPhone: String = ""
    // Set only when the code view reports completion, and never cleared here.
    private var strCode: String = "" //验证码

    // The presenter clears it when a login request starts and sets it back only on error, so taps
    // during a pending request are dropped.
    private var canClickLogin: Boolean = true;//登录防暴击
    // Cleared on captcha success and restored by timeFinish, so no new code can be requested
    // during the countdown.
    private var canClickCode: Boolean = true;//获取验证码防暴击

    override fun init(savedInstanceState: Bundle?) {
        //清空所有
        cleanUserData()
        et_lg_phone.requestFocus()
        // Only afterTextChanged does work, rerunning the button check on every edit.
        et_lg_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeLoginBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        //验证码
        vfc_lg_code.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onComplete(code: String?) {
                // A null code is ignored, leaving strCode and the button state as they were.
                code?.let {
                    strCode = code
                    changeLoginBtn()
                }
            }

            override fun onInput() {
            }
        })
        btn_lg_action.setOnClickListener {
            // checkLogin shows the toast for the first failed check, and login is sent only when
            // all of them pass.
            if (checkLogin())
                mPresenter?.login(strPhone, strCode)
        }
        //获取验证码
        tv_lg_getcode.setOnClickListener {
            // The captcha opens only when no countdown is running and the phone passes checkPhone.
            if (canClickCode)
                if (checkPhone()) {
                    showDXDialog()
                }
        }
        ll_lg_protocol.setOnClickListener {
            isChecked = !isChecked
            rb_lg_protocol.isChecked = isChecked
        }
        tv_lg_user_protocol.setOnClickListener {
            // Both protocol links open the same route and differ only in the "type" value.
            ARouter.getInstance().build("/main/system/schme").withString("type", "info.html").navigation()
        }
        tv_lg_info_protocol.setOnClickListener {
            ARouter.getInstance().build("/main/system/schme").withString("type", "yinsi.html").navigation()
        }

    }

    /**
     * DX滑块弹框
     */
    private fun showDXDialog() {
        // A new dialog is built on every request, and its listener captures this instance so it
        // can dismiss itself.
        val captchaDialog = CaptchaDialog(this)
        captchaDialog.setOnDismissListener {}
        captchaDialog.setListener(object : DXCaptchaListener {
            override fun handleEvent(view: WebView?, event: DXCaptchaEvent?, map: MutableMap<String, String>?) {
                when (event) {
                    DXCaptchaEvent.DXCAPTCHA_SUCCESS -> {
                        // The !! and the cast throw if a success event arrives without a map or
                        // without a token entry.
                        var strToken = map!!["token"] as String
                        LogUtils.i("token----received")
                        // loginSuccess later overwrites this same "strToken" key with the session
                        // token.
                        getMainKv().encode("strToken", strToken)
                        captchaDialog.dismiss()
                        // Locking happens before getCode, which starts the countdown; timeFinish
                        // unlocks it.
                        canClickCode = false;
                        mPresenter?.getCode(strPhone)
                    }
                    else -> {}
                }
            }
        })
        if (!captchaDialog.isShowing)
            captchaDialog.show()
    }

    // For example, "12345" gets the 11-digit toast, and any trimmed input of 11 or more characters
    // passes.
    private fun checkPhone(): Boolean {
        strPhone = et_lg_phone.text.toString().trim()
        when {
            strPhone.isEmpty() -> {
                ToastUtils.showShort("请输入手机号")
                return false
            }
            strPhone.length < 11 -> {
                ToastUtils.showShort("请输入11位手机号")
                return false
            }
            else -> return true
        }
    }

    private fun checkLogin(): Boolean {
        // Runs first so strPhone is refreshed from the field before login uses it.
        if (!checkPhone()) return false
        when {
            strCode.isEmpty() -> {
                ToastUtils.showShort("请输入验证码")
                return false
            }
            !isChecked -> {
                ToastUtils.showShort("请勾选用户协议")
                return false
            }
            // These fail silently: canLogin is false when the code is not exactly 4 characters,
            // and canClickLogin is false while a request is pending.
            !canLogin || !canClickLogin -> return false
        }
        return true
    }

    //倒计时结束
    override fun timeFinish() {
        canClickCode = true;
        tv_lg_getcode.text = "获取验证码"
    }

    //剩余获取验证码时间
    override fun timeTick(time: Long) {
        // Integer division drops the remainder, so 29500 ms shows "29s".
        tv_lg_getcode.text = "${time / 1000}s"
    }

    override fun canClickLogin(can: Boolean) {
        canClickLogin = can;
    }

    override fun loginSuccess(user: UserData) {
        getMainKv().encode("strToken", user.tokenmap?.token)
        // The whole UserData is stored as JSON under "jsonUser".
        val jsonStr = Gson().toJson(user)
        getMainKv().encode("jsonUser", jsonStr)
        LogUtils.d("loginSuccess---")
        val rentType = user.user?.rentType;
        val useType = user.user?.useType;
        // Each flag is written only when its field is present, and it is true for any positive
        // value.
        if (rentType != null) {
            getMainKv().encode("userIsrental", rentType > 0)
        }
        if (useType != null) {
            getMainKv().encode("userIsEx", useType > 0)
        }
        // Only when both types are exactly 0 does the user go to regHome; a null or positive value
        // in either goes to home, for example rentType null with useType 0.
        if (rentType == 0 && useType == 0)
            ARouterUtils.navigation("/main/regHome")
        else
            ARouterUtils.navigation("/main/home")
        // Finishing removes the login screen from the back stack after routing.
        finish()
    }


    override fun getContentView() = R.layout.activity_login

    override fun loadData() {
    }
    // For example, an 11-character phone with the code "123" keeps canLogin false and the plain
    // background.
    private fun changeLoginBtn() {
        strPhone = et_lg_phone.text.toString().trim()
        canLogin = when {
            strPhone.isNotEmpty() && strPhone.length >= 11 && strCode.isNotEmpty() && strCode.length == 4 -> true
            else -> false
        }
        if (canLogin) {
            btn_lg_action.setBackgroundResource(R.drawable.login_bt_press_bg)
        } else {
            btn_lg_action.setBackgroundResource(R.drawable.login_bt_bg)
        }
    }
}
