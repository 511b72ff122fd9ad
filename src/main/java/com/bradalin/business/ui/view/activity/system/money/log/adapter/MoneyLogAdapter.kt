/*
 * Binds each withdrawal record to a row with a vehicle photo, a fixed title, the amount, the
 * masked account line, the time and a coloured status. Tapping a row opens the detail screen with
 * the record as JSON.
 */
package com.bradalin.business.ui.view.activity.system.money.log.adapter

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.bradalin.business.R
import com.bradalin.business.entity.money.MoneyLogEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.fennonia.sugarlibrary.util.image.load
import org.jetbrains.anko.textColor

class MoneyLogAdapter : BaseQuickAdapter<MoneyLogEntity, BaseViewHolder>(R.layout.item_money_log) {
    override fun convert(holder: BaseViewHolder, item: MoneyLogEntity) {
        val iv_money_log_head = holder.getView<ImageView>(R.id.iv_money_log_head)
        // vehiclePhoto holds several addresses joined by "^", and only the first is shown. A
        // string with no "^" loads whole, and an empty one loads "".
        val array = item.vehiclePhoto.split("^")
        iv_money_log_head.load(array[0])

        // Mask the first character of the name
        val name = StringBuilder(item.name)
        name.replace(0, 1, "*")

        // Mask the start of an e-mail or the middle digits of a phone number
        val phone = StringBuilder(item.account)
        if (RegexUtils.isEmail(item.account)) {
            phone.replace(0, 3, "*")
        } else {
            phone.replace(3, 7, "****")
        }
        // For example, a name of Wang, account 13812345678 and belonging B give B(*ang
        // 138****5678).
        val accountType = """${item.belonging}(${name} ${phone})"""

        val tv_money_log_status = holder.getView<TextView>(R.id.tv_money_log_status)
        // The colour goes back to gray on every bind so a recycled row never keeps the red from
        // type 2.
        tv_money_log_status.textColor = context.resources.getColor(R.color.colorGray9)
        var status = ""
        // Types 0 and any unlisted value leave the status blank. Type 1 shows the success text,
        // and type 2 shows the failure text in red.
        when (item.type) {
            0 -> {
                status = ""
            }
            1 -> {
                status = "收款成功"
            }
            2 -> {
                tv_money_log_status.textColor = context.resources.getColor(R.color.colorTipRed)
                status = "收款失败"
            }
        }
        tv_money_log_status.text = status

        holder.setText(R.id.tv_money_log_title, "租车定金收款")
                .setText(R.id.tv_money_log_money, "+${item.totalamount}")
                .setText(R.id.tv_money_log_account_type, accountType)
                .setText(R.id.tv_money_log_time, item.timex)

        holder.itemView.setOnClickListener {
            ARouter
                    .getInstance()
                    .build("/main/money/detail")
                    .withString("entityJson", Gson().toJson(item))
                    .navigation()
        }
    }
}
