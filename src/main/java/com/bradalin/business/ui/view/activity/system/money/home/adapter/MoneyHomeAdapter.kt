/*
 * Binds each saved payout account to a row that shows a masked name and account, a default
 * checkbox, and edit and delete controls. The edit icon opens the account screen directly, passing
 * the whole entity as JSON. Default and delete taps go to a listener that the host sets through
 * bindListener.
 */
package com.bradalin.business.ui.view.activity.system.money.home.adapter

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.bradalin.business.R
import com.bradalin.business.entity.money.MoneyAccountEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson

class MoneyHomeAdapter : BaseQuickAdapter<MoneyAccountEntity, BaseViewHolder>(R.layout.item_money_view) {
    /**
     * Both callbacks get the entity id as a string. clickDefault also gets the checkbox state as
     * it was shown when the row was tapped.
     */
    interface MoneyItemListener {
        fun clickDelete(id: String)
        fun clickDefault(isCheck: Boolean, id: String)
    }

    private var listener: MoneyItemListener? = null

    fun bindListener(listener: MoneyItemListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: MoneyAccountEntity) {
        // Mask the first character of the name
        val name = StringBuilder(item.name)
        // An empty name becomes a single asterisk, because StringBuilder clamps the end index to
        // the length.
        name.replace(0, 1, "*")

        // Mask the start of an e-mail or the middle digits of a phone number
        val phone = StringBuilder(item.account)
        if (RegexUtils.isEmail(item.account)) {
            phone.replace(0, 3, "*")
        } else {
            phone.replace(3, 7, "****")
        }

        holder.setText(R.id.tv_money_name, name.toString()).setText(R.id.tv_money_phone, phone.toString())

        val cb_money_check = holder.getView<CheckBox>(R.id.cb_money_check)
        val iv_money_edit = holder.getView<ImageView>(R.id.iv_money_edit)
        val ll_cb_layout = holder.getView<LinearLayout>(R.id.ll_cb_layout)
        val tv_delete = holder.getView<TextView>(R.id.tv_delete)

        // Only type 1 checks the box. Setting it every time also clears a check left over from a
        // recycled row.
        cb_money_check.isChecked = item.type == 1

        iv_money_edit.setOnClickListener {
            ARouter
                    .getInstance()
                    .build("/main/money/alipay")
                    .withString("entityJson", Gson().toJson(item))
                    .navigation()
        }

        ll_cb_layout.setOnClickListener {
            // The checkbox state is read at tap time and passed on unchanged. Nothing here calls
            // the listener if it was never bound.
            listener?.clickDefault(cb_money_check.isChecked, item.id.toString())
        }

        tv_delete.setOnClickListener {
            listener?.clickDelete(item.id.toString())
        }
    }
}
