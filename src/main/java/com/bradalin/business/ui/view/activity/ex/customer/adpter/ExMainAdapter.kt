/*
 * Binds the used-car dealer's home list (SencondFragment) to the same row layouts as the rental
 * home: the merchant header with the message icon and its unread badge, the counts row, section
 * titles with their "全部…" link, sub-titles, the "暂无数据" notice and one row per customer inquiry.
 * Each row is drawn by the branch of convert that matches ExHomeEntitiy.itemType (= type 0–5).
 * bindMsg keeps the unread count, so a count that arrives before the header is bound still shows.
 */
package com.bradalin.business.ui.view.activity.ex.customer.adpter

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bradalin.business.R
import com.bradalin.business.core.statusText
import com.bradalin.business.core.userType
import com.bradalin.business.entity.ex.ExHomeEntitiy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fennonia.sugarlibrary.util.image.load
import com.ycbjie.ycreddotviewlib.YCRedDotView

class ExMainAdapter(data: MutableList<ExHomeEntitiy>?) :
    BaseMultiItemQuickAdapter<ExHomeEntitiy, BaseViewHolder>(data) {

    /**
     * Badge of the most recently bound header row; null until a header row is bound.
     */
    private var redDotView: YCRedDotView? = null
    private var redDotTarget: ImageView? = null

    /**
     * Last unread count given to bindMsg, applied again whenever the header row is bound.
     */
    private var redCount = 0

    fun bindMsg(redCount: Int) {
        this.redCount = redCount
        redDotView?.setBadgeCount(redCount)
    }

    init {
        addItemType(0, R.layout.item_retal_type_1)
        addItemType(1, R.layout.item_retal_type_2)
        addItemType(2, R.layout.item_retal_type_3)
        addItemType(3, R.layout.item_retal_type_4)
        addItemType(4, R.layout.item_type_no_small)
        addItemType(5, R.layout.item_order_type_5)
    }

    override fun convert(holder: BaseViewHolder, item: ExHomeEntitiy) {
        when (item.itemType) {
            0 -> {
                val ivHead = holder.getView<ImageView>(R.id.iv_item_1_head)
                val tvName = holder.getView<TextView>(R.id.tv_item_name)
                val tvStatus = holder.getView<TextView>(R.id.tv_item_1_status)
                val tvAddress = holder.getView<TextView>(R.id.tv_item_1_address)
                val ivMSG = holder.getView<ImageView>(R.id.iv_item_1_msg)
                // The badge is attached only once per holder; a rebind reuses it.
                if (redDotView == null || redDotTarget != ivMSG) {
                    redDotView = YCRedDotView(context)
                    redDotTarget = ivMSG
                    redDotView?.setTargetView(ivMSG)
                    redDotView?.setRedHotViewGravity(Gravity.RIGHT)
                }
                redDotView?.setBadgeCount(redCount)

                tvName.text = item.merInfo?.name
                item.merInfo?.portrait?.let { ivHead.load(it) }
                item.merInfo?.state?.let { tvStatus.statusText(it) }
                tvAddress.text = item.merInfo?.address

                // Opens the messages only for state "1".
                ivMSG.setOnClickListener(ExMainAdapterMerInfoClickListener(item))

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
                // Same order as the rental home: index 6 is the total, 0 to 5 are three label and
                // number pairs. Missing entries leave the text empty. The total counts inquiries.
                val count = item.querycount
                holder.setText(R.id.tv_item_2_total, "询价总数")
                    .setText(R.id.tv_item_2_0, count?.getOrNull(6))
                    .setText(R.id.tv_item_2_1, count?.getOrNull(0))
                    .setText(R.id.tv_item_2_2, count?.getOrNull(1))
                    .setText(R.id.tv_item_2_3, count?.getOrNull(2))
                    .setText(R.id.tv_item_2_4, count?.getOrNull(3))
                    .setText(R.id.tv_item_2_5, count?.getOrNull(4))
                    .setText(R.id.tv_item_2_6, count?.getOrNull(5))
            }
            2 -> {
                val tvLeft = holder.getView<TextView>(R.id.tv_item_3_left)
                val tvRight = holder.getView<TextView>(R.id.tv_item_3_right)

                tvLeft.text = item.titleType?.titleName
                tvRight.text = item.titleType?.rightText
                tvRight.visibility = if (item.titleType?.state == "1") View.VISIBLE else View.INVISIBLE
                // Customer list or used-car management, each only for state "1".
                tvRight.setOnClickListener(ExMainAdapterTitleClickListener(item))
            }
            3 -> {
                val linRight = holder.getView<LinearLayout>(R.id.ll_type4_right)
                holder.setText(R.id.tv_type4_left, item.subTitle?.titleName)
                    .setText(R.id.tv_type4_num, item.subTitle?.num.toString())
                linRight.visibility =
                    if (item.subTitle?.isWaitSure == true && (item.subTitle?.num ?: 0) > 0) View.VISIBLE else View.INVISIBLE
            }
            4 -> {
                holder.getView<TextView>(R.id.tv_type_no).text = item.noData
            }
            5 -> {
                val order = item.userOrder ?: return
                // Only the first "^"-separated photo of the inquired car is shown.
                order.usedcarInformationEntity?.vehiclePhoto?.split("^")?.let {
                    holder.getView<ImageView>(R.id.iv_item_user_list).load(it[0])
                }
                holder.setText(R.id.tv_item_second_username, order.userName)
                    .setText(R.id.tv_item_second_userphone, order.userPhone)
                    .setText(R.id.tv_item_second_status, order.type.userType())
                    .setText(R.id.tv_item_user_carname, order.usedcarInformationEntity?.brandModel)
                    .setText(R.id.tv_item_user_price, "低价 ${order.usedcarInformationEntity?.price}万")
                holder.getView<LinearLayout>(R.id.rl_item_second_view)
                    .setOnClickListener(ExMainAdapterDetailClickListener(order))
            }
        }
    }
}
