/*
 * Content of the loading dialog (see AppDialog): a spinner above the message, on a dark rounded box,
 * sized to wrap its content. An empty or null message hides the text line.
 */
package com.bradalin.business.ui.widget.gload

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils

class AppLoadingView(context: Context, msg: String?) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = SizeUtils.dp2px(20f)
        setPadding(padding, padding, padding, padding)
        minimumWidth = SizeUtils.dp2px(100f)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#B3000000"))
            cornerRadius = SizeUtils.dp2px(8f).toFloat()
        }

        addView(ProgressBar(context), LayoutParams(SizeUtils.dp2px(36f), SizeUtils.dp2px(36f)))

        val msgView = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 14f
            text = msg
            visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        addView(msgView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = SizeUtils.dp2px(10f)
        })
    }
}
