/*
 * Shows one customer's details (name, phone, remark, progress step, visit records and linked cars)
 * and lets the user edit the remark, add a visit record, link or unlink cars, advance the progress
 * step and dial the customer. The customer arrives as JSON in entityJson and is parsed in init.
 * Its id goes with every presenter request, and the presenter answers through bindData,
 * bindCarList and finishRefresh. Three edit modes (remark, car and visit record) are switched by
 * visibility helpers, and returnNormalUi puts all three back to the normal view.
 */
package com.bradalin.business.ui.view.activity.ex.customer.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.core.actionType
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.ex.UserDetailData
import com.bradalin.business.entity.ex.UserDetailEntity
import com.bradalin.business.entity.ex.UserManageEntity
import com.bradalin.business.entity.ex.UserRecordEntity
import com.bradalin.business.ui.view.activity.ex.customer.adpter.CustomerDetailCarAdapter
import com.bradalin.business.ui.view.activity.ex.customer.adpter.DetailVStepAdapter
import com.bradalin.business.ui.widget.StepView4Layout
import com.bradalin.business.ui.widget.pop.selectcar.SelectCarPop
import com.google.gson.Gson
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import kotlinx.android.synthetic.main.activity_customer_detail.*

/**
 * 描述：客户明细
 */
@CreatePresenter(presenter = [CustomerDetailPresenter::class])
class CustomerDetailActivity:FitBarActivity(),CustomerDetailContract.IView {
    //------------------------变量------------------------------
    // 是否有编辑的步骤项目
    private var hasEditStep = false

    // The customer being shown. It is first parsed from entityJson, then replaced by each server
    // response in bindUserView, and its id is sent with every presenter request.
    private var userDetailEntity: UserManageEntity? = null

    // Lists the visit records. While a record is being entered it holds an extra placeholder at
    // index 0, which changeEditVStep adds and removes.
    private var vStepAdapter: DetailVStepAdapter? = null

    // 封装跟进车源的弹窗
    private var selectCarPop: SelectCarPop? = null

    // 采集的车源ID
    private var saveSourceUid = ""

    // 客户明细UserManageEntity的json字符串
    @JvmField @Autowired
    var entityJson = ""

