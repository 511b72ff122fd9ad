/*
 * Lists a customer's cars with first photo, model and price, and in edit mode shows a delete icon
 * on each row that reports the car id to a registered listener. changeModel switches the mode for
 * every row at once.
 */
package com.bradalin.business.ui.view.activity.ex.customer.adpter

import android.widget.ImageView
import com.bradalin.business.R
import com.bradalin.business.entity.ex.UserDetailEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fennonia.sugarlibrary.util.image.load

class CustomerDetailCarAdapter : BaseQuickAdapter<UserDetailEntity, BaseViewHolder>(R.layout.item_car_detail) {
    private var deleteListener: DeleteFollowListener? = null

    private var isEditModel = false

    fun changeModel(isEditModel: Boolean) {
        this.isEditModel = isEditModel
        // Rebinding every row is what makes the delete icon appear or vanish on rows already on
        // screen.
        notifyDataSetChanged()
    }

    fun bindDeleteListener(deleteListener: DeleteFollowListener) {
        this.deleteListener = deleteListener
    }

    override fun convert(holder: BaseViewHolder, item: UserDetailEntity) {
        item.vehiclePhoto?.apply {
            // Photos are caret-separated and only the first is shown, e.g. "a.jpg^b.jpg" yields
            // "a.jpg"; with no caret the whole string is used.
            holder.getView<ImageView>(R.id.iv_item_detail).load(split("^")[0])
        }
        holder.setText(R.id.tv_item_detail_carname, item.brandModel)
                .setText(R.id.tv_item_detail_price, "低价${item.price}万")
                .setVisible(R.id.iv_item_detail_delete, isEditModel)

        holder.getView<ImageView>(R.id.iv_item_detail_delete).setOnClickListener {
            // With no listener bound the tap is ignored; the id is sent in its string form.
            deleteListener?.deleteFollow("${item.id}")
        }
    }

    interface DeleteFollowListener {
        fun deleteFollow(uid: String)
    }
}
