/*
 * Form screen for adding or editing a rental car listing. It gathers up to nine drag-sortable
 * photos, a licence photo, VIN, brand model, plate, year, seats, gearbox, energy type,
 * displacement and rents into one AddCarEntity. Edit mode is on whenever that entity has an id,
 * which only changeUiToEdit sets from the injected entityJson. Submitting runs a fixed chain:
 * checkOk validates, push uploads the grid photos, upCallBack(list) joins their URLs and uploads
 * the licence photo, upCallBack(single) sends pushData or updateData, and pushStatus closes the
 * screen on success. upFail restores the photo fields.
 */
package com.bradalin.business.ui.view.activity.add

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.core.subNext
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.NinePicEntity
import com.bradalin.business.entity.RentalCarEntity
import com.bradalin.business.entity.params.AddCarEntity
import com.bradalin.business.ui.view.activity.add.adapter.AddNinePicAdapter
import com.bradalin.business.ui.view.activity.add.adapter.CeoDraggableModule
import com.bradalin.business.ui.view.activity.commonmvp.PushImageContract
import com.bradalin.business.ui.view.activity.commonmvp.PushImagePresenter
import com.bradalin.business.ui.widget.MyRadioGroupAuto
import com.bradalin.business.ui.widget.treepop.CarBrand
import com.bradalin.business.ui.widget.treepop.TreeContract
import com.bradalin.business.ui.widget.treepop.TreePopup
import com.bradalin.business.ui.widget.treepop.TreePresenter
import com.bradalin.business.util.ProgressDialogUtil
import com.bradalin.business.util.image.CeoImaeEngine
import com.codbking.widget.DatePickDialog
import com.codbking.widget.OnSureLisener
import com.codbking.widget.bean.DateType
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.king.keyboard.KingKeyboard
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