    // Order matters here: injection must run before entityJson is parsed, and the customer must be
    // parsed before the adapters and bindUserView use it.
    override fun init(savedInstanceState: Bundle?) {
        //----------------------------------------ARouter自动注入----------------------------------------
        ARouterUtils.injectActivity(this)

        //-------------------------init selectCarPop --------------------------------------
        val popInit = SelectCarPop(mContext)
        selectCarPop = popInit
        // 跟进车源的绑定处理
        popInit.bindListener(object :SelectCarPop.SelectCarListener{
            override fun bindSelectId(uid: String) {
                // Picking a car in the popup links it to this customer at once, using the customer
                // id and the chosen car uid, and keeps the uid for the save button.
                saveSourceUid = uid
                mPresenter?.addSourceCar(userDetailEntity?.id.toString(),uid)
            }
        })
        //----------------------------------------初始化步骤状态----------------------------------------
        step_view.initStep(steps)
        //----------------------------------------绑定标题栏点击事件----------------------------------------
        reb_detail.setOnTitleBarListener(object :NormalTitleDelegate(){
            override fun onLeftClick(v: View) {
                onBackPressed()
            }
        })

        // entityJson holds the "entityJson" intent extra, which the injection above fills in.
        userDetailEntity = Gson().fromJson(entityJson,UserManageEntity::class.java)

        vStepAdapter = DetailVStepAdapter()
        rcy_customer_detail.layoutManager = LinearLayoutManager(mContext)
        rcy_customer_detail.adapter = vStepAdapter


        detailAdapter = CustomerDetailCarAdapter()
        // A delete tap in the car list unlinks that car from the customer through the presenter.
        detailAdapter?.bindDeleteListener(object : CustomerDetailCarAdapter.DeleteFollowListener {
            override fun deleteFollow(cid: String) {
                mPresenter?.deleteSourceCar(userDetailEntity?.id.toString(),cid)
            }

        })
        rcy_detail_car.layoutManager = (LinearLayoutManager(mContext))
        rcy_detail_car.adapter = detailAdapter

        // 绑定UI
        bindUserView(userDetailEntity)

        // 修改备注
        iv_action_remark_edit.setOnClickListener {
            changeRemark(true)
        }
        // 取消修改备注
        tv_action_remark_cancel.setOnClickListener {
            changeRemark(false)
        }
        // 保存备注
        tv_action_remark_save.setOnClickListener {
            val remark = et_detail_remark.text.toString().trim()
            // The trimmed input is checked twice: empty text is rejected, and text equal to the
            // shown remark is rejected as unchanged, so only a real change reaches addMarks.
            when{
                remark.isEmpty() ->{
                    ToastUtils.showShort("请输入内容")
                }
                remark == tv_detail_remark.text.toString().trim() ->{
                    ToastUtils.showShort("内容无变更无需保存")
                }
                else ->{
                    mPresenter?.addMarks(userDetailEntity?.id.toString(),remark)
                }
            }
        }
        ///------------------------add car-------------------------------------
        // 进入跟进车源编辑
        iv_add_car.setOnClickListener {
            addSourceUi(true)
        }
        tv_action_add_cancel.setOnClickListener {
            addSourceUi(false)
        }

        btv_car_add.setOnClickListener {
            // The popup is shown only when it holds cars; bindCarList fills it from presenter
            // data.
            if(selectCarPop == null || !selectCarPop!!.hasList()){
                ToastUtils.showShort("暂无更多车源")
            }else{
                selectCarPop?.apply {
                    setPopupGravity(Gravity.BOTTOM)
                    showPopupWindow()
                }
            }
        }

        tv_action_add_save.setOnClickListener {
            mPresenter?.addSourceCar(userDetailEntity?.id.toString(),saveSourceUid)
        }
        tv_action_add_return.setOnClickListener {
            // Starts entering a visit record by inserting a blank placeholder record.
            changeEditVStep(true)
        }

        tv_action_step_cancel.setOnClickListener {
            changeEditVStep(false)
        }
        tv_action_step_save.setOnClickListener {
            // textStr holds the text typed into the adapter for the new record. A null or empty
            // value shows a hint instead of saving.
            if((vStepAdapter?.textStr?.isNotEmpty() == true)){
                vStepAdapter?.textStr?.let {
                    mPresenter?.addRecord(userDetailEntity?.id.toString(), it)
                }
            }else{
                ToastUtils.showShort("请输入回访信息")
            }
        }

        //----------------------------------------------正常页面状态----------------------------------------------
        returnNormalUi()
        //-------------------------refresh-----------------------------
        srl_customer_layout.setOnRefreshListener {  onRefresh() }
        // Only pull-to-refresh is used. The whole detail reloads, so there is no paging.
        srl_customer_layout.setEnableLoadMore(false)
        // 推进按钮
        btv_detail_user_stauts.setOnClickListener {
            // Requests the next step. For example, a customer at step 1 (回访) sends 2 (看车),
            // following the ids listed in steps.
            mPresenter?.updateProgress(userDetailEntity?.usedcarId.toString(),userDetailEntity?.id.toString(),progressStep+1)
        }
        // 拨电话
        ll_customer_phone.setOnClickListener {
            val intent= Intent()
            intent.action=Intent.ACTION_DIAL
            // ACTION_DIAL opens the dialer with the number filled in. It does not place the call,
            // so no call permission is needed.
            intent.data= Uri.parse("tel:${userDetailEntity?.userPhone}")
            this@CustomerDetailActivity.startActivity(intent)
        }
    }
    //--------------------------------------抽取：修改备注界面----------------------------------//
    private fun changeRemark(isEdit:Boolean){
        if(isEdit){
            // Edit mode shows the input and its save/cancel bar. Using INVISIBLE rather than GONE
            // keeps the layout from shifting when toggling.
            ll_action_remark.visibility = View.VISIBLE
            iv_action_remark_edit.visibility = View.INVISIBLE
            et_detail_remark.visibility = View.VISIBLE
            tv_detail_remark.visibility = View.INVISIBLE
        }else{
            ll_action_remark.visibility = View.INVISIBLE
            iv_action_remark_edit.visibility = View.VISIBLE
            et_detail_remark.visibility = View.INVISIBLE
            tv_detail_remark.visibility = View.VISIBLE
        }
    }

    ///------------------------add car-------------------------------------
    private fun addSourceUi(isEdit:Boolean){
        if(isEdit){
            ll_action_add_car.visibility = View.VISIBLE
            iv_add_car.visibility = View.INVISIBLE
            btv_car_add.visibility = View.VISIBLE
            // The car adapter's mode is switched together with the bar, so both stay in step.
            detailAdapter?.changeModel(true)
        }else{
            ll_action_add_car.visibility = View.INVISIBLE
            iv_add_car.visibility = View.VISIBLE
            // Unlike the other views, the add button is GONE outside edit mode, so it takes no
            // space.
            btv_car_add.visibility = View.GONE
            detailAdapter?.changeModel(false)
        }
    }

