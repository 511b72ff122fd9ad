/*
 * Binds a customer list row with the first car photo, the customer's name, phone and status label,
 * and the car's model and price, and opens the customer detail screen on tap with the entity as
 * JSON.
 */
package com.bradalin.business.ui.view.activity.ex.customer.adpter

import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bradalin.business.R
import com.bradalin.business.core.userType
import com.bradalin.business.entity.ex.UserManageEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.fennonia.sugarlibrary.util.image.load

class CustomerListAdapter : BaseQuickAdapter<UserManageEntity, BaseViewHolder>(R.layout.item_order_type_5) {
    override fun convert(holder: BaseViewHolder, item: UserManageEntity) {
        item.usedcarInformationEntity?.apply {
            // Only the first caret-separated photo is loaded, and the image call is skipped when
            // the car entity or its photo field is null.
            vehiclePhoto?.split("^")?.apply { holder.getView<ImageView>(R.id.iv_item_user_list).load(this[0]) }
        }

        holder.setText(R.id.tv_item_second_username, item.userName).setText(R.id.tv_item_second_userphone, item.userPhone).setText(R.id.tv_item_second_status, item.type.userType())
                .setText(R.id.tv_item_user_carname, item.usedcarInformationEntity?.brandModel)
                .setText(R.id.tv_item_user_price, "低价 ${item.usedcarInformationEntity?.price}万")

        holder.getView<LinearLayout>(R.id.rl_item_second_view).setOnClickListener {
            // This uses the same route and entityJson key as the other user rows, so the detail
            // screen always receives one payload shape.
            ARouter.getInstance().build("/ex/customer/detail")
                    .withString("entityJson", Gson().toJson(item))
                    .navigation()
        }
    }
}
