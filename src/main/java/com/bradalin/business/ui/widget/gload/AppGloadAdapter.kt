/*
 * Status views for Gloading (set as the default adapter through AppConfigure.getGloadingAdapter):
 * a spinner while loading, "加载失败，点击重试" (a tap runs the holder's retry task) when loading failed,
 * "暂无数据" for empty data, and a hidden view once loading succeeded so the page shows through.
 */
package com.bradalin.business.ui.widget.gload

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.billy.android.loading.Gloading

class AppGloadAdapter : Gloading.Adapter {

    override fun getView(holder: Gloading.Holder, convertView: View?, status: Int): View {
        // One status view per holder: it is reused and switched to the new status.
        val view = convertView as? StatusView ?: StatusView(holder.context)
        view.show(status, holder.retryTask)
        return view
    }

    private class StatusView(context: Context) : LinearLayout(context) {
        private val progress = ProgressBar(context)
        private val text = TextView(context)

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(progress)
            text.setTextColor(Color.parseColor("#999999"))
            text.textSize = 14f
            text.gravity = Gravity.CENTER
            addView(text)
        }

        fun show(status: Int, retryTask: Runnable?) {
            visibility = if (status == Gloading.STATUS_LOAD_SUCCESS) View.GONE else View.VISIBLE
            progress.visibility = if (status == Gloading.STATUS_LOADING) View.VISIBLE else View.GONE
            text.text = when (status) {
                Gloading.STATUS_LOADING -> "加载中..."
                Gloading.STATUS_LOAD_FAILED -> "加载失败，点击重试"
                Gloading.STATUS_EMPTY_DATA -> "暂无数据"
                else -> ""
            }
            if (status == Gloading.STATUS_LOAD_FAILED && retryTask != null) {
                setOnClickListener { retryTask.run() }
            } else {
                setOnClickListener(null)
                isClickable = false
            }
        }
    }
}