    //-----------------------------bindUI--------------------------------------//
    private fun bindUserView(userDetailEntity: UserManageEntity?){
        // Storing the entity here means data from bindData replaces the intent copy, and later
        // requests and the dial action use it.
        this.userDetailEntity = userDetailEntity
        tv_detail_userName.text = userDetailEntity?.userName
        tv_detail_userPhone.text = userDetailEntity?.userPhone
        tv_detail_remark.text = userDetailEntity?.remarks
        // 备注编辑
        et_detail_remark.text = Editable.Factory.getInstance().newEditable(userDetailEntity?.remarks)
        // 状态栏
        btv_detail_user_stauts.actionType(userDetailEntity?.type)
        // progressStep keeps the current step so the advance button can send the next one.
        // changeStep marks that step in step_view.
        progressStep = userDetailEntity?.type!!
        step_view.changeStep(progressStep)
    }

    //--------------------------override-----------------------------------

    override fun getContentView(): Int {
        return R.layout.activity_customer_detail
    }
    override fun loadData() {
        // 获取详情
        onRefresh()
    }
    override fun bindData(data: UserDetailData) {
        // The new records replace the list, so a visit record being entered is dropped first.
        changeEditVStep(false)
        // inquiryInformationById is the customer part of the response. It goes through the same
        // binding as the intent copy.
        bindUserView(data?.InquiryInformationById)
        //步骤View
        vStepAdapter?.setNewInstance(data?.RecordList)
        // Marks the last record; for example, 3 records give position 2. With no list the call is
        // skipped.
        data?.RecordList?.let { vStepAdapter?.bindLastPosition(it.size - 1) }
        detailAdapter?.setNewInstance(data?.UsedcarYnformationList)
    }



    override fun finishRefresh() {
        srl_customer_layout.finishRefresh()
    }

    override fun bindCarList(datas: List<UserDetailEntity>) {
        selectCarPop?.bindData(datas.toMutableList())
    }


    override fun onRefresh() {
        // Both requests use the same customer id. Details arrive in bindData and the candidate
        // cars in bindCarList.
        mPresenter?.getData(userDetailEntity?.id.toString())
        // 更新车源
        mPresenter?.getAllCar(userDetailEntity?.id.toString())
    }

    //----------------------------------------other-----------------------------------------
    // 恢复正常页面
    override fun returnNormalUi(){
        // 步骤
        changeEditVStep(false)
        // 车源跟进
        addSourceUi(false)
        // 备注
        changeRemark(false)
    }

    //--------------------------------------抽取：修改回访界面----------------------------------
    private fun changeEditVStep(isEdit:Boolean){
        if(isEdit){
            ll_detail_step.visibility = View.VISIBLE
            tv_action_add_return.visibility = View.INVISIBLE
            // 插入一条待填写的回访记录
            val entityRecord = UserRecordEntity(
                -1,
                -1,
                "",
                "",
                TimeUtils.getNowString(),
                -1,
                1
            )

            // The placeholder goes first, and the last position is recomputed from the larger
            // list; for example, 2 records become 3, giving position 2.
            vStepAdapter?.addData(0,entityRecord)
            vStepAdapter?.data?.let { vStepAdapter?.bindLastPosition(it.size - 1) }
            hasEditStep = true
        }else{
            // 避免单次操作多次插入
            if(hasEditStep){
                // Index 0 is the placeholder inserted above. The flag keeps a cancel or the
                // startup reset from removing a real record.
                vStepAdapter?.removeAt(0)
                hasEditStep = false
            }
            ll_detail_step.visibility = View.INVISIBLE
            tv_action_add_return.visibility = View.VISIBLE
            // Recomputed after the removal; for example, going back from 3 to 2 records gives
            // position 1.
            vStepAdapter?.data?.let { vStepAdapter?.bindLastPosition(it.size - 1) }
        }
    }

    // 客户进度步骤
    private val steps = mutableListOf<StepView4Layout.StepDataBean>(
        StepView4Layout.StepDataBean(0, "询价", R.drawable.circle_gray, R.drawable.circle_orange),
        StepView4Layout.StepDataBean(1, "回访", R.drawable.circle_gray, R.drawable.circle_orange),
        StepView4Layout.StepDataBean(2, "看车", R.drawable.circle_gray, R.drawable.circle_orange),
        StepView4Layout.StepDataBean(3, "交易过户", R.drawable.circle_gray, R.drawable.circle_orange)
    )

    // The car list adapter, created in init. Its delete callback unlinks cars.
    private var detailAdapter: CustomerDetailCarAdapter? = null

    @PresenterVariable
    internal var mPresenter: CustomerDetailPresenter? = null
    // The customer's current progress step, taken from the entity type on each bind and matched
    // against the ids in steps.
    private var progressStep = 0


}
