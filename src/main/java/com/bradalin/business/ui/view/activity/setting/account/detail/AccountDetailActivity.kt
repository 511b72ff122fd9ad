/*
 * Lets the merchant edit the account's name, city, address and avatar, with the current values
 * prefilled. init injects entityJson, parses it into accountEntity and fills the fields, while
 * loadData asks the presenter for cities, which come back through bindCityData into CitySelectPop.
 * The title bar's right button runs checkOk, which copies the fields into upAccount and, only if
 * all three are non-empty, sends updateUser; upOver then toasts and leaves the screen. Tapping the
 * avatar requests permissions, opens a single-image gallery, previews the choice and uploads a
 * local file with the account type.
 */
package com.bradalin.business.ui.view.activity.setting.account.detail

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.core.subNext
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.AccountEntity
import com.bradalin.business.entity.CityEntity
import com.bradalin.business.entity.params.AccountUpEntity
import com.bradalin.business.ui.widget.city.widget.CitySelectAdapter
import com.bradalin.business.ui.widget.city.widget.CitySelectPop
import com.bradalin.business.util.image.CeoImaeEngine
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.fennonia.sugarlibrary.util.image.load
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

@CreatePresenter(presenter = AccountDetailPresenter::class)
class AccountDetailActivity : FitBarActivity(), AccountDetailContract.IView {

    @PresenterVariable
    internal var mPresenter: AccountDetailPresenter? = null

    // Filled in by the ARouter syringe from the "entityJson" intent extra
    @JvmField
    var entityJson: String? = ""
    var accountEntity: AccountEntity? = null
    private var cityPop: CitySelectPop? = null

    override fun getContentView(): Int {
        return R.layout.activity_account_detail
    }

    override fun init(savedInstanceState: Bundle?) {
        // Must run before the Gson parse below, since it is what fills entityJson from the intent.
        ARouterUtils.injectActivity(this)
        findViewById<ImageView>(R.id.iv_account_head).setOnClickListener {
            addHeadImg()
        }
        findViewById<TitleBar>(R.id.reb_account_detail).setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }

            override fun onRightClick(v: View?) {
                if (checkOk()) {
                    mPresenter?.updateUser(upAccount)
                }
            }
        })

        // Gson returns null for a null or empty string, so a missing extra leaves accountEntity
        // null, skips bindUi and leaves every field blank.
        accountEntity = Gson().fromJson(entityJson, AccountEntity::class.java)
        if (accountEntity != null) {
            bindUi()
        }

        findViewById<TextView>(R.id.tv_account_city).setOnClickListener {
            // cityPop is assigned later in this same init, so it is already set by the time a
            // click can arrive. With no cities yet, the tap asks for the list again and shows a
            // toast instead of the popup.
            var hasData: Boolean = cityPop?.hasData()!!
            if (hasData) {
                cityPop?.showPopupWindow()
            } else {
                mPresenter?.getCityList()
                ToastUtils.showShort("获取城市数据中，请稍后再试..")
            }
        }
        cityPop = CitySelectPop(mContext)
        cityPop?.setPopupGravity(Gravity.BOTTOM)
        cityPop?.setOverlayStatusbar(false)
        cityPop?.bindListener(object : CitySelectAdapter.CityCicikListener {
            override fun bindSelect(cityName: String) {
                findViewById<TextView>(R.id.tv_account_city).text = cityName
                cityPop?.dismiss()
            }
        })
    }

    /**
     * One instance is reused for every submit: checkOk overwrites name, city and detailed each
     * time, while type is set only in bindUi.
     */
    private var upAccount: AccountUpEntity = AccountUpEntity()

    /**
     * Reads the fields into upAccount first, then checks them in the order name, city, address and
     * stops at the first empty one. For example, name "A" with an empty city shows the city toast
     * and returns false, so nothing is sent, though upAccount already holds the new values.
     */
    private fun checkOk(): Boolean {
        upAccount.name = findViewById<EditText>(R.id.et_account_name).text.toString()
        upAccount.city = findViewById<TextView>(R.id.tv_account_city).text.toString()
        upAccount.detailed = findViewById<EditText>(R.id.et_account_address).text.toString()
        if (upAccount.name.isEmpty()) {
            ToastUtils.showShort("请输入商户简称")
            return false;
        }
        if (upAccount.city.isEmpty()) {
            ToastUtils.showShort("请选择城市")
            return false
        }
        if (upAccount.detailed.isEmpty()) {
            ToastUtils.showShort("请输入详细地址")
            return false
        }
        return true
    }

    private var headUrl: String = ""
    /**
     * This is the only place upAccount.type is copied from the account. The portrait is loaded
     * only when it is non-null.
     */
    private fun bindUi() {
        upAccount.type = accountEntity?.type!!
        accountEntity?.portrait?.let { load(findViewById<ImageView>(R.id.iv_account_head), it) }
        findViewById<EditText>(R.id.et_account_name).setText(Editable.Factory.getInstance().newEditable(accountEntity?.name))
        findViewById<EditText>(R.id.et_account_address).setText(Editable.Factory.getInstance().newEditable(accountEntity?.address))
        findViewById<TextView>(R.id.tv_account_city).text = accountEntity?.location
        findViewById<TextView>(R.id.et_account_phone).text = accountEntity?.contactnumber
    }

    private fun addHeadImg() {
        val rxPermission: RxPermissions = RxPermissions(this)
        // RxPermissions emits a single true only when all three permissions are granted, so a
        // partial grant never opens the gallery.
        rxPermission
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .subNext {
                if (it) {
                    PictureSelector.create(this@AccountDetailActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(CeoImaeEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onCancel() {}

                            override fun onResult(result: MutableList<LocalMedia>?) {
                                // Single selection mode means index 0 is the one chosen image.
                                val path = result?.get(0)?.path
                                val imagePath = path.toString()
                                load(findViewById(R.id.iv_account_head), imagePath)

                                headUrl = imagePath
                                // Only local files are uploaded; remote urls are already on the server
                                if (headUrl.isNotEmpty() && !headUrl.startsWith("http") && !headUrl.startsWith("https")) {
                                    // The upload needs the account's type, so nothing is sent when
                                    // accountEntity was never parsed.
                                    accountEntity?.let {
                                        mPresenter?.uploadUserHead(File(headUrl), it.type)
                                    }
                                }
                            }

                        })
                }
            }

    }

    /**
     * Prefetches cities so the popup normally has data by the time the city field is tapped.
     */
    override fun loadData() {
        mPresenter?.getCityList()
    }

    override fun bindCityData(cityList: MutableList<CityEntity>) {
        cityPop?.bindData(cityList)
    }

    /**
     * Called by the presenter once the update request emits. It closes the screen through the same
     * back path as the title bar's left button.
     */
    override fun upOver() {
        ToastUtils.showShort("修改成功，即将返回")
        onBackPressed()
    }

    /**
     * Receives the avatar upload outcome from the presenter. No UI change is made for either
     * value.
     */
    override fun uploadBack(success: Boolean) {
    }

}
