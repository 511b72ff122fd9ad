/*
 * Draws a vertical timeline of follow-up records, with read-only rows for type 0 and an input row
 * for type 1, and keeps the latest typed text in textStr for outside code to read. Connector lines
 * depend on row position, so bindLastPosition must be given the final index before rows are bound.
 */
package com.bradalin.business.ui.view.activity.ex.customer.adpter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.bradalin.business.R
import com.bradalin.business.entity.ex.UserRecordEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DetailVStepAdapter : BaseMultiItemQuickAdapter<UserRecordEntity, BaseViewHolder>(), TextWatcher {
    /**
     * Index of the row whose bottom connector is hidden; it stays 0 until bindLastPosition is
     * called.
     */
    private var lastPosition: Int = 0

    var textStr: String = ""

    init {
        addItemType(0, R.layout.item_step_vdetail)
        addItemType(1, R.layout.item_step_vdetail_edit)

    }

    fun bindLastPosition(position: Int) {
        lastPosition = position
    }

    override fun convert(holder: BaseViewHolder, item: UserRecordEntity) {
        // Branching is on myType; any value other than 0 or 1 binds nothing.
        when (item.myType) {
            0 -> {
                // For three records and lastPosition 2, row 0 hides its top line and uses
                // circle_orange, rows 1 and 2 use circle_orange_out, and row 2 hides its bottom
                // line.
                holder
                        .setVisible(R.id.v_step_top, holder.layoutPosition != 0)
                        .setText(R.id.tv_step_title, item.record)
                        .setText(R.id.tv_step_date, item.timex)
                        .setImageDrawable(R.id.iv_step_point, if (holder.layoutPosition == 0) context.getDrawable(R.drawable.circle_orange) else context.getDrawable(R.drawable.circle_orange_out))
                        .setVisible(R.id.v_step_bottom, holder.layoutPosition != lastPosition)
            }

            1 -> {
                val editText = holder.getView<EditText>(R.id.et_step_content)
                // The adapter itself watches the field, so typing updates textStr through
                // afterTextChanged.
                editText.addTextChangedListener(this)
                holder
                        .setText(R.id.tv_step_date, item.timex)
                        .setVisible(R.id.v_step_top, holder.layoutPosition != 0)
                        .setImageDrawable(R.id.iv_step_point, if (holder.layoutPosition == 0) context.getDrawable(R.drawable.circle_orange) else context.getDrawable(R.drawable.circle_orange_out))
                        .setVisible(R.id.v_step_bottom, true)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        textStr = s.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
