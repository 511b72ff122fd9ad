/*
 * Binds each user row with name, phone and a status label, and opens the customer detail route
 * when the row is tapped.
 */
package com.bradalin.business.ui.view.activity.ex.car.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bradalin.business.R
import com.bradalin.business.core.userType
import com.bradalin.business.entity.ex.UserManageEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson

class ExCarUserAdapter : BaseQuickAdapter<UserManageEntity, BaseViewHolder>(R.layout.item_order_type_6) {
    override fun convert(holder: BaseViewHolder, item: UserManageEntity) {
        holder.setText(R.id.tv_item_second_username, item.userName)
                .setText(R.id.tv_item_second_userphone, item.userPhone)

        // The label shown is whatever userType returns for item.type.
        holder.getView<TextView>(R.id.tv_item_second_status).text = item.type.userType()
        holder.getView<LinearLayout>(R.id.rl_item_second_view).setOnClickListener {
            // The whole entity travels as a Gson JSON string under the entityJson key, so the
            // receiving screen has to parse it back as the same type.
            ARouter.getInstance().build("/ex/customer/detail")
                    .withString("entityJson", Gson().toJson(item))
                    .navigation()
        }
    }
}
