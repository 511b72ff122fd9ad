/*
 * Runs a form screen that creates or edits a second-hand car listing. Input from popups, date
 * pickers, radio groups, a plate keyboard and a draggable photo grid is gathered into one
 * AddExCarEntity. loadData puts a single add tile in the grid, requests the city list and, when
 * entityJson is non-empty, fills the form from it; that sets the id which sends every later branch
 * into edit mode. Submitting runs checkOk and then push, which uploads the photos as a batch. The
 * batch callback joins the returned URLs with "^" and uploads the licence photo, and that callback
 * calls pushData or updateData. pushStatus closes the screen on success.
 */
package com.bradalin.business.ui.view.activity.add.ex

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.core.subNext
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.CityEntity
import com.bradalin.business.entity.NinePicEntity
import com.bradalin.business.entity.ex.SecondeCarEntity
import com.bradalin.business.entity.params.AddExCarEntity
import com.bradalin.business.ui.view.activity.add.adapter.AddNinePicAdapter
import com.bradalin.business.ui.view.activity.add.adapter.CeoDraggableModule
import com.bradalin.business.ui.view.activity.commonmvp.PushImageContract
import com.bradalin.business.ui.view.activity.commonmvp.PushImagePresenter
import com.bradalin.business.ui.widget.city.widget.CitySelectAdapter
import com.bradalin.business.ui.widget.city.widget.CitySelectPop
import com.bradalin.business.ui.widget.pop.selectcar.StringListPop
import com.bradalin.business.ui.widget.treepop.CarBrand
import com.bradalin.business.ui.widget.treepop.TreeContract
import com.bradalin.business.ui.widget.treepop.TreePopup
import com.bradalin.business.ui.widget.treepop.TreePresenter
import com.codbking.widget.DatePickDialog
import com.codbking.widget.OnSureLisener
import com.codbking.widget.bean.DateType
import com.google.gson.Gson
import com.king.keyboard.KingKeyboard
import com.luck.picture.lib.entity.LocalMedia
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.fennonia.sugarlibrary.util.image.load
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_add_ex.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The activity is the view for all three listed presenters and the click listener of the brand
 * tree, so tree data, upload results and submit status all come back to the overrides below.
 */
