/*
 * Shows locally stored offline users as rows with a name and phone. Tapping a row passes its user
 * to an OfflineClickListener, and tapping the delete icon removes that row. Each deletion rewrites
 * the whole remaining list to mainKv under "jsonOfflineUsers", the key OfflineUserPop reads, so
 * storage stays in step with what is shown.
 */
package com.bradalin.business.ui.widget.pop.offline

import android.widget.ImageView
import android.widget.LinearLayout
import com.bradalin.business.R
import com.bradalin.business.entity.params.OfflinUserEntity
import com.bradalin.business.entity.params.OfflineUserData
import com.bradalin.business.util.mainKv
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson

class OfflineUserAdatper : BaseQuickAdapter<OfflinUserEntity, BaseViewHolder>(R.layout.item_offline_user, null) {
    private var listener: OfflineClickListener? = null
    fun setOfflineListener(listener: OfflineClickListener?) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: OfflinUserEntity) {
        holder
            .setText(R.id.tv_offline_name, item.driverName)
            .setText(R.id.tv_offline_phone, item.driverPhone)
        val itemLayout = holder.getView<LinearLayout>(R.id.ll_offline_layout)
        val deleteView = holder.getView<ImageView>(R.id.iv_offline_delete)
        // The listener field is read when the row is tapped, not when it is bound, so
        // setOfflineListener may be called after rows are already shown.
        itemLayout.setOnClickListener {
            listener?.bindSelectUser(item)
        }
        deleteView.setOnClickListener {
            deleteUser(holder.layoutPosition)
        }
    }

    private fun deleteUser(layoutPosition: Int) {
        data.removeAt(layoutPosition)
        if (data != null && data.isNotEmpty()) {
            val entity = OfflineUserData()
            entity.data = data
            mainKv.encode("jsonOfflineUsers", Gson().toJson(entity))
        } else {
            // An empty string is stored instead of an empty list, so OfflineUserPop treats storage
            // as holding no users, because it checks the string's length before parsing.
            mainKv.encode("jsonOfflineUsers", "")
        }
        notifyDataSetChanged()
    }

    interface OfflineClickListener {
        fun bindSelectUser(item: OfflinUserEntity)
    }
}
