/*
 * Binds one CarOrderEntity to each list row with a rental-type label, the time span, the driver,
 * the amount and a status text, and makes the row open the order detail route.
 */
package com.bradalin.business.ui.view.activity.cardetail.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bradalin.business.R
import com.bradalin.business.core.orderStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CarOrderAdapter : BaseQuickAdapter<CarOrderEntity, BaseViewHolder>(R.layout.item_order_type_4) {
    override fun convert(holder: BaseViewHolder, item: CarOrderEntity) {
        // The day count picks the label: 7 or less gives the daily label, 8 to 30 the weekly one,
        // and 31 or more the monthly one. Zero or negative days also get the daily label.
        val dayType = item.run {
            if (days <= 7) "日租"
            else if (8 <= days && 30 >= days) "周租"
            else "月租"
        }
        holder.setText(R.id.btv_item_order_type, dayType)
            .setText(R.id.tv_order_time, item.pickupacarTime + "-" + item.returncarTime + "  " + item.days + "天")
            .setText(R.id.tv_order_username, "驾驶人:" + item.driverName)
            .setText(R.id.tv_order_phone, item.driverPhone)
            .setText(R.id.tv_order_price, item.totalamount.toString())
        holder.getView<TextView>(R.id.tv_order_status).orderStatus(item.whether)

        holder.getView<LinearLayout>(R.id.ll_item_order_layout).setOnClickListener {
            ARouter.getInstance().build("/main/carorder/detail")
                .withString("id", item.id.toString()).navigation()
        }
    }
}
