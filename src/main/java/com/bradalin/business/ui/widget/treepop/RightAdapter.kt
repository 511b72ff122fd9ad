/*
 * Renders each car in the right column as one text row, colored orange when checked and black
 * otherwise, reusing the left column's row layout.
 */
package com.bradalin.business.ui.widget.treepop

import android.widget.TextView

import com.bradalin.business.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RightAdapter : BaseQuickAdapter<CarBrand, BaseViewHolder>(R.layout.item_left_title) {

    override fun convert(holder: BaseViewHolder, item: CarBrand) {
        val titleView = holder.getView<TextView>(R.id.tv_left_title)
        // Joins three fields with single spaces, so brand "A", vehicleType "B" and series "C" show
        // as "A B C".
        titleView.text = "${item.brand} ${item.vehicleType} ${item.series}"
        // Both colors are set explicitly so a recycled row never keeps a previous item's
        // highlight.
        if (item.isChecked) {
            titleView.setTextColor(context.resources.getColor(R.color.colorOrange))
        } else {
            titleView.setTextColor(context.resources.getColor(R.color.colorBlack))
        }
    }
}
