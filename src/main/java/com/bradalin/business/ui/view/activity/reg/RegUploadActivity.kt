/*
 * Runs a three-step merchant registration screen. Step one gathers text fields into a
 * RegUploadEntity, step two gathers three photos, and step three confirms and routes home. The
 * action button acts on the current step, validating with checkStep before calling changeStep,
 * which records the step and redraws the panels. Submitting step two starts a chain through
 * upCallBack: each photo that is not already a web URL is uploaded by the PushImagePresenter,
 * whose callback stores the returned URL and moves on to the next photo. After the third photo,
 * the RegUploadPresenter sends params. A non-empty entityJson makes useOldInfo prefill everything
 * from an existing account.
 */
package com.bradalin.business.ui.view.activity.reg

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.core.isHttp
import com.bradalin.business.core.subNext
import com.bradalin.business.entity.AccountEntity
import com.bradalin.business.entity.CityEntity
import com.bradalin.business.entity.params.RegUploadEntity
import com.bradalin.business.ui.view.activity.commonmvp.PushImageContract
import com.bradalin.business.ui.view.activity.commonmvp.PushImagePresenter
import com.bradalin.business.ui.widget.StepViewLayout
import com.bradalin.business.ui.widget.city.widget.CitySelectAdapter
import com.bradalin.business.ui.widget.city.widget.CitySelectPop
import com.bradalin.business.util.getMainKv
import com.bradalin.business.util.image.CeoImaeEngine
import com.google.gson.Gson
import com.hjq.bar.OnTitleBarListener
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

/**
 * The annotation names the two presenters this view works with. The fields below are marked for
 * them and hold null until set, so every call on them goes through ?.
 */
