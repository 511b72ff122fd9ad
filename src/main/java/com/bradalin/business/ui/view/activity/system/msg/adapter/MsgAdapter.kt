/*
 * Binds one system message (a review refusal) to a row: the item's name, the time, the content and,
 * when the server gives one, the reason.
 */
package com.bradalin.business.ui.view.activity.system.msg.adapter

import com.bradalin.business.R
import com.bradalin.business.entity.SystemEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MsgAdapter : BaseQuickAdapter<SystemEntity, BaseViewHolder>(R.layout.item_msg) {
    override fun convert(holder: BaseViewHolder, item: SystemEntity) {
        // reason comes from JSON untyped and may be missing, so it is read as nullable.
        val reason = (item.reason as Any?)?.toString().orEmpty()
        holder.setText(R.id.tv_item_msg_title, item.name)
            .setText(R.id.tv_item_msg_time, item.time)
            .setText(R.id.tv_item_msg_content, item.content)
            .setText(R.id.tv_item_msg_reason, "原因：$reason")
            .setGone(R.id.tv_item_msg_reason, reason.isBlank())
    }
}