@CreatePresenter(presenter = [(AddPresenter::class), (TreePresenter::class), (PushImagePresenter::class)])
class AddActivity : FitBarActivity(), AddContract.IView, TreeContract.IView, PushImageContract.IView,
    TreePopup.TreeClickListener {

    @PresenterVariable
    internal var mPresenter: AddPresenter? = null
    @PresenterVariable
    internal var mTreePresenter: TreePresenter? = null
    @PresenterVariable
    internal var mPushImagePresenter: PushImagePresenter? = null
    /**
     * Adapter over nineImgList. loadData hands it that same list instance, so later list edits
     * only appear after notifyDataSetChanged.
     */
    private var nineAdapter: AddNinePicAdapter? = null
    /**
     * Grid backing list. While there are fewer than nine photos it ends with one add placeholder
     * (isAddPic true), which the count and slot arithmetic below depend on.
     */
    private var nineImgList: MutableList<NinePicEntity>? = null
    /**
     * In add mode this is the picker's full selection and the source of the uploaded files. In
     * edit mode it holds only the last batch picked, and being non-empty is what marks the photos
     * as changed.
     */
    var imgSelectList: MutableList<LocalMedia> = mutableListOf()
    private var treePopup: TreePopup? = null
    private var dateDialog: DatePickDialog? = null
    /**
     * Cached brand categories. Null or empty triggers a fetch when the brand field is tapped.
     */
    private var leftDatas: List<String>? = null
    /**
     * Local path of a newly picked licence photo. Empty means none was picked; in edit mode a
     * non-empty value means the licence must be uploaded again.
     */
    private var drivePic = ""
    /**
     * Accumulates every form value for submission. A non-empty id here switches the whole screen
     * into edit mode.
     */
    private var addEntity = AddCarEntity()
    private lateinit var kingKeyboard: KingKeyboard
    /**
     * 编辑时暂存数据数据
     */
    @JvmField
    var entityJson: String? = ""
    /**
     * In edit mode, maps each real photo's grid position to its URL or local path; upCallBack
     * later swaps the local paths for uploaded URLs.
     */
    private lateinit var imageMap: HashMap<Int, String>
    /**
     * Maps an index in the uploaded file list to its grid position. For example, grid [http a,
     * local b, local c] uploads [b, c] and records {0→1, 1→2}.
     */
    private lateinit var recordImgMap: HashMap<Int, Int> //记录坐标
    override fun init(savedInstanceState: Bundle?) {
        // Injects router extras, which sets entityJson.
        ARouterUtils.injectActivity(this)
        imageMap = hashMapOf()
        recordImgMap = hashMapOf()
        kingKeyboard = KingKeyboard(this, findViewById<LinearLayout>(R.id.keyboardParent))
        // Registers the plate field so KingKeyboard supplies its own keyboard for it.
        kingKeyboard.register(findViewById(R.id.et_add_car_num), 1025)
        kingKeyboard.getKeyboardViewConfig()?.let { kingKeyboard.setKeyboardViewConfig(it) }
        treePopup = TreePopup(this)
        treePopup?.setTreeClickListener(this)
        nineAdapter = AddNinePicAdapter()
        // Three columns, so nine slots fill three rows.
        findViewById<RecyclerView>(R.id.rcv_add).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.rcv_add).adapter = nineAdapter
        setDragAdapter()
        dateDialog = DatePickDialog(this)
        dateDialog?.setYearLimt(30, true)
        dateDialog?.setType(DateType.TYPE_Y) //设置选择器模式
        dateDialog?.setMessageFormat("yyyy") //设置选择器显示格式
        dateDialog?.setOnChangeLisener(null) //设置选择器改变事件
        dateDialog?.setOnSureLisener(object : OnSureLisener {
            override fun onSure(date: Date) {
                // Only the year of the chosen date is kept. Picking any day in 2019 stores and
                // shows "2019" as the time to market.
                val format: SimpleDateFormat = SimpleDateFormat.getDateInstance() as SimpleDateFormat
                format.applyPattern("yyyy")
                val dateText = format.format(date)
                addEntity.timeMarket = dateText
                LogUtils.d("MDatePickerDialog---$dateText")
                findViewById<TextView>(R.id.tv_add_time).text = dateText
            }
        })
        findViewById<LinearLayout>(R.id.ll_add_time).setOnClickListener { dateDialog?.show() }
        findViewById<ImageView>(R.id.iv_add_drive).setOnClickListener { getDrivePic() }
        // Both buttons run the same validation and upload chain; they differ only in the type
        // value, 1 or 2, which push stores as a string.
        findViewById<Button>(R.id.btn_add_push).setOnClickListener {
            if (!checkOk()) {
                //参数有问题
            } else {
                push(1)
            }
        }
        findViewById<Button>(R.id.btn_add_push_save).setOnClickListener {
            if (!checkOk()) {
                //参数有问题
            } else {
                push(2)
            }
        }
        // Categories load lazily. The popup opens at once and its left list fills when
        // bindLeftDatas arrives.
        findViewById<TextView>(R.id.tv_add_brand).setOnClickListener {
            if (leftDatas.isNullOrEmpty()) {
                mTreePresenter?.getLeftDatas()
            }
            treePopup?.showPopupWindow()
        }
        // Each group stores the checked button's label text, so the saved value is whatever the
        // layout label says. changeUiToEdit maps those same strings back to buttons.
        findViewById<RadioGroup>(R.id.rg_add_seatnum).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_add_seat_2 -> {
                    addEntity.numberseats = findViewById<RadioButton>(R.id.rb_add_seat_2).text.toString()
                }
                R.id.rb_add_seat_4 -> {
                    addEntity.numberseats = findViewById<RadioButton>(R.id.rb_add_seat_4).text.toString()
                }
                R.id.rb_add_seat_5 -> {
                    addEntity.numberseats = findViewById<RadioButton>(R.id.rb_add_seat_5).text.toString()
                }
                R.id.rb_add_seat_7 -> {
                    addEntity.numberseats = findViewById<RadioButton>(R.id.rb_add_seat_7).text.toString()
                }
                else -> {
                    // Any other id, such as when no seat button is checked, clears the value, so
                    // checkOk then rejects the form.
                    addEntity.numberseats = "" //清空
                }
            }
        }
        // There is no else branch here, so an unmatched id keeps the previous gearbox value.
        findViewById<RadioGroup>(R.id.rg_add_gearbox).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_add_gearbox_auto -> {
                    addEntity.transmissioncase = findViewById<RadioButton>(R.id.rb_add_gearbox_auto).text.toString()
                }
                R.id.rb_add_gearbox_hand -> {
                    addEntity.transmissioncase = findViewById<RadioButton>(R.id.rb_add_gearbox_hand).text.toString()
                }
            }
        }
        findViewById<MyRadioGroupAuto>(R.id.mrg_add_energy).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_add_energy_95 -> {
                    addEntity.energyType = findViewById<RadioButton>(R.id.rb_add_energy_95).text.toString()
                }
                R.id.rb_add_energy_98 -> {
                    addEntity.energyType = findViewById<RadioButton>(R.id.rb_add_energy_98).text.toString()
                }
                R.id.rb_add_energy_diesel -> {
                    addEntity.energyType = findViewById<RadioButton>(R.id.rb_add_energy_diesel).text.toString()
                }
                R.id.rb_add_energy_elec -> {
                    addEntity.energyType = findViewById<RadioButton>(R.id.rb_add_energy_elec).text.toString()
                }
                R.id.rb_add_energy_extend -> {
                    addEntity.energyType = findViewById<RadioButton>(R.id.rb_add_energy_extend).text.toString()
                }
                R.id.rb_add_energy_mixed -> {
                    addEntity.energyType = findViewById<RadioButton>(R.id.rb_add_energy_mixed).text.toString()
                }
                else -> {

                }
            }
        }

        // Back leaves without saving anything.
        findViewById<TitleBar>(R.id.title_car_manage).setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View?) {
                finish()
            }
        })

    }

    /**
     * Chooses one of three upload paths. Edit with no newly picked photos orders the photos, then
     * uploads only a changed licence or else updates at once. Edit with new picks uploads just the
     * local files. Add uploads every selected file in picker selection order.
     */
    private fun push(type: Int) {
        ProgressDialogUtil.show(this, "", "请稍后")
        addEntity.type = type.toString()
        var pics: MutableList<File> = mutableListOf()
        if (isEditModel()) {
            //编辑
            if (imgSelectList.size <= 0) {
                //说明未修改照片
                // No photo upload callback will run on this path, so the photo string is built
                // here from the current grid order.
                bindImagePos()
                if (drivePic.isNotEmpty()) {
                    mPushImagePresenter?.upLoadImage(File(drivePic), 3)
                } else {
                    mPresenter?.updateData(addEntity)
                }
            } else {
                //说明修改过照片
                var index = 0
                // A failed submit leaves the last attempt's entries behind.
                imageMap.clear()
                recordImgMap.clear()
                // Walks the grid and records every real photo by position, queueing only the local
                // ones. For example, [http a, local b, add] gives imageMap {0:a, 1:b}, pics [b]
                // and recordImgMap {0→1}.
                nineImgList!!.forEachIndexed { i, ninePicEntity ->
                    if (!ninePicEntity.isAddPic) {
                        imageMap.put(i, ninePicEntity.url)
                        // A path beginning with "http" counts as already uploaded and is kept as
                        // it is.
                        if (ninePicEntity.url.startsWith("http") || ninePicEntity.url.startsWith("https")) {
                        } else {
                            pics.add(File(ninePicEntity.url))
                            recordImgMap.put(index, i)
                            index++
                        }
                    }
                }
                // The result arrives in upCallBack(bucket, imageUrls).
                mPushImagePresenter?.upLoadMoreImage(pics, 3)
            }
        } else {
            imgSelectList.forEach {
                pics.add(File(it.path))
            }
            mPushImagePresenter?.upLoadMoreImage(pics, 3)
        }
    }

    /**
     * 绑定顺序
     */
    private fun bindImagePos() {
        // Joins the URLs of the real photos with "^" in grid order.
        var sb = StringBuffer()
        // Ends as the index of the last real photo when the placeholders sit at the end. For
        // example, [a, b, add] gives 3 − 1 − 1 = 1, so only a gets a separator, giving "a^b".
        var maxIndex: Int? = nineImgList?.size?.minus(1) //因为有个add的缘故 3-1=2位置作为判断
        nineImgList?.forEach {
            if (maxIndex != null) {
                if (it.isAddPic) {
                    maxIndex -= 1
                }
            }
        }
        nineImgList!!.forEachIndexed { index, ninePicEntity ->
            if (!ninePicEntity.isAddPic) {
                sb.append(ninePicEntity.url)
                if (index < maxIndex!!) {
                    sb.append("^")
                }
            }
        }
        addEntity.vehiclePhoto = sb.toString()
    }

    /**
     * 检查数据
     */
    private fun checkOk(): Boolean {
        // Checks run in order and stop at the first failure with a toast. Field values are copied
        // into addEntity only as far as the checks reach.
        if (!isEditModel()) {
            if (imgSelectList.isEmpty()) {
                ToastUtils.showShort("请添加车辆照片")
                return false
            }
        }
        //新增 添加照片至少5张
        if (!isEditModel()) {
            // Add mode needs at least five picked photos.
            if (imgSelectList.isEmpty() || imgSelectList.size < 5) {
                ToastUtils.showShort("车辆照片至少传5张")
                return false
            }
        }
        if (isEditModel()) {
            // Adapter data includes the placeholder when there are under nine photos, so six
            // entries means five photos.
            if (nineAdapter!!.data.size < 6) {
                ToastUtils.showShort("车辆照片至少传5张")
                return false
            }
        }
        if (!isEditModel()) {
            // The licence is required only when adding; in edit mode the existing URL from
            // changeUiToEdit stands.
            if (drivePic.isEmpty()) {
                ToastUtils.showShort("请添加营业执照照片")
                return false
            }
        }
        addEntity.vinCode = findViewById<EditText>(R.id.et_add_vin).text.toString()
        if (addEntity.vinCode.isEmpty()) {
            ToastUtils.showShort("请填写vin码")
            return false
        }
        // Brand, year, seats, gearbox and energy come from the pickers and listeners, so they are
        // only checked here, not read.
        if (addEntity.brandModel.isEmpty()) {
            ToastUtils.showShort("请选择品牌型号")
            return false
        }
        // Only the plate is trimmed. The other text fields are stored exactly as typed.
        addEntity.platenumber = findViewById<EditText>(R.id.et_add_car_num).text.toString().trim()
        if (addEntity.platenumber.isEmpty()) {
            ToastUtils.showShort("请填入车牌号")
            return false
        }
        if (addEntity.timeMarket.isEmpty()) {
            ToastUtils.showShort("请选择上市时间")
            return false
        }
        if (addEntity.numberseats.isEmpty()) {
            ToastUtils.showShort("请选择车座数")
            return false
        }
        if (addEntity.transmissioncase.isEmpty()) {
            ToastUtils.showShort("请选择变速箱模式")
            return false
        }
        if (addEntity.energyType.isEmpty()) {
            ToastUtils.showShort("请选择能源类型")
            return false
        }
        addEntity.displacement = findViewById<EditText>(R.id.et_add_out).text.toString()
        if (addEntity.displacement.isEmpty()) {
            ToastUtils.showShort("请输入排量")
            return false
        }
        addEntity.dailyRent = findViewById<EditText>(R.id.et_add_dayrent).text.toString()
        addEntity.weeklyRent = findViewById<EditText>(R.id.et_add_weekrent).text.toString()
        addEntity.monthlyRent = findViewById<EditText>(R.id.et_add_monthrent).text.toString()
        // The rents are checked only for being non-empty, not for being numbers.
        if (addEntity.dailyRent.isEmpty()) {
            ToastUtils.showShort("请输入日租价格")
            return false
        }
        if (addEntity.weeklyRent.isEmpty()) {
            ToastUtils.showShort("请输入周租价格")
            return false
        }
        if (addEntity.monthlyRent.isEmpty()) {
            ToastUtils.showShort("请输入月租价格")
            return false
        }
        return true
    }

    /**
     * Turns on drag reordering and routes the adapter's add and remove taps to addImage and
     * removeImg.
     */
    private fun setDragAdapter() {
        //拖拽排序
        nineAdapter?.draggableModule?.isDragEnabled = true
        //拖拽增加，删除按钮
        nineAdapter?.addListener(object : AddNinePicAdapter.ChildViewListener {
            override fun addImg(position: Int) {
                //添加
                addImage(position)
            }

            override fun remove(position: Int) {
                //移除
                removeImg(position)
            }

        })
    }

    private fun getDrivePic() {
        // Asks for storage and camera permissions and opens a single-image gallery only if every
        // permission is granted.
        RxPermissions(this).request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subNext {
            if (it) {
                PictureSelector.create(this@AddActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(CeoImaeEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            // Keeps the first picked image as the licence photo and previews it.
                            // Cancelling leaves any earlier pick in place.
                            var drivePath = result?.get(0)?.path.toString()
                            findViewById<ImageView>(R.id.iv_add_drive).load(drivePath)
                            drivePic = drivePath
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
     * Removes a grid photo and refreshes the counter. In add mode the same file is also removed
     * from imgSelectList, found by its path since a drag may have moved it; edit mode leaves
     * imgSelectList alone.
     */
    private fun removeImg(position: Int) {
        if (!isEditModel()) {
            imgSelectList.removeAll { it.path == nineImgList!![position].url }
        }
        // A list of nine entries has no placeholder, so once a photo is gone one is appended. For
        // example, nine photos minus one gives eight plus the placeholder, shown as "8/9".
        if (nineImgList?.size == 9) {
            //list 中需要去掉添加按钮然后
            nineImgList?.removeAt(position)
            if (!nineImgList?.last()?.isAddPic!!) {
                nineImgList?.add(NinePicEntity("", true))
            }
        } else {
            nineImgList?.removeAt(position)
        }
        if (!isEditModel()) {
            findViewById<TextView>(R.id.tv_add_pic_num).setText(imgSelectList.size.toString() + "/9")
        } else {
            // After the removal the list ends with the placeholder, so size minus one is the photo
            // count.
            findViewById<TextView>(R.id.tv_add_pic_num).setText((nineImgList?.size?.minus(1)).toString() + "/" + "9")
        }
        nineAdapter?.notifyDataSetChanged()
    }

    /**
     * Opens the multi-image picker after the permissions are granted. Edit mode appends the picks
     * to the existing photos; add mode replaces the whole selection.
     */
    private fun addImage(position: Int) {
        RxPermissions(this).request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subNext {
            if (it) {
                //选图
                if (isEditModel()) {
                    // The size includes the placeholder, so this is the number of free slots. For
                    // example, six photos plus the placeholder makes 7, giving 9 − 7 + 1 = 3.
                    var maxSelectNum = 9 - nineImgList!!.size + 1
                    PictureSelector.create(this@AddActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(CeoImaeEngine())
                        .maxSelectNum(maxSelectNum)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                //去掉最后的添加按钮，再追加选中的图片
                                nineImgList?.removeAt(nineImgList!!.size - 1)
                                if (result != null) {
                                    // Only this latest batch is kept, and push reads its
                                    // non-emptiness as "photos changed".
                                    imgSelectList = result
                                }
                                result?.forEachIndexed { index, localMedia ->
                                    nineImgList?.add(NinePicEntity(localMedia.path.toString(), false))
                                    //重置已设置
                                    (nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(false)
                                }
                                // Runs before the placeholder is re-added, so the size is the real
                                // photo count.
                                findViewById<TextView>(R.id.tv_add_pic_num).setText(nineImgList?.size.toString() + "/" + "9")
                                if (nineImgList!!.size < 9) {
                                    nineImgList?.add(NinePicEntity("", true))
                                    (nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(true)
                                }
                                nineAdapter?.notifyDataSetChanged()
                            }

                            override fun onCancel() {
                            }
                        })
                } else {
                    // The picker reopens with the previous selection preselected, and its result
                    // replaces the whole grid and imgSelectList.
                    PictureSelector.create(this@AddActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(CeoImaeEngine())
                        .maxSelectNum(9)
                        .selectionData(imgSelectList)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                nineImgList?.clear()
                                if (result != null) {
                                    imgSelectList = result
                                }
                                result?.forEachIndexed { index, localMedia ->
                                    nineImgList?.add(NinePicEntity(localMedia.path.toString(), false))
                                    //重置已设置
                                    (nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(false)
                                }
                                findViewById<TextView>(R.id.tv_add_pic_num).setText(result?.size.toString() + "/9")
                                if (result!!.size < 9) {
                                    nineImgList?.add(NinePicEntity("", true))
                                    (nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(true)
                                }
                                nineAdapter?.notifyDataSetChanged()
                            }

                            override fun onCancel() {
                            }
                        })
                }
            } else {
                ToastUtils.showShort("未授权权限，请去设置中心给应用相关权限！！！")
            }

        }
    }

    /**
     * Starts the grid with only the placeholder and gives the adapter this same list, then
     * switches to edit mode if entityJson is non-empty.
     */
    override fun loadData() {
        nineImgList = mutableListOf()
        nineImgList?.add(NinePicEntity("", true))
        (nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(true)
        nineAdapter?.setNewInstance(nineImgList)
        if (entityJson != null && entityJson!!.isNotEmpty()) {
            changeUiToEdit()
        }
    }

    /**
     * Caches the categories so later brand taps skip the fetch.
     */
    override fun bindLeftDatas(datas: List<String>?) {
        leftDatas = datas
        treePopup?.bindLeftData(datas as MutableList<String>)
    }

    override fun bindRightDatas(datas: List<CarBrand>?) {
        treePopup?.bindRightData(datas as MutableList<CarBrand>)
    }

    /**
     * Called by the popup when a category is chosen; the brands come back through bindRightDatas.
     */
    override fun getRightData(leftTitle: String?) {
        if (leftTitle != null) {
            mTreePresenter?.getRightDatas(leftTitle)
        }
    }

    override fun bindSelectData(carBrand: CarBrand?) {
        // The label shows brand, vehicle type and series, while brandModel stores only brand and
        // series. For example, brand A, type SUV, series X displays "A SUV X" and stores "A X".
        var text = "${carBrand?.brand} ${carBrand?.vehicleType} ${carBrand?.series}"
        findViewById<TextView>(R.id.tv_add_brand).text = text
        addEntity.brandModel = "${carBrand?.brand} ${carBrand?.series}"
        addEntity.vehicleType = carBrand?.vehicleType.toString()
        addEntity.pictureAddress = "${carBrand?.address}"
    }

    /**
     * isMore true means the multi-photo upload failed and clears vehiclePhoto; otherwise the
     * licence upload failed and clears drivingLicense. In edit mode both fields are then reset to
     * the values in entityJson.
     */
    override fun upFail(isMore: Boolean) {
        if (isMore) addEntity.vehiclePhoto = "" else addEntity.drivingLicense = ""
        if (isEditModel()) {
            var entity: RentalCarEntity? = Gson().fromJson(entityJson, RentalCarEntity::class.java)
            entity?.let {
                addEntity.vehiclePhoto = it.vehiclePhoto
                addEntity.drivingLicense = it.drivingLicense
            }
        }
    }

    /**
     * 是否编辑模式
     */
    fun isEditModel(): Boolean {
        // Only changeUiToEdit sets the id.
        return addEntity.id.length > 0
    }

    /**
     * The licence upload is the last upload in every chain, so this sends the form as an update or
     * a new entry.
     */
    override fun upCallBack(bucket: Int, imageUrl: String) {
        addEntity.drivingLicense = imageUrl
        if (isEditModel()) {
            mPresenter?.updateData(addEntity)
        } else {
            mPresenter?.pushData(addEntity)
        }
    }

    /**
     * Turns the uploaded URLs into the "^"-joined photo string, then either uploads the licence
     * next or sends the update.
     */
    override fun upCallBack(bucket: Int, imageUrls: List<String>) {
        var sb = StringBuffer()
        var orderedUrls = mutableListOf<String>()
        var newUrls = imageUrls
        //说明编辑模式
        if (isEditModel()) {
            // Puts each returned URL back at its grid position. For example, imageMap {0:a, 1:b,
            // 2:c}, recordImgMap {0→1, 1→2} and URLs [B, C] give {0:a, 1:B, 2:C}, joined as
            // "a^B^C" in the map's iteration order.
            if (recordImgMap.size > 0) { //其实就是修改过照片
                for ((uploadIndex, position) in recordImgMap) {
                    imageMap.put(position, newUrls[uploadIndex])
                }
                for ((_, url) in imageMap) {
                    orderedUrls.add(url)
                }
                newUrls = orderedUrls
            }
        }
        for (i in newUrls.indices) {
            sb.append(newUrls[i])
            if (i < newUrls.size - 1) {
                sb.append("^")
            }
        }
        addEntity.vehiclePhoto = sb.toString()
        if (isEditModel()) {
            if (drivePic.isNotEmpty()) { //修改过驾驶证照片
                mPushImagePresenter?.upLoadImage(File(drivePic), 3)
            } else {
                mPresenter?.updateData(addEntity)
            }
        } else {
            // In add mode checkOk has already required drivePic, so the licence is always uploaded
            // next.
            mPushImagePresenter?.upLoadImage(File(drivePic), 3)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_add
    }

    override fun onResume() {
        super.onResume()
        // Forwards lifecycle events to the keyboard.
        kingKeyboard.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        kingKeyboard.onDestroy()
    }

    override fun pushStatus(isSuccess: Boolean) {
        // On failure the screen stays open so the user can submit again.
        if (isSuccess) {
            finish()
        }
    }

    /**
     * Rebuilds addEntity from entityJson and fills the form. Setting the id switches the screen
     * into edit mode.
     */
    private fun changeUiToEdit() {
        findViewById<TitleBar>(R.id.title_car_manage).title = "修改车辆信息"
        addEntity = AddCarEntity()
        var entity = Gson().fromJson(entityJson, RentalCarEntity::class.java)
        entity?.let {
            addEntity.id = it.id
            // The stored photo string is split on "^" into grid entries, and the placeholder is
            // appended if there are fewer than nine.
            var photos = it.vehiclePhoto?.split("^")
            nineImgList?.clear()
            if (photos != null && photos.isNotEmpty()) {
                photos.forEachIndexed { index, s ->
                    LogUtils.d("index-$index----$s")
                    nineImgList?.add(NinePicEntity(s, false))
                }
                (nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(false) //有图了 取消添加显示
            }
            findViewById<TextView>(R.id.tv_add_pic_num).setText(photos!!.size.toString() + "/9")
            if (photos.size < 9) {
                nineImgList?.add(NinePicEntity("", true))
                (nineAdapter?.draggableModule as CeoDraggableModule).setHasAddPic(true)
            }
            nineAdapter?.notifyDataSetChanged()
            addEntity.vehiclePhoto = it.vehiclePhoto
            // The stored licence path is prefixed with a fixed host so it can be loaded, and
            // unless it is replaced it is sent back with that prefix.
            addEntity.drivingLicense = "https://img.example/" + it.drivingLicense
            findViewById<ImageView>(R.id.iv_add_drive).load(addEntity.drivingLicense)
            findViewById<EditText>(R.id.et_add_vin).text = Editable.Factory.getInstance().newEditable(it.vinCode)
            findViewById<TextView>(R.id.tv_add_brand).setText(it.brandModel)
            addEntity.brandModel = it.brandModel.toString()
            addEntity.vehicleType = it.vehicleType.toString()
            findViewById<TextView>(R.id.tv_add_time).setText(it.timeMarket)
            addEntity.timeMarket = it.timeMarket
            addEntity.numberseats = it.numberseats
            // Checking a button fires the group listener above, which writes the same label back.
            // A value matching no case leaves every button unchecked but keeps the value.
            when (addEntity.numberseats) {
                "2座" -> {
                    findViewById<RadioButton>(R.id.rb_add_seat_2).isChecked = true
                }
                "4座" -> {
                    findViewById<RadioButton>(R.id.rb_add_seat_4).isChecked = true
                }
                "5座" -> {
                    findViewById<RadioButton>(R.id.rb_add_seat_5).isChecked = true
                }
                "7座" -> {
                    findViewById<RadioButton>(R.id.rb_add_seat_7).isChecked = true
                }
            }
            addEntity.transmissioncase = it.transmissioncase
            when (addEntity.transmissioncase) {
                "自动" -> {
                    findViewById<RadioButton>(R.id.rb_add_gearbox_auto).isChecked = true
                }
                "手动" -> {
                    findViewById<RadioButton>(R.id.rb_add_gearbox_hand).isChecked = true
                }
            }
            addEntity.energyType = it.energyType
            when (addEntity.energyType) {
                "#95" -> {
                    findViewById<RadioButton>(R.id.rb_add_energy_95).isChecked = true
                }
                "#98" -> {
                    findViewById<RadioButton>(R.id.rb_add_energy_98).isChecked = true
                }
                "柴油" -> {
                    findViewById<RadioButton>(R.id.rb_add_energy_diesel).isChecked = true
                }
                "增程式" -> {
                    findViewById<RadioButton>(R.id.rb_add_energy_extend).isChecked = true
                }
                "纯电动" -> {
                    findViewById<RadioButton>(R.id.rb_add_energy_elec).isChecked = true
                }
                "插电混动" -> {
                    findViewById<RadioButton>(R.id.rb_add_energy_mixed).isChecked = true
                }
            }
            // Displacement and rents are only put into the fields; checkOk reads them back when
            // the form is submitted.
            findViewById<EditText>(R.id.et_add_out).text = Editable.Factory.getInstance().newEditable(it.displacement)
            // push overwrites this with the type of the button pressed.
            addEntity.type = it.type.toString()
            findViewById<EditText>(R.id.et_add_car_num).text =
                Editable.Factory.getInstance().newEditable(it.platenumber)
            findViewById<EditText>(R.id.et_add_dayrent).text =
                Editable.Factory.getInstance().newEditable(it.dailyRent.toString())
            findViewById<EditText>(R.id.et_add_weekrent).text =
                Editable.Factory.getInstance().newEditable(it.weeklyRent.toString())
            findViewById<EditText>(R.id.et_add_monthrent).text =
                Editable.Factory.getInstance().newEditable(it.monthlyRent.toString())
        }
    }
}