@CreatePresenter(presenter = [RegUploadPresenter::class, PushImagePresenter::class])
class RegUploadActivity : FitBarActivity(), RegUploadContract.IView,
    PushImageContract.IView {

    /**
     * Used for getCityList and for the final uploadInfo once all three photo URLs are in params.
     */
    @PresenterVariable
    internal var mPresenter: RegUploadPresenter? = null

    /**
     * Uploads one local file per call, tagged with a bucket number from 1 to 3 that upCallBack
     * uses to tell which photo finished.
     */
    @PresenterVariable
    internal var mPushPresenter: PushImagePresenter? = null

    override fun getContentView() = R.layout.activity_reg_upload


    /**
     * Labels and icons for the StepViewLayout, numbered 1 to 3 to match the values that step
     * takes.
     */
    private val steps: List<StepViewLayout.StepDataBean> = mutableListOf(
        StepViewLayout.StepDataBean(1, "基本信息", R.mipmap.icon_step_1, R.mipmap.icon_step_1),
        StepViewLayout.StepDataBean(2, "上传证件", R.mipmap.icon_step_2_n, R.mipmap.icon_step_2),
        StepViewLayout.StepDataBean(3, "完成", R.mipmap.icon_step_3_n, R.mipmap.icon_step_3)
    )
    /**
     * Current page, from 1 to 3; it drives the action button, back handling and which panel
     * changeStep shows. It starts at 1 without a changeStep call, so the initial panel visibility
     * comes from the layout.
     */
    private var step: Int = 1

    //数据对象
    private var params = RegUploadEntity()

    override fun init(savedInstanceState: Bundle?) {
        // Runs first so routed extras can be injected before type and entityJson are read further
        // down.
        ARouterUtils.injectActivity(this)

        findViewById<StepViewLayout>(R.id.step_view).initStep(
            steps
        )
        // A type of 2 picks the used-car dealer title, and any other value picks the rental one.
        val title = if (type == 2) {
            "注册为二手车商"
        } else {
            "注册为租车商"
        }
        findViewById<TitleBar>(R.id.tb_reg).setTitle(title)
        //城市选择
        cityPop = CitySelectPop(mContext).also { pop ->
            pop.setPopupGravity(Gravity.BOTTOM)
            pop.setOverlayStatusbar(false)
            // Picking a city writes it straight into the location text and closes the popup. It is
            // copied into params only when step 1 is submitted.
            pop.bindListener(object : CitySelectAdapter.CityCicikListener {
                override fun bindSelect(cityName: String) {
                    findViewById<TextView>(R.id.tv_reg_loaction).text = cityName
                    cityPop?.dismiss()
                }
            })
        }
        findViewById<Button>(R.id.bt_reg_action).setOnClickListener {
            when (step) {
                1 -> {
                    val name = findViewById<EditText>(R.id.et_reg_name).text.toString()
                    val location = findViewById<TextView>(R.id.tv_reg_loaction).text.toString()
                    val address = findViewById<EditText>(R.id.et_reg_address).text.toString()
                    val phone = findViewById<EditText>(R.id.et_reg_phone).text.toString()
                    val userName = findViewById<EditText>(R.id.et_reg_realname).text.toString()
                    val idCard = findViewById<EditText>(R.id.et_reg_ID).text.toString()

                    // These are copied into params before validation because checkStep(1) inspects
                    // params, not the views. They stay there even when validation fails.
                    params.name = name
                    params.location = location
                    params.address = address
                    params.contactnumber = phone
                    params.username = userName
                    params.certificatenumber = idCard

                    if (checkStep(1)) {
                        changeStep(2)
                    }
                }
                2 -> {
                    if (checkStep(2)) {
                        showDialogLoading("上传中请稍后...")
                        // A photo that is already a web URL, as after useOldInfo, skips the
                        // upload. It is fed straight into upCallBack, which starts the same chain
                        // an upload result would.
                        if (businesscardUrl.startsWith("http") || businesscardUrl.startsWith("https")) {
                            upCallBack(1, businesscardUrl)
                        } else {
                            mPushPresenter?.upLoadImage(File(businesscardUrl), 1)
                        }
                    }
                }
                3 -> {
                    // Completion stores auth flags in the main key-value store: authUserType is
                    // the registered type, which unlocks its tab on the home.
                    getMainKv().encode("authUser", true)
                    getMainKv().encode("authUserType", type)
                    ARouterUtils.navigation("/main/home")
                    finish()
                }
            }

        }

        // The argument is the photo slot: 1 is the licence, 2 the ID front and 3 the ID back.
        // getImage uses it to choose which URL field and preview to update.
        findViewById<ImageView>(R.id.iv_reg_license).setOnClickListener { getImage(1) }
        findViewById<ImageView>(R.id.iv_reg_id_font).setOnClickListener { getImage(2) }
        findViewById<ImageView>(R.id.iv_reg_id_behind).setOnClickListener { getImage(3) }

        //头部返回
        findViewById<TitleBar>(R.id.tb_reg).setOnTitleBarListener(object : OnTitleBarListener {
            // The title bar arrow steps back one page, closes the screen on step 1 and does
            // nothing on step 3, where changeStep also hides it.
            override fun onLeftClick(v: View?) {
                if (step != 3) {
                    if (step > 1) {
                        changeStep(step - 1)
                    } else {
                        finish()
                    }
                }
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
            }

        })

        //地址选择
        findViewById<TextView>(R.id.tv_reg_loaction).setOnClickListener {
            // cityPop is assigned earlier in init, so the !! holds. Without data, a tap only
            // requests the list; bindCityData fills the popup later, and the user has to tap
            // again.
            if (cityPop!!.hasData()) {
                cityPop?.showPopupWindow()
            } else {
                mPresenter?.getCityList()
                ToastUtils.showShort("获取城市数据中，请稍后再试..")
            }
        }

        //更新数据
        if (!entityJson.isNullOrEmpty()) {
            // A non-empty entityJson means an existing account is being edited.
            useOldInfo()
        }
    }

    /**
     * Parses the passed account JSON and prefills every field and photo preview. Setting params.id
     * is what makes isEdit return true.
     */
    private fun useOldInfo() {
        val entity = Gson().fromJson<AccountEntity>(entityJson, AccountEntity::class.java)
        entity?.let {
            params.id = entity.id.toString()
            findViewById<EditText>(R.id.et_reg_name).text = Editable.Factory.getInstance().newEditable(entity.name.toString())
            findViewById<TextView>(R.id.tv_reg_loaction).text = entity.location
            findViewById<EditText>(R.id.et_reg_address).text = Editable.Factory.getInstance().newEditable(entity.address.toString())
            findViewById<EditText>(R.id.et_reg_phone).text = Editable.Factory.getInstance().newEditable(entity.contactnumber.toString())
            findViewById<EditText>(R.id.et_reg_realname).text = Editable.Factory.getInstance().newEditable(entity.username.toString())
            findViewById<EditText>(R.id.et_reg_ID).text = Editable.Factory.getInstance().newEditable(entity.certificatenumber.toString())

            // These values come from the account, so a step 2 submit treats any that start with
            // http as already uploaded and passes them on unchanged.
            businesscardUrl = entity.businesscard
            findViewById<ImageView>(R.id.iv_reg_license).load(businesscardUrl)

            positiveUrl = entity.positive.toString()
            findViewById<ImageView>(R.id.iv_reg_id_font).load(positiveUrl)

            othersideUrl = entity.otherside.toString()
            findViewById<ImageView>(R.id.iv_reg_id_behind).load(othersideUrl)
        }
    }

    /**
     * True once useOldInfo has copied the account id into params.
     */
    private fun isEdit(): Boolean {
        return params.id.isNotEmpty()
    }

    /**
     * Requests storage and camera permissions, then opens a single-image picker. tempBucket (1 to
     * 3) selects which URL field and preview receive the chosen local path. A refusal only shows a
     * toast.
     */
    private fun getImage(tempBucket: Int) {
        //图片选择
        val rxPermissions = RxPermissions(this)
        rxPermissions
            .request(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
            ).subNext { p ->
                if (p) {
                    PictureSelector.create(this@RegUploadActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(CeoImaeEngine())
                        .selectionMode(PictureConfig.SINGLE).forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                // Only the first item is read, since the picker runs in
                                // single-selection mode.
                                val imagePath = result?.get(0)?.path.toString()
                                when (tempBucket) {
                                    1 -> {
                                        // Replacing a URL with a local path means the next submit
                                        // uploads this photo instead of reusing the old URL.
                                        businesscardUrl = imagePath
                                        findViewById<ImageView>(R.id.iv_reg_license).load(businesscardUrl)
                                    }
                                    2 -> {
                                        positiveUrl = imagePath
                                        findViewById<ImageView>(R.id.iv_reg_id_font).load(positiveUrl)
                                    }
                                    3 -> {
                                        othersideUrl = imagePath
                                        findViewById<ImageView>(R.id.iv_reg_id_behind).load(othersideUrl)
                                    }
                                }
                            }

                            override fun onCancel() {

                            }
                        })
                } else {
                    ToastUtils.showShort("未授权权限，请去设置中心给应用相关权限！！！")
                }
            }
    }

    /**
     * Checks the fields in display order and stops at the first empty one with a toast, so only
     * one message shows at a time. Step 1 reads params, which the button handler filled. Step 2
     * reads the photo fields, which hold local paths or URLs. Any other step passes.
     */
    private fun checkStep(step: Int): Boolean {
        when (step) {
            1 -> {
                if (params.name.isEmpty()) {
                    ToastUtils.showShort("请输入商户名称简称")
                    return false
                }

                if (params.location.isEmpty()) {
                    ToastUtils.showShort("请选择所在地")
                    return false
                }
                if (params.address.isEmpty()) {
                    ToastUtils.showShort("请输入详细地址")
                    return false
                }

                if (params.contactnumber.isEmpty()) {
                    ToastUtils.showShort("请输入联系电话")
                    return false
                }

                if (params.username.isEmpty()) {
                    ToastUtils.showShort("请输入负责人真实姓名")
                    return false
                }

                if (params.certificatenumber.isEmpty()) {
                    ToastUtils.showShort("请输入身份证号")
                    return false
                }

                return true
            }
            2 -> {
                if (businesscardUrl.isEmpty()) {
                    ToastUtils.showShort("请上传营业执照照片")
                    return false
                }

                if (positiveUrl.isEmpty()) {
                    ToastUtils.showShort("请上传负责人身份证照片正面")
                    return false
                }

                if (othersideUrl.isEmpty()) {
                    ToastUtils.showShort("请上传负责人身份证照片反面")
                    return false
                }

                return true
            }

            else -> return true
        }
    }

    //region ======================图片相关========================

    override fun upFail(isMore: Boolean) {
        // A failed upload clears the photo URLs gathered so far in params. The photo fields keep
        // their paths, so the next submit restarts the chain from the licence.
        cleanUpload()
    }

    /**
     * Each field holds a local path from the picker or a URL from useOldInfo, and an empty value
     * means no photo was chosen. They are kept apart from the uploaded URLs in params.
     */
    var businesscardUrl: String = ""
    var positiveUrl: String = ""
    var othersideUrl: String = ""

    @JvmField
    var type = 1 //1,租车，2二手车

    @JvmField
    var entityJson: String? = ""

    /**
     * Bucket N stores its URL and starts bucket N+1, either by uploading that file or by recursing
     * directly when it is already a URL. For example, if only the ID front was replaced, the
     * licence URL passes at 1, the front is uploaded at 2, and its callback recurses to 3, which
     * sends params.
     */
    override fun upCallBack(bucket: Int, imageUrl: String) {
        when (bucket) {
            1 -> {
                params.businesscard = imageUrl
                if (positiveUrl.isHttp()) {
                    upCallBack(2, positiveUrl)
                } else {
                    mPushPresenter?.upLoadImage(File(positiveUrl), 2)
                }
            }
            2 -> {
                params.positive = imageUrl
                if (othersideUrl.isHttp()) {
                    upCallBack(3, othersideUrl)
                } else {
                    mPushPresenter?.upLoadImage(File(othersideUrl), 3)
                }

            }
            3 -> {
                params.otherside = imageUrl
                params.type = type
                mPresenter?.uploadInfo(params)
            }
        }
    }

    /**
     * This screen takes no action on the multi-image result.
     */
    override fun upCallBack(bucket: Int, imageUrl: List<String>) {

    }
    //endregion

    override fun changeStep(step: Int) {
        // The step is stored at once so the next tap uses it. The view changes are posted to run
        // later on the calling thread's looper.
        this.step = step
        Handler().post {
            findViewById<StepViewLayout>(R.id.step_view).changeStep(step)
            // All panels are hidden first and then only the current one is shown. INVISIBLE keeps
            // their layout space.
            findViewById<LinearLayout>(R.id.ll_reg_step1).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_reg_step2).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_reg_step3).visibility = View.INVISIBLE

            when (step) {
                1 -> {
                    findViewById<LinearLayout>(R.id.ll_reg_step1).visibility = View.VISIBLE
                    findViewById<Button>(R.id.bt_reg_action).text = "下一步"
                    findViewById<TitleBar>(R.id.tb_reg).leftView.visibility = View.VISIBLE
                }
                2 -> {
                    findViewById<LinearLayout>(R.id.ll_reg_step2).visibility = View.VISIBLE
                    findViewById<Button>(R.id.bt_reg_action).text = "提交"
                    findViewById<TitleBar>(R.id.tb_reg).leftView.visibility = View.VISIBLE
                }
                3 -> {
                    findViewById<Button>(R.id.bt_reg_action).text = "完成"
                    findViewById<LinearLayout>(R.id.ll_reg_step3).visibility = View.VISIBLE
                    // With the arrow hidden, the finished screen is left through the action
                    // button.
                    findViewById<TitleBar>(R.id.tb_reg).leftView.visibility = View.INVISIBLE
                }
            }
        }

    }

    override fun cleanUpload() {
        // Only the uploaded URLs in params are reset; the local photo fields are kept.
        params.businesscard = ""
        params.positive = ""
        params.otherside = ""
    }

    //城市选择
    private var cityPop: CitySelectPop? = null
    override fun bindCityData(cityList: List<CityEntity>) {
        // Fills the popup so later taps on the location field can open it.
        cityPop?.bindData(cityList)
    }

    //拦截返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // On steps 2 and 3 the back key is consumed; like the title arrow it goes back from
            // step 2, while step 3 is left through its action button. On step 1 it falls through
            // to the default handling.
            KeyEvent.KEYCODE_BACK -> if (event?.action == KeyEvent.ACTION_DOWN) {
                if (step > 1) {
                    if (step != 3) changeStep(step - 1)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun loadData() {
    }


}
