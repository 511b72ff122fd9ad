/*
 * Status views for Gloading (set as the default adapter through AppConfigure.getGloadingAdapter):
 * "加载失败" when loading failed, and a hidden view once loading succeeded so the page shows through.
 */
package com.bradalin.business.ui.widget.gload

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.billy.android.loading.Gloading

class AppGloadAdapter : Gloading.Adapter {

    override fun getView(holder: Gloading.Holder, convertView: View?, status: Int): View {
        val view = convertView as? TextView ?: TextView(holder.context).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            setTextColor(Color.parseColor("#999999"))
            textSize = 14f
            text = "加载失败"
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        view.visibility = if (status == Gloading.STATUS_LOAD_FAILED) View.VISIBLE else View.GONE
        return view
    }
}
