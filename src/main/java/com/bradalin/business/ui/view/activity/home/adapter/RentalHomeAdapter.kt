/*
 * Binds a mixed RecyclerView list of rows (a shop header, count and title rows, rental car cards,
 * sale car tiles, order cards and empty-state notices) to their layouts. Each row is drawn by the
 * branch of convert that matches its itemType. The public itemType field and the isEditModel and
 * isHomeOpen flags are adapter-wide modes that every bind reads. changeEditModel and
 * changeHomeOpen rebind the whole list. In edit mode, tapping a checkbox area flips the row's
 * isCheck, reports the new count through RentalType7Listener and rebinds that row. getSelectIds
 * and getSelectNums then read the checked rows back out of data.
 */
package com.bradalin.business.ui.view.activity.home.adapter

import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.core.orderStatus
import com.bradalin.business.core.statusText
import com.bradalin.business.entity.RentalHomeMultiEntity
import com.bradalin.business.ui.view.activity.carmanage.CarManageActivity
import com.bradalin.business.util.getOrderTime
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.kongzue.stacklabelview.StackLabel
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.fennonia.sugarlibrary.util.image.load
import com.ycbjie.ycreddotviewlib.YCRedDotView

class RentalHomeAdapter constructor(data: MutableList<RentalHomeMultiEntity>?) :
    BaseMultiItemQuickAdapter<RentalHomeMultiEntity, BaseViewHolder>(data) {


    /**
     * Adapter-wide mode, separate from each row's own itemType. The value 3 hides the order-count
     * block, shows the edit icon for statue 2 rental cars and stops statue "0" rows from being
     * toggled.
     */
    var itemType = 0


    /**
     * When true, car rows show their checkbox area and drop their open-detail click, so a tap
     * selects the row instead of navigating.
     */
    private var isEditModel = false
    /**
     * Holds only the badge made by the most recent bind of a type 0 row, because every such bind
     * builds a new one. Until a header row is bound it stays null and bindMsg only keeps the count.
     */
    private var redDotView: YCRedDotView? = null

    private var type7Listener: RentalType7Listener? = null

    /**
     * When true, the edit icons on failed rental and sale cars stay hidden.
     */
    private var isHomeOpen: Boolean = false

    // Kept so a count that arrives before the header row is bound still shows on its badge.
    private var redCount = 0

    fun bindMsg(redCount: Int) {
        this.redCount = redCount
        redDotView?.setBadgeCount(redCount)
    }

    fun setRentalType7Listener(type7Listener: RentalType7Listener) {
        this.type7Listener = type7Listener
    }

    fun changeHomeOpen(isHomeOpen: Boolean) {
        this.isHomeOpen = isHomeOpen
        notifyDataSetChanged()
    }

    fun changeEditModel(isEditModel: Boolean) {
        this.isEditModel = isEditModel
        notifyDataSetChanged()
    }

    /**
     * Joins the ids of checked rows with commas. Only data[0].type chooses the field to read:
     * rentalCarList for 7, scarData for 8. Any other value returns an empty string. It reads
     * data[0], so in edit mode the list must hold at least one row. Because of checked!!, every row
     * needs the matching object with a non-null isCheck. A comma goes before every selected id
     * but the first. With rows at index 0, 1 and 2 and rows 0 and 2 checked,
     * the result is "id0,id2".
     */
    fun getSelectIds(): String {
        if (isEditModel) {
            if (data[0].type == 7) {
                val buffer = StringBuffer()
                for (i in data.indices) {
                    val car = data[i].rentalCarList
                    val checked = car?.isCheck
                    if (checked!!) {
                        if (buffer.isNotEmpty()) {
                            buffer.append(",")
                        }
                        buffer.append(car?.id)
                    }
                }
                LogUtils.d("getSelectIds---$buffer")
                return buffer.toString()
            } else if (data[0].type == 8) {
                val buffer = StringBuffer()
                for (i in data.indices) {
                    val car = data[i].scarData
                    val checked = car?.isCheck
                    // Sale cars with statue 0 are left out of the ids even when checked.
                    if (checked!! && car?.statue != 0) {
                        if (buffer.isNotEmpty()) {
                            buffer.append(",")
                        }
                        buffer.append(car?.id)
                    }
                }
                LogUtils.d("getSelectIds---$buffer")
                return buffer.toString()
            }
        }
        return ""
    }

    /**
     * Counts checked rows by the same data[0].type switch as getSelectIds and has the same
     * non-null isCheck precondition. For type 8 it does not skip statue 0 rows, so the count can
     * exceed the number of ids returned. Outside edit mode it returns 0.
     */
    fun getSelectNums(): Int {
        var selectNum = 0
        if (isEditModel) {
            if (data[0].type == 7) {
                for (i in data.indices) {
                    val car = data[i].rentalCarList
                    val checked = car?.isCheck
                    if (checked!!) {
                        selectNum++
                    }
                }
                LogUtils.d("getSelectNums---$selectNum")
            }
            if (data[0].type == 8) {
                for (i in data.indices) {
                    val car = data[i].scarData
                    val checked = car?.isCheck
                    if (checked!!) {
                        selectNum++
                    }
                }
                LogUtils.d("getSelectNums---$selectNum")
            }
        }
        return selectNum
    }

    /**
     * Called after each checkbox toggle with the count from getSelectNums, taken after the flag
     * has flipped.
     */
    interface RentalType7Listener {
        fun checkChange(nums: Int)
    }

    /**
     * Maps each itemType value to its layout. A row whose itemType is not registered here has no
     * layout to inflate.
     */
    init {
        //这里 注册type  将布局和 ItemType进行绑定
        addItemType(
            0,
            R.layout.item_retal_type_1
        )
        addItemType(
            1,
            R.layout.item_retal_type_2
        )
        addItemType(
            2,
            R.layout.item_retal_type_3
        )
        addItemType(
            3,
            R.layout.item_retal_type_4
        )
        addItemType(
            4,
            R.layout.item_retal_type_5
        )
        addItemType(
            5,
            R.layout.item_retal_type_6
        )
        addItemType(
            6,
            R.layout.item_retal_type_7
        )
        addItemType(
            7,
            R.layout.item_retal_type_8
        )
        addItemType(
            8,
            R.layout.item_order_type_1
        )
        addItemType(
            9,
            R.layout.item_type_no_small
        )
        addItemType(
            10,
            R.layout.item_type_no_80
        )
    }

    /**
     * Dispatches on the row's own itemType, not on the adapter's itemType field. Holders are
     * recycled, so every branch sets visibility and listeners in both outcomes rather than relying
     * on layout defaults.
     */
    override fun convert(holder: BaseViewHolder, item: RentalHomeMultiEntity) {


        when (item.itemType) {
            0 -> {
                val ivHead = holder.getView<ImageView>(R.id.iv_item_1_head)
                val tvName = holder.getView<TextView>(R.id.tv_item_name)
                val tvStatus = holder.getView<TextView>(R.id.tv_item_1_status)
                val tvAddress = holder.getView<TextView>(R.id.tv_item_1_address)
                val ivMsg = holder.getView<ImageView>(R.id.iv_item_1_msg)
                // A fresh badge is attached to the message icon on every bind, and the field keeps
                // only the last one, which is the badge bindMsg updates.
                redDotView = YCRedDotView(context)
                redDotView?.setTargetView(ivMsg)
                redDotView?.setRedHotViewGravity(Gravity.RIGHT)
                redDotView?.setBadgeCount(redCount)

                tvName.text = item.merInfo?.name
                item.merInfo?.portrait?.let { ivHead.load(it) }
                item.merInfo?.state?.let { tvStatus.statusText(it) }
                tvAddress.text = item.merInfo?.address

                ivMsg.setOnClickListener {
                    // The message screen opens only when the shop state is "1". That same state
                    // hides the status label and turns the name black, while any other state shows
                    // the label in grey.
                    if (item.merInfo?.state == "1") {
                        ARouterUtils.navigation("/main/system/msg")
                    }
                }


                val textColor: Int
                if (item.merInfo?.state == "1") {
                    tvStatus.visibility = View.INVISIBLE
                    textColor = context.resources.getColor(R.color.colorBlack)
                } else {
                    tvStatus.visibility = View.VISIBLE
                    textColor = context.resources.getColor(R.color.colorGrayC)
                }

                tvName.setTextColor(textColor)
                tvStatus.setTextColor(textColor)

            }
            1 -> {
                val tvAllNum = holder.getView<TextView>(R.id.tv_item_2_0)

                val tvBM = holder.getView<TextView>(R.id.tv_item_2_1)
                val tvBMNum = holder.getView<TextView>(R.id.tv_item_2_2)
                val tvDFK = holder.getView<TextView>(R.id.tv_item_2_3)
                val tvDFKNum = holder.getView<TextView>(R.id.tv_item_2_4)
                val tvZY = holder.getView<TextView>(R.id.tv_item_2_5)
                val tvZYNum = holder.getView<TextView>(R.id.tv_item_2_6)

                // querycount is read by fixed position, so it must hold at least seven entries.
                // Index 6 is the total, and indices 0 to 5 are three label and number pairs in
                // order.
                tvAllNum.text = item.querycount?.get(6)
                tvBM.text = item.querycount?.get(0)
                tvBMNum.text = item.querycount?.get(1)
                tvDFK.text = item.querycount?.get(2)
                tvDFKNum.text = item.querycount?.get(3)
                tvZY.text = item.querycount?.get(4)
                tvZYNum.text = item.querycount?.get(5)

            }
            2 -> {
                val tvLeft = holder.getView<TextView>(R.id.tv_item_3_left)
                val tvRight = holder.getView<TextView>(R.id.tv_item_3_right)

                tvLeft.text = item.titleType?.titleName
                tvRight.text = item.titleType?.rightText
                // The right-hand link is shown and acts only for state "1". The click checks the
                // state again, because an INVISIBLE view still exists in the layout.
                if (item.titleType?.state == "1") {
                    tvRight.visibility = View.VISIBLE
                } else {
                    tvRight.visibility = View.INVISIBLE
                }

                tvRight.setOnClickListener {

                    // isOrderManager is force-unwrapped, so any title row with a right-hand link
                    // must set it. It picks the order screen or the car management screen, which
                    // is opened with type 0.
                    if (item.titleType?.isOrderManager!!) {
                        if (item.titleType?.state == "1") {
                            ARouterUtils.navigation("/main/carorder")
                        }
                    } else {
                        if (item.titleType?.state == "1") {
                            ARouter.getInstance()
                                .build("/main/carmanage")
                                .withInt("type", CarManageActivity.TYPE_RENTAL)
                                .navigation()
                        }
                    }
                }
            }
            3 -> {
                val tvLeft = holder.getView<TextView>(R.id.tv_type4_left)
                val tvNum = holder.getView<TextView>(R.id.tv_type4_num)
                val linRight = holder.getView<LinearLayout>(R.id.ll_type4_right)

                tvLeft.text = item.subTitle?.titleName
                tvNum.text = item.subTitle?.num.toString()
                // Both isWaitSure and num are force-unwrapped. The right section shows only when
                // waiting confirmation with at least one item, so a num of 0 hides it.
                if (item.subTitle?.isWaitSure!! && item.subTitle?.num!! > 0) {
                    linRight.visibility = View.VISIBLE
                } else {
                    linRight.visibility = View.INVISIBLE
                }
            }
            7 -> {
                val car = item.rentalCarList
                //编辑模式
                val linCheck = holder.getView<LinearLayout>(R.id.ll_item_8_cb)
                val cb = holder.getView<CheckBox>(R.id.cb_item_8)
                // 使用头像加载框架 加载网络图片
                val iv = holder.getView<ImageView>(R.id.iv_item_8_img)
                // 待审核 审核中 下架 上架
                val status = holder.getView<TextView>(R.id.tv_item_8_status)
                // 车牌
                val tvBrand = holder.getView<TextView>(R.id.tv_item_8_brand)
                // 名称
                val tvName = holder.getView<TextView>(R.id.tv_item_8_carname)
                // 订单 （右边）
                val tvOrder = holder.getView<TextView>(R.id.tv_item_8_ordernum)
                // 价格
                val tvPrice = holder.getView<TextView>(R.id.tv_item_8_price)
                // 标签
                val sllTag = holder.getView<StackLabel>(R.id.sll_tag)


                // The checked state is captured at bind time. The click handler below flips this
                // captured value, and notifyItemChanged rebinds the row so the next tap sees the
                // new one.
                val checked = car?.isCheck


                if (isEditModel) {//编辑模式
                    linCheck.visibility = View.VISIBLE
                    if (checked != null) {
                        cb.isChecked = checked
                    }
                    // A holder bound earlier outside edit mode keeps no detail listener.
                    holder.getView<LinearLayout>(R.id.ll_type8_item).setOnClickListener(null)
                } else {
                    linCheck.visibility = View.GONE
                    // Outside edit mode the whole card opens the car detail, but only for statue
                    // "1".
                    holder.getView<LinearLayout>(R.id.ll_type8_item).setOnClickListener {
                        if (car?.statue == "1") {
                            ARouter.getInstance()
                                .build("/main/cardetail")
                                .withString("id", car?.id)
                                .navigation()
                        }
                    }
                }


                // The listener is set in both modes, but the area is tappable only while it is
                // visible, which is in edit mode. The order is flip, then report the count, then
                // rebind, so the listener sees the updated total.
                linCheck.setOnClickListener {///item 选中事件
                    if (itemType == 3 && car?.statue == "0") {
                        ToastUtils.showShort("审核中的车辆不可删除")
                        return@setOnClickListener
                    }

                    car?.isCheck = !(checked!!)
                    type7Listener?.checkChange(getSelectNums())

                    notifyItemChanged(holder.adapterPosition)
                }

                // vehiclePhoto holds paths separated by "^", and only the first is shown. For
                // example, "a.jpg^b.jpg" loads "a.jpg", and a string with no "^" loads as a whole.
                val photos = car?.vehiclePhoto?.split("^")
                photos?.get(0)?.let { iv.load(it) }

                status.statusText(itemType, car)
                tvBrand.text = car?.platenumber
                tvName.text = car?.brandModel
                tvOrder.text = car?.orderQuantity.toString()
                tvPrice.text = car?.dailyRent.toString()

                val tabs = arrayListOf<String>()
                // The first tag is the last two digits of the year in timeMarket followed by the
                // suffix. A value of "2019" gives "19款". A non-null timeMarket shorter than four
                // characters throws.
                tabs.add(car?.timeMarket?.substring(2, 4) + "款")
                tabs.add(car?.numberseats.toString())
                tabs.add(car?.transmissioncase.toString())
                tabs.add(car?.displacement.toString())
                tabs.add(car?.energyType.toString())


                sllTag.setLabels(tabs)


                /**
                 * 普通模式
                 */
                holder.setVisible(R.id.ll_rental_order_num, itemType != 3)


                // Shown only in mode 3, for statue "2", while isHomeOpen is false. statue is
                // parsed with toInt, so a non-numeric statue throws here.
                val editVisible =
                    (itemType == 3 && car?.statue?.let { it.toInt() == 2 } == true && !isHomeOpen)
                holder.setVisible(R.id.ll_rental_order_edit, editVisible)

                // The whole car object is serialized with Gson and passed as "entityJson", so the
                // add screen receives all of its fields, including isCheck.
                holder.getView<ImageView>(R.id.ll_rental_order_edit).setOnClickListener {
                    ARouter.getInstance()
                        .build("/main/caradd")
                        .withString("entityJson", Gson().toJson(car))
                        .navigation()
                }


            }
            8 -> {
                // 使用 holder.getView 获取组件 .对应组件填充数据
                val itemCar = item.scarData

                // 使用头像加载框架 加载网络图片
                itemCar?.vehiclePhoto?.let {
                    holder.getView<ImageView>(R.id.iv_item_o_img)
                        .load(it.split("^")[0])
                }
                //名称
                holder.setText(R.id.tv_item_o_name, itemCar?.brandModel)
                    //时间 里程
                    .setText(
                        R.id.tv_item_o_mileage,
                        itemCar?.timeMarket.toString() + "/" + itemCar?.mileage + "万公里"
                    )
                    .setText(R.id.tv_item_o_money, itemCar?.price.toString() + "万")
                val llContent = holder.getView<RelativeLayout>(R.id.ll_click_item_car)
                val localLayoutParams = llContent.getLayoutParams()
                // Each tile is half the screen width minus 30dp. On a 1080px-wide screen at
                // density 3 that is 540 − 90 = 450px.
                localLayoutParams.width = ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(30f)

                val linCheck = holder.getView<LinearLayout>(R.id.ll_item_1_cb)
                val cb = holder.getView<CheckBox>(R.id.cb_item_1)
                val checked = itemCar?.isCheck

                if (isEditModel) {//编辑模式
                    linCheck.visibility = View.VISIBLE
                    if (checked != null) {
                        cb.isChecked = checked
                    }
                    llContent.setOnClickListener(null)
                } else {
                    linCheck.visibility = View.GONE
                    llContent.setOnClickListener {
                        // Sale car detail opens only for statue 1. Unlike rental cars, statue here
                        // is an Int and the id is sent as its string form.
                        if (itemCar?.statue == 1) {
                            ARouter.getInstance()
                                .build("/ex/car/detail")
                                .withString("id", itemCar.id.toString())
                                .navigation()
                        }
                    }
                }


                linCheck.setOnClickListener {///item 选中事件
                    if (itemType == 3 && itemCar?.statue == 0) {
                        ToastUtils.showShort("审核中的车辆不可删除")
                        return@setOnClickListener
                    }

                    itemCar?.isCheck = !(checked!!)
                    type7Listener?.checkChange(getSelectNums())

                    notifyItemChanged(holder.adapterPosition)
                }

                val tvStatus = holder.getView<TextView>(R.id.tv_item_order_status)
                val ivEdit = holder.getView<ImageView>(R.id.iv_item_o_edit)

                // The edit icon is reset to hidden on every bind, and the status branch below is
                // the only place that shows it again, so a recycled holder cannot keep it.
                ivEdit.visibility = View.INVISIBLE

                // When whether is 1 and statue is 1, the label is hidden. When statue is 1 and
                // whether is 2 or 5, it shows the manual or system delist text. Statue 0 shows the
                // under-review text. Statue 2 shows the rejected text and shows the edit icon
                // unless isHomeOpen is true. Any other combination shows an empty visible label.
                val status =
                    if (itemCar?.whether == 1 && itemCar?.statue == 1) {
                        tvStatus.visibility = View.INVISIBLE
                        ""
                    } else {
                        tvStatus.visibility = View.VISIBLE
                        if (itemCar?.statue == 1 &&
                            (itemCar?.whether == 2 || itemCar?.whether == 5)
                        ) {
                            if (itemCar?.whether == 2) "手动下架" else "系统下架"
                        } else if (itemCar?.statue == 0 || itemCar?.statue == 2) {
                            if (itemCar?.statue == 0) "审核中" else {
                                if (!isHomeOpen) {
                                    ivEdit.visibility = View.VISIBLE
                                }
                                "未通过"
                            }
                        } else ""
                    }

                tvStatus.text = status

                /**
                 * 修改新增车辆信息
                 */
                holder.getView<ImageView>(R.id.iv_item_o_edit).setOnClickListener {
                    ARouter.getInstance()
                        .build("/ex/car/add")
                        .withString("entityJson", Gson().toJson(itemCar))
                        .navigation()
                }
            }
            6 -> {

                val orderData = item.orderData

                // The picture is loaded only when pictureAddress is non-null, with an extra
                // argument of 4 passed to load. With a null address the recycled holder keeps
                // whatever image it showed before.
                orderData?.pictureAddress?.let {
                    holder.getView<ImageView>(R.id.iv_item_order_pic)
                        .load(it, 4)

                }

                holder.setText(R.id.tv_item_order_name, orderData?.brandModel)
                    .setText(R.id.tv_item_order_car_num, orderData?.platenumber)
                    .setText(
                        R.id.iv_item_order_time,
                        getOrderTime(
                            orderData?.pickupacarTime,
                            orderData?.returncarTime
                        )
                    )

                // orderStatus receives the label view and the whether code, so how the status
                // looks is decided there.
                holder.getView<TextView>(R.id.tv_item_order_car_status).orderStatus(
                    orderData?.whether
                )

                // The order detail always opens on tap, with no status check, unlike the car rows.
                holder.getView<RelativeLayout>(R.id.rl_click_order).setOnClickListener {
                    ARouter.getInstance()
                        .build("/main/carorder/detail")
                        .withString("id", orderData?.id.toString())
                        .navigation()
                }
            }

            // Both empty-state layouts share a tv_type_no view and show the row's noData text.
            10, 9 -> {
                holder.getView<TextView>(R.id.tv_type_no)?.text = item.noData
            }
        }
    }
}
