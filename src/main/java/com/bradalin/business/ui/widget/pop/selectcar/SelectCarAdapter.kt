/*
 * Single-choice list of vehicles. Each row shows the first vehicle photo, the brand model and a
 * checkbox bound to isCheck. Tapping a row makes it the only checked one, and SelectCarPop reads
 * the choice through getSelectId.
 */
package com.bradalin.business.ui.widget.pop.selectcar

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import com.bradalin.business.R
import com.bradalin.business.entity.ex.UserDetailEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fennonia.sugarlibrary.util.image.load

class SelectCarAdapter : BaseQuickAdapter<UserDetailEntity, BaseViewHolder>(R.layout.item_select_car, null) {
    override fun convert(holder: BaseViewHolder, item: UserDetailEntity) {
        val checkBox = holder.getView<CheckBox>(R.id.cb_select)
        // Photos are stored as one '^'-separated string; show the first one
        item.vehiclePhoto?.let {
            holder.getView<ImageView>(R.id.blv_select).load(it.split("^")[0])
        }
        holder.setText(R.id.tv_select,item.brandModel)
        checkBox.isChecked = item.isCheck!!
        holder.getView<LinearLayout>(R.id.ll_select_layout).setOnClickListener {
            changeView(holder.layoutPosition)
        }
    }

    /**
     * Scans every row and keeps the id of the last checked one, or returns an empty string when
     * none is checked. Because changeView leaves at most one row checked, this is the chosen car.
     */
    public fun getSelectId(): String {
        var carId =""
        for (index in 0 until data.size) {
            val car = data?.get(index) ?: throw NullPointerException()
            if (car.isCheck!!) {
                carId = car.id!!.toString()
            }
        }
        return carId
    }

    /**
     * Sets isCheck true only at the tapped index: tapping row 2 of four gives false, false, true,
     * false. All rows are then redrawn so the old checkbox clears.
     */
    private fun changeView(position: Int) {
        for ((index,entity) in data.withIndex()){
            entity?.let {
                it.isCheck = index == position
            }
        }
        notifyDataSetChanged()
    }
}
