/*
 * Renders each left-column brand as a one-line text row, orange when the entry is checked and
 * black otherwise.
 */
package com.bradalin.business.ui.widget.treepop

import android.widget.TextView

import com.bradalin.business.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LeftAdapter : BaseQuickAdapter<LeftDataEntity, BaseViewHolder>(R.layout.item_left_title) {

    override fun convert(holder: BaseViewHolder, item: LeftDataEntity) {
        val titleView = holder.getView<TextView>(R.id.tv_left_title)
        titleView.text = item.brand
        // Both branches set a color because a recycled row view would otherwise keep the color of
        // the item it showed before.
        if (item.isChecked) {
            titleView.setTextColor(context.resources.getColor(R.color.colorOrange))
        } else {
            titleView.setTextColor(context.resources.getColor(R.color.colorBlack))
        }
    }
}