@CreatePresenter(presenter = [AddExPresenter::class,TreePresenter::class,PushImagePresenter::class])
class AddExActivity : FitBarActivity(), AddExContract.IView ,TreeContract.IView,PushImageContract.IView,
        TreePopup.TreeClickListener{
    private lateinit var kingKeyboard: KingKeyboard
    private var cityPop: CitySelectPop?=null
    /**
     * JSON of an existing listing, empty for a new one. It is kept as a plain JVM field and read
     * after init's injection call. loadData treats a non-empty value as edit mode, and upFail
     * parses it again to restore the stored photo URLs.
     */
    @JvmField
    var entityJson =""
    private var treePopup: TreePopup? = null
    /**
     * Cached top level of the brand tree; while it is null or empty, tapping the brand field
     * requests it again.
     */
    private var leftDatas: List<String>? = null
    @PresenterVariable
    internal var mPresenter: AddExPresenter? = null
    @PresenterVariable
    internal var mTreePresenter:TreePresenter?=null
    @PresenterVariable
    internal var mPushImagePresenter:PushImagePresenter?=null
    var nineAdapter: AddNinePicAdapter? = null
    /**
     * Backing list of the photo grid, handed to nineAdapter in loadData. Entries flagged isAddPic
     * are the add tile and never count as photos.
     */
    var nineImgList: MutableList<NinePicEntity>? = null
    /**
     * Photos picked for a new listing. In create mode its size drives the counter and the
     * five-photo minimum, and its paths are what push uploads.
     */
    var imgSelectList :MutableList<LocalMedia> =ArrayList()
    /**
     * Local path of a licence photo chosen on this screen. When it is empty, edit mode skips the
     * licence upload and keeps the stored licence.
     */
    var drivePic=""
    /**
     * Single accumulator for every form value. Selectors write it as the user picks values, and
     * checkOk copies in the typed text.
     */
    private var addEntity=AddExCarEntity()
    private var dateDialog: DatePickDialog?=null
    private var yearDialog: DatePickDialog?=null
    private var yearMonthDialog:DatePickDialog?=null
    /**
     * chooseTime sets this before opening a dialog, and the sure listeners read it to decide which
     * field gets the date.
     */
    private var timeType=0
    private lateinit var imageMap: HashMap<Int, String> // 图片位置对应的地址
    private lateinit var recordImgMap:HashMap<Int,Int> // 上传序号对应的图片位置

    private var colorPop: StringListPop?=null //车身颜色
    private var emissionPop: StringListPop?=null //排放标准
    private var paiPop:StringListPop?=null //是否上牌
    override fun init(savedInstanceState: Bundle?) {
        ARouterUtils.injectActivity(this)
        imageMap= HashMap()
        recordImgMap=HashMap()
        colorPop= StringListPop(mContext)
        emissionPop= StringListPop(mContext)
        paiPop= StringListPop(mContext)
        cityPop= CitySelectPop(mContext)
        cityPop?.popupGravity = Gravity.BOTTOM
        cityPop?.setOverlayStatusbar(false)
        cityPop?.bindListener(object : CitySelectAdapter.CityCicikListener{
            override fun bindSelect(cityName: String) {
                addEntity.location=cityName
                tv_add_ex_location.text=cityName
                cityPop?.dismiss()
            }

        })
        colorPop?.initData("选择车身颜色",colorPop?.colorList)
        colorPop?.popupGravity=Gravity.BOTTOM
        colorPop?.bindListener(object :StringListPop.SelectListener{
            override fun bindTitle(title: String) {
                tv_add_color.text=title
            }

        })
        emissionPop?.initData("选择排放标准",emissionPop?.emissionList)
        emissionPop?.popupGravity =(Gravity.BOTTOM)
        emissionPop?.bindListener(object : StringListPop.SelectListener{
            override fun bindTitle(title: String) {
                tv_add_emission.text=title
            }

        })
        paiPop?.initData("选择是否上牌",paiPop?.paiTypeList)
        paiPop?.popupGravity =(Gravity.BOTTOM)
        paiPop?.bindListener(object : StringListPop.SelectListener{
            override fun bindTitle(title: String) {
                tv_add_pai.text = title
                // Any title other than "已上牌" stores type "2", so only that exact label gives "1".
                if (title=="已上牌"){
                    addEntity.type="1"
                }else{
                    addEntity.type="2"
                }
            }

        })
        // The plate keyboard is tied to keyboardParent and receives onResume and onDestroy from
        // this activity further down.
        kingKeyboard = KingKeyboard(this, keyboardParent)
        // 1025: 车牌键盘类型
        kingKeyboard.register(et_add_car_num, 1025)
        val config = kingKeyboard.keyboardViewConfig
        //通过键盘配置类获取当前使用的键盘
        if (config != null) {
            kingKeyboard.keyboardViewConfig = config
        }
        treePopup= TreePopup(this)
        treePopup?.setTreeClickListener(this)
        nineAdapter = AddNinePicAdapter()
        rcv_add.layoutManager = GridLayoutManager(mContext, 3)
        rcv_add.adapter = nineAdapter
        setDragAdapter()
        // Year-only picker for the launch year. It stores timeMarket as a four-digit year and
        // shows the same text.
        yearDialog= DatePickDialog(this)
        yearDialog?.setYearLimt(30,true)
        yearDialog?.setType(DateType.TYPE_Y)
        yearDialog?.setMessageFormat("yyyy")
        yearDialog?.setOnChangeLisener(null)
        yearDialog?.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                val format = SimpleDateFormat.getDateInstance() as SimpleDateFormat
                format.applyPattern("yyyy")
                val dateText = format.format(date)
                LogUtils.d("MDatePickerDialog---$dateText")
                addEntity.timeMarket=dateText
                tv_add_time.text=dateText
            }

        })
        // One month picker serves three fields. timeType 1, 2 or 3 routes the "yyyy-MM" string to
        // firstTime, expireTime or purchaseTime; for example chooseTime(2) followed by picking
        // March 2024 stores "2024-03" in expireTime.
        yearMonthDialog= DatePickDialog(this)
        yearMonthDialog?.setYearLimt(30)
        yearMonthDialog?.setType(DateType.TYPE_YM)
        yearMonthDialog?.setMessageFormat("yyyy-MM")
        yearMonthDialog?.setOnChangeLisener(null)
        yearMonthDialog?.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                val format = SimpleDateFormat.getDateInstance() as SimpleDateFormat
                format.applyPattern("yyyy-MM")
                val dateText = format.format(date)
                when(timeType){
                    1->{
                        addEntity.firstTime=dateText
                        tv_add_pai_time.text=dateText
                    }
                    2->{
                        addEntity.expireTime=dateText
                        tv_add_nianjian_time.text=dateText
                    }
                    3->{
                        addEntity.purchaseTime=dateText
                        tv_add_caigou_time.text=dateText
                    }
                }


            }

        })
        // Full-date picker, opened by chooseTime for any type other than 0 to 3.
        dateDialog= DatePickDialog(this)
        dateDialog?.setYearLimt(30)
        dateDialog?.setType(DateType.TYPE_YMD)
        dateDialog?.setMessageFormat("yyyy-MM-dd")
        dateDialog?.setOnChangeLisener(null)
        dateDialog?.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                val format = SimpleDateFormat.getDateInstance() as SimpleDateFormat
                format.applyPattern("yyyy-MM-dd")
                val dateText = format.format(date)
                LogUtils.d("MDatePickerDialog---$dateText")
                when(timeType){

                }


            }

        })

        ll_add_time.setOnClickListener {
          chooseTime(0)
        }
        iv_add_drive.setOnClickListener {
            getDrivePic()
        }
        // Both buttons validate first, because checkOk also copies typed text into addEntity that
        // push then sends; 1 publishes and 2 saves.
        btn_add_push.setOnClickListener {
            if (checkOk()){
                push(1)
            }
        }
        btn_add_push_save.setOnClickListener {
            if (checkOk()){
                push(2)
            }
        }
        tv_add_brand.setOnClickListener {
            // When the brand list is missing it is requested, and the popup opens anyway;
            // bindLeftDatas fills it once the data arrives.
            if (leftDatas.isNullOrEmpty()){
                mTreePresenter?.getLeftDatas()
            }
            treePopup?.showPopupWindow()
        }
        // Stores the checked button's label as the seat count. Any other id, such as the -1 a
        // cleared group reports, empties it, so checkOk rejects the form.
        rg_add_seatnum.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rb_add_seat_2->{
                    addEntity.numberseats=rb_add_seat_2.text.toString()
                }
                R.id.rb_add_seat_4->{
                    addEntity.numberseats=rb_add_seat_4.text.toString()
                }
                R.id.rb_add_seat_5->{
                    addEntity.numberseats=rb_add_seat_5.text.toString()
                }
                R.id.rb_add_seat_7->{
                    addEntity.numberseats=rb_add_seat_7.text.toString()
                }
                else->{
                    addEntity.numberseats=""
                }
            }

        }
        rg_add_gearbox.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rb_add_gearbox_auto->{
                    addEntity.transmissioncase=rb_add_gearbox_auto.text.toString()
                }
                R.id.rb_add_gearbox_hand->{
                    addEntity.transmissioncase=rb_add_gearbox_hand.text.toString()
                }
            }

        }
        mrg_add_energy.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.rb_add_energy_95->{
                    addEntity.energyType=rb_add_energy_95.text.toString()
                }
                R.id.rb_add_energy_98->{
                    addEntity.energyType=rb_add_energy_98.text.toString()
                }
                R.id.rb_add_energy_diesel->{
                    addEntity.energyType=rb_add_energy_diesel.text.toString()
                }
                R.id.rb_add_energy_elec->{
                    addEntity.energyType=rb_add_energy_elec.text.toString()
                }
                R.id.rb_add_energy_extend->{
                    addEntity.energyType=rb_add_energy_extend.text.toString()
                }
                R.id.rb_add_energy_mixed->{
                    addEntity.energyType=rb_add_energy_mixed.text.toString()
                }
            }

        }
        title_car_manage.setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View) {
                finish()
            }
        })  //title返回
        tv_add_emission.setOnClickListener {
            emissionPop?.showPopupWindow()
        }
        tv_add_color.setOnClickListener {
            colorPop?.showPopupWindow()
        }
        // Opens the description editor, passing the current description under the key
        // "entityJson". The text shown and submitted is whatever bindDec last set.
        tv_add_info.setOnClickListener {
            ARouter.getInstance()
                    .build("/ex/car/add/edit")
                    .withString("entityJson",addEntity.describe)
                    .navigation()
        }
        tv_add_pai_time.setOnClickListener {
            chooseTime(1)
        }
        tv_add_nianjian_time.setOnClickListener {
            chooseTime(2)
        }
        tv_add_ex_location.setOnClickListener {
            // Until the city list has arrived, the tap requests it again and asks the user to
            // retry instead of opening an empty popup.
            if (cityPop?.hasData()!!){
                cityPop?.showPopupWindow()
            }else{
                mPresenter?.getCityList()
                ToastUtils.showShort("获取城市数据中，请稍后再试..")
            }
        }
        tv_add_caigou_time.setOnClickListener {
            chooseTime(3)
        }
        tv_add_pai.setOnClickListener {
            paiPop?.showPopupWindow()
        }

    }
    /**
     * Starts the upload chain; the server call itself happens in upCallBack after the uploads
     * finish. Edit mode with nothing newly picked skips the photo batch. It stores the current grid
     * order, then either uploads only the new licence or updates straight away.
     */
    private fun push(type:Int){
        addEntity.whether=type.toString() //1发布  2保存
        val subList = ArrayList<File>()
        if (isEditModel()){
            if (imgSelectList.size<=0){
                bindImagePos()
                if (drivePic.isNotEmpty()){
                    mPushImagePresenter?.upLoadImage(File(drivePic),3)
                }else{
                    mPresenter?.updateData(addEntity)
                }
            }else{
                // Each photo's URL is kept by grid position, and local files are queued with their
                // queue index mapped to that position. For example, grid [http-a, /sd/b, http-c,
                // add] gives imageMap {0:a,1:/sd/b,2:c}, subList [/sd/b] and recordImgMap {0→1}.
                // A failed submit leaves the last attempt's entries behind.
                imageMap.clear()
                recordImgMap.clear()
                nineImgList!!.forEachIndexed { index, entity ->
                    if (!entity.isAddPic){ // 不是添加图
                        imageMap[index] = entity.url
                        if (!entity.url.startsWith("http") && !entity.url.startsWith("https")){ // 是本地上传图片
                            subList.add(File(entity.url))
                            recordImgMap[subList.size-1] = index // 记录刚上传的图片位置
                        }
                    }
                }
                mPushImagePresenter?.upLoadMoreImage(subList,3)
            }
        }else{
            // Create mode uploads every picked file in selection order; the licence follows in
            // upCallBack.
            imgSelectList.forEach {
                subList.add(File(it.path))
            }
            mPushImagePresenter?.upLoadMoreImage(subList,3)
        }

    }
    /**
     * Joins the non-add entries' URLs with "^" into vehiclePhoto. maxIndex is the last photo index:
     * for [a, b, c, add], size 4 gives 3, minus one add tile gives 2. So "^" follows indices 0 and
     * 1, producing "a^b^c".
     */
    private fun bindImagePos() {
        val urlBuilder=StringBuffer()
        var maxIndex=nineImgList?.size?.minus(1)
        nineImgList?.forEach {
            if (it.isAddPic) maxIndex=maxIndex?.minus(1)
        }
        nineImgList!!.forEachIndexed { index, entity ->
            if (!entity.isAddPic) {
                urlBuilder.append(entity.url)
                if (index < maxIndex!!) urlBuilder.append("^")
            }
        }
        addEntity.vehiclePhoto=urlBuilder.toString()

    }
    /**
     * type 0=上市时间--yyyy
     * 1=上牌--yyyy-MM
     * 2=年检--yyyy-MM
     * 3=采购--yyyy-MM
     * 4=其他---yyyy-MM-dd*/
    private fun chooseTime(type:Int){
        // Must be set before show, because the shared month picker's listener reads it only when
        // the user confirms.
        timeType=type
        when(type){
            0-> yearDialog?.show()
            1->yearMonthDialog?.show()
            2->yearMonthDialog?.show()
            3->yearMonthDialog?.show()
            else->dateDialog?.show()
        }
    }

    /**
     * Checks fields in order and stops at the first failure with a toast. Along the way it copies
     * the text inputs into addEntity, so it has to run before push.
     */
    private fun checkOk(): Boolean {
        if (!isEditModel()){ //是编辑状态时不用再次选择
            if (imgSelectList.isEmpty()){
                ToastUtils.showShort("请添加车辆照片")
                return false
            }
        }
        if (!isEditModel()){
            if (imgSelectList.isEmpty() || imgSelectList.size<5){
                ToastUtils.showShort("车辆照片至少传5张")
                return false
            }
        }
        if (isEditModel()){
            // Edit mode counts grid entries instead of picked files. Six entries means five photos
            // plus the add tile.
            if (nineAdapter!!.data.size <6){
                ToastUtils.showShort("车辆照片至少传5张")
                return false
            }
        }
        if (!isEditModel()){
            if (drivePic.isEmpty()){
                ToastUtils.showShort("请添加营业执照照片")
                return false
            }
        }

        // Brand, dates, seats, gearbox and energy below were already written by their selectors;
        // only the text inputs are read here.
        addEntity.vinCode=et_add_vin.text.toString()
        if (addEntity.vinCode.isEmpty()){
            ToastUtils.showShort("请填写vin码")
            return false
        }
        if (addEntity.brandModel.isEmpty()){
            ToastUtils.showShort("请选择品牌型号")
            return false
        }
        if (addEntity.timeMarket.isEmpty()){
            ToastUtils.showShort("请选择上市时间")
            return false
        }
        if (addEntity.firstTime.isEmpty()){
            ToastUtils.showShort("请选择首次上牌时间")
            return false
        }
        if (addEntity.expireTime.isEmpty()){
            ToastUtils.showShort("请选择年检到期时间")
            return false
        }
        if (addEntity.purchaseTime.isEmpty()){
            ToastUtils.showShort("请选择采购日期")
            return false
        }
        if (addEntity.numberseats.isEmpty()){
            ToastUtils.showShort("请选择车座数")
            return false
        }
        if (addEntity.transmissioncase.isEmpty()){
            ToastUtils.showShort("请选择变速箱模式")
            return false
        }
        if (addEntity.energyType.isEmpty()){
            ToastUtils.showShort("请选择能源类型")
            return false
        }

        addEntity.displacement=et_add_out.text.toString()
        if (addEntity.displacement.isEmpty()){
            ToastUtils.showShort("请输入排量")
            return false
        }
        addEntity.colour=tv_add_color.text.toString()
        if (addEntity.colour.isEmpty()){
            ToastUtils.showShort("请选择车身颜色")
            return false
        }
        addEntity.standard=tv_add_emission.text.toString()
        if (addEntity.standard.isEmpty()){
            ToastUtils.showShort("请选择排放标准")
            return false
        }
        addEntity.frequency=et_guohu_nums.text.toString()
        if (addEntity.frequency.isEmpty()){
            ToastUtils.showShort("请输入过户次数")
            return false
        }
        addEntity.mileage=et_guohu_licheng.text.toString()
        if (addEntity.mileage.isEmpty()){
            ToastUtils.showShort("请输入表显里程")
            return false
        }
        addEntity.price=et_add_online_price.text.toString()
        if (addEntity.price.isEmpty()){
            ToastUtils.showShort("请输入网销价格")
            return false
        }

        // The marketing person is copied but never required.
        addEntity.marketingPersonnel=et_onlie_user.text.toString()
        if (addEntity.describe.isEmpty()){
            ToastUtils.showShort("请输入车源描述")
            return false
        }

        if (addEntity.location.isEmpty()){
            ToastUtils.showShort("请选择城市")
            return false
        }
        return true
    }

    private fun setDragAdapter() {
        // Dragging is enabled on the grid, and its add and remove taps are sent to addImage and
        // removeImg.
        nineAdapter?.draggableModule?.isDragEnabled = true
        nineAdapter?.addListener(object : AddNinePicAdapter.ChildViewListener{
            override fun addImg(position: Int) {
                addImage(position)
            }

            override fun remove(position: Int) {
                removeImg(position)
            }

        })
    }

    /**
     * Storage and camera permissions are requested first; DrivePicPermissionListener receives the grant
     * result.
     */
    private fun getDrivePic(){
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .subNext(onNext = DrivePicPermissionListener(this))
    }
    /**
     * Removes a grid entry, and in create mode the same picked file too, found by its path since a
     * drag may have moved it.
     */
    private fun removeImg(position: Int){
        if (!isEditModel()){
            imgSelectList.removeAll { it.path == nineImgList!![position].url }
        }
        // At 12 entries, an add tile is appended after the removal unless one is there already;
        // otherwise the entry is only removed.
        if (nineImgList?.size==12){
            nineImgList?.removeAt(position)
            if (nineImgList?.last()?.isAddPic != true) nineImgList?.add(NinePicEntity("", true))
        }else{
            nineImgList?.removeAt(position)
        }
        // Create mode counts picked files. Edit mode counts grid entries minus one for the add
        // tile, so 11 photos plus the tile show "11/12".
        if (!isEditModel()){
            tv_add_pic_num.text=imgSelectList.size.toString()+"/12"
        }else{
            tv_add_pic_num.text=nineImgList?.size?.minus(1).toString()+"/12"

        }
        nineAdapter?.notifyDataSetChanged()
    }
    private fun addImage(position: Int){
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .subNext(onNext = AddImagePermissionListener(this))
    }
    override fun loadData() {
        // The grid starts with only the add tile and is shared with the adapter. Edit mode then
        // replaces its contents in changeUiToEdit.
        nineImgList = ArrayList<NinePicEntity>()
        nineImgList!!.add(NinePicEntity("", true))
        (nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(true)
        nineAdapter?.setNewInstance(nineImgList)
        mPresenter?.getCityList()
        if (entityJson.isNotEmpty()){
            changeUiToEdit()
        }
    }


    /**
     * Caches the brand list so the next tap on the brand field skips the request.
     */
    override fun bindLeftDatas(datas: List<String>?) {
        leftDatas=datas
        treePopup?.bindLeftData(datas as MutableList<String>)
    }

    override fun bindRightDatas(datas: List<CarBrand>?) {
        treePopup?.bindRightData(datas as MutableList<CarBrand>)
    }

    /**
     * A tap on a top-level brand asks the tree presenter for its second level; a null title is
     * ignored.
     */
    override fun getRightData(leftTitle: String?) {
        leftTitle?.apply {
            mTreePresenter?.getRightDatas(this)
        }
    }

    /**
     * The label shows brand, vehicle type and series, but brandModel stores only brand and series,
     * and vehicleType is kept separately.
     */
    override fun bindSelectData(carBrand: CarBrand?) {
        val text=carBrand?.brand+" "+carBrand?.vehicleType +" "+carBrand?.series
        tv_add_brand.text=text
        addEntity.brandModel=carBrand?.brand.toString()+" "+carBrand?.series.toString()
        addEntity.vehicleType=carBrand?.vehicleType.toString()
    }

    /**
     * isMore tells whether the photo batch or the licence failed, and only that field is cleared.
     * Edit mode then restores both fields from entityJson, so a retry still has the stored values.
     */
    override fun upFail(isMore:Boolean) {
        if (isMore){
            addEntity.vehiclePhoto=""
        }else{
            addEntity.drivingLicense=""
        }
        if (isEditModel()){
            val entity=Gson().fromJson(entityJson,SecondeCarEntity::class.java)
            entity?.apply {
                addEntity.vehiclePhoto=vehiclePhoto
                addEntity.drivingLicense=drivingLicense
            }
        }
    }

    /**
     * The licence upload is the last step of the chain, so its URL completes addEntity and the
     * listing is sent. The id decides between update and new post.
     */
    override fun upCallBack(bucket: Int, imageUrl: String) {
        addEntity.drivingLicense=imageUrl
        if (isEditModel()){
            mPresenter?.updateData(addEntity)
        }else{
            mPresenter?.pushData(addEntity)
        }
    }

    /**
     * Turns the batch result into vehiclePhoto. In edit mode, each uploaded URL replaces the local
     * path at the grid position recorded for its queue index, and the whole imageMap is joined.
     */
    override fun upCallBack(bucket: Int, imageUrls: List<String>) {
        val urlBuilder=StringBuffer()
        val orderedUrls=ArrayList<String>()
        var urls=imageUrls
        if (isEditModel()){
            // With the earlier example, recordImgMap {0→1} and result [u] set imageMap[1] to u, so
            // the grid keeps a, u, c.
            if (recordImgMap.size>0){
                recordImgMap.entries.forEach {
                    val uploadIndex=it.key
                    val position=it.value
                    imageMap[position]=imageUrls[uploadIndex]
                }
                imageMap.entries.forEach {
                    orderedUrls.add(it.value)
                }
                urls=orderedUrls
            }
        }
        // Joins with "^" and adds no trailing separator: [x, y, z] gives "x^y^z".
        for (index in 0 until urls.size){
           urlBuilder.append(urls[index])
            if (index<urls.size-1) urlBuilder.append("^")
        }

        addEntity.vehiclePhoto=urlBuilder.toString()
        // Create mode always uploads the licence, since checkOk required drivePic. Edit mode
        // uploads it only when a new one was chosen, otherwise it updates at once.
        if (isEditModel()){
            if (drivePic.isNotEmpty()){
                mPushImagePresenter?.upLoadImage(File(drivePic),3)
            }else{
                mPresenter?.updateData(addEntity)
            }
        }else{
            mPushImagePresenter?.upLoadImage(File(drivePic),3)
        }

    }

    /**
     * 是编辑还是发布---编辑时id不为空*/
     fun isEditModel():Boolean{
        // Within this class the id is set only by changeUiToEdit, so a new listing stays in create
        // mode.
        return addEntity.id.isNotEmpty()
    }

    override fun onResume() {
        super.onResume()
        kingKeyboard.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        kingKeyboard.onDestroy()
    }

    override fun getContentView(): Int = R.layout.activity_add_ex

    /**
     * On failure the screen stays open with the form intact, so the user can submit again.
     */
    override fun pushStatus(isSuccess: Boolean) {
        if (isSuccess){
            finish()
        }
    }

    override fun bindCityData(cityList: List<CityEntity>) {
        cityPop?.bindData(cityList)
    }

    override fun bindDec(dec: String) {
            addEntity.describe=dec
            tv_add_info.text=dec
    }

    /**
     * 修改车源时调用*/
    private fun changeUiToEdit(){
        // Fills the form and addEntity from entityJson. Setting the id here puts every later call
        // into edit mode.
        title_car_manage.title="修改车源信息"
        val entity=Gson().fromJson(entityJson,SecondeCarEntity::class.java)
        val photos = entity?.vehiclePhoto?.split("^")
        // The stored photo string is split on "^", the same separator push uses to join, and each
        // part becomes a grid photo.
        addEntity.id=entity.id.toString()
        addEntity.distinguish=entity.distinguish
        nineImgList?.clear()
        if (photos!=null&&photos.isNotEmpty()){
            photos.forEachIndexed { index, s ->
                LogUtils.d("index-$index----$s")
                nineImgList?.add(NinePicEntity(s, false))
            }
            (nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(false)

        }
        tv_add_pic_num.text=photos?.size.toString()+"/12"
        // Fewer than 12 stored photos leave room, so an add tile is appended after them.
        if (photos!!.size<12){
            nineImgList?.add(NinePicEntity("", true))
            (nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(true)
        }
        nineAdapter?.notifyDataSetChanged()
        addEntity.vehiclePhoto=entity.vehiclePhoto
        // The stored licence name is prefixed with a fixed image host for display. drivePic stays
        // empty, so it is re-uploaded only if the user picks a new one.
        addEntity.drivingLicense="https://images.example/"+entity.drivingLicense
        iv_add_drive.load(addEntity.drivingLicense)
        et_add_vin.setText(Editable.Factory.getInstance().newEditable(entity.vinCode))
        tv_add_brand.text=entity.brandModel
        addEntity.brandModel=entity.brandModel.toString()
        addEntity.vehicleType=entity.vehicleType.toString()
        addEntity.colour=entity.colour
        tv_add_color.text=entity.colour
        tv_add_time.text=entity.timeMarket
        addEntity.timeMarket=entity.timeMarket
        addEntity.numberseats=entity.numberseats
        // Buttons are checked by matching their label, which also fires the group listeners; they
        // write the same label back into addEntity. An unmatched value leaves no button checked.
        when(addEntity.numberseats){
            "2座"->rb_add_seat_2.isChecked=true
            "4座"->rb_add_seat_4.isChecked=true
            "5座"->rb_add_seat_5.isChecked=true
            "7座"->rb_add_seat_7.isChecked=true
        }
        addEntity.transmissioncase=entity.transmissioncase
        when(addEntity.transmissioncase){
            "自动"->rb_add_gearbox_auto.isChecked=true
            "手动"->rb_add_gearbox_hand.isChecked=true
        }
        addEntity.energyType=entity.energyType
        when(addEntity.energyType){
            "#95"->rb_add_energy_95.isChecked=true
            "#98"->rb_add_energy_98.isChecked=true
            "柴油"->rb_add_energy_diesel.isChecked=true
            "增程式"->rb_add_energy_extend.isChecked=true
            "纯电动"->rb_add_energy_elec.isChecked=true
            "插电混动"->rb_add_energy_mixed.isChecked=true
        }
        et_add_out.setText(Editable.Factory.getInstance().newEditable(entity.displacement))
        addEntity.standard=entity.standard
        tv_add_emission.text=addEntity.standard
        addEntity.describe=entity.cardescribe
        tv_add_info.text=addEntity.describe
        // Any type other than "1" is shown as not registered, matching the paiPop rule.
        addEntity.type=entity.type.toString()
        if (addEntity.type=="1"){
            tv_add_pai.text="已上牌"
        }else{
            tv_add_pai.text ="未上牌"
        }
        addEntity.firstTime=entity.firstTime
        tv_add_pai_time.text=addEntity.firstTime
        et_guohu_nums.setText(Editable.Factory.getInstance().newEditable(entity.frequency.toString()))
        et_guohu_licheng.setText(Editable.Factory.getInstance().newEditable(entity.mileage.toString()))
        addEntity.expireTime=entity.expireTime
        tv_add_nianjian_time.text=addEntity.expireTime
        addEntity.location=entity.location
        tv_add_ex_location.text=addEntity.location
        et_add_online_price.setText(Editable.Factory.getInstance().newEditable(entity.price.toString()))
        addEntity.purchaseTime=entity.purchaseTime
        tv_add_caigou_time.text=addEntity.purchaseTime
        et_onlie_user.setText(Editable.Factory.getInstance().newEditable(entity.marketingPersonnel.toString()))
    }
}
