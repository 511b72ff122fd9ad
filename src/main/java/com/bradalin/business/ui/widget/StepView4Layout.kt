/*
 * Draws a four-stage progress indicator, with an icon and a label for each stage joined by three
 * connector views, and highlights the stages reached so far. The layout is inflated once when the
 * view is built. initStep must run before changeStep, because it stores the step list that
 * changeStep reads by list position. Colors are kept as resource IDs and resolved each time the
 * highlight is redrawn.
 */
package com.bradalin.business.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bradalin.business.R

/**
 * 分段式状态
 */
class StepView4Layout : LinearLayout {

    /**
     * Slots 0 to 3 hold one icon and one label per stage; v1 to v3 are the connectors between
     * neighbouring slots.
     */
    private var img0: ImageView? = null
    private var img1: ImageView? = null
    private var img2: ImageView? = null
    private var img3: ImageView? = null
    private var tv0: TextView? = null
    private var tv1: TextView? = null
    private var tv2: TextView? = null
    private var tv3: TextView? = null
    private var v1: View? = null
    private var v2: View? = null
    private var v3: View? = null
    /**
     * These fields hold color resource IDs, not ARGB values. textNowColor marks the current label,
     * textPressColor marks labels already passed and textNormalColor marks labels still ahead.
     */
    private var viewNormalColor = R.color.colorGrayC
    private var viewPressColor = R.color.colorOrange
    private var textNormalColor = R.color.colorGray9
    private var textNowColor = R.color.colorOrange
    private var textPressColor = R.color.colorBlack
    /**
     * This is set only by initStep, so calling changeStep first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var datas: List<StepDataBean>

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    /**
     * Inflating with this as the root attaches the children directly to this layout. findViewById
     * may return null, so every later write uses ?. and skips any slot whose ID is missing.
     */
    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_step_four, this)
        img0 = view.findViewById(R.id.iv_step4_0)
        img1 = view.findViewById(R.id.iv_step4_1)
        img2 = view.findViewById(R.id.iv_step4_2)
        img3 = view.findViewById(R.id.iv_step4_3)
        tv0 = view.findViewById(R.id.tv_step4_0)
        tv1 = view.findViewById(R.id.tv_step4_1)
        tv2 = view.findViewById(R.id.tv_step4_2)
        tv3 = view.findViewById(R.id.tv_step4_3)
        v1 = view.findViewById(R.id.v_step_1)
        v2 = view.findViewById(R.id.v_step_2)
        v3 = view.findViewById(R.id.v_step_3)
    }

    /**
     * This passes the current fields, so colors set by an earlier three-argument call stay in
     * effect.
     */
    fun initStep(datas: List<StepDataBean>) {
        initStep(datas, viewNormalColor, viewPressColor)
    }

    /**
     * viewNormalColor : R.color....
     * viewPressColor : R.color....
     */
    fun initStep(datas: List<StepDataBean>, viewNormalColor: Int, viewPressColor: Int) {
        this.datas = datas
        this.viewNormalColor = viewNormalColor
        this.viewPressColor = viewPressColor
        // Each entry is placed by its step field, not by its list position. Entries outside 0 to 3
        // are skipped, and when two entries share a step the later one wins.
        datas.forEach {
            when (it.step) {
                0 -> {
                    img0?.setImageResource(it.resId)
                    tv0?.text = it.text
                }
                1 -> {
                    img1?.setImageResource(it.resId)
                    tv1?.text = it.text
                }
                2 -> {
                    img2?.setImageResource(it.resId)
                    tv2?.text = it.text
                }
                3 -> {
                    img3?.setImageResource(it.resId)
                    tv3?.text = it.text
                }
            }
        }
        // Every initStep call resets the highlight to the first stage.
        changeStep(0)
    }

    /**
     * Reads datas by list position, so the list must have at least four entries, with position i
     * holding stage i. A shorter list throws IndexOutOfBoundsException, and a step outside 0 to 3
     * changes nothing. For example, changeStep(2) gives slots 0 to 2 their pressed icons and slot
     * 3 its normal icon, colors v1 and v2 with viewPressColor and leaves v3 normal.
     */
    fun changeStep(step: Int) {
        when (step) {
            0 -> {
                img0?.setImageResource(datas[step].resPressId)
                img1?.setImageResource(datas[step + 1].resId)
                img2?.setImageResource(datas[step + 2].resId)
                img3?.setImageResource(datas[step + 3].resId)
                tv0?.setTextColor(resources.getColor(textNowColor))
                tv1?.setTextColor(resources.getColor(textNormalColor))
                tv2?.setTextColor(resources.getColor(textNormalColor))
                tv3?.setTextColor(resources.getColor(textNormalColor))
                // At the first stage no connector is passed yet, so all three get the normal
                // color.
                v1?.setBackgroundColor(resources.getColor(viewNormalColor))
                v2?.setBackgroundColor(resources.getColor(viewNormalColor))
                v3?.setBackgroundColor(resources.getColor(viewNormalColor))
            }
            1 -> {
                img0?.setImageResource(datas[step - 1].resPressId)
                img1?.setImageResource(datas[step].resPressId)
                img2?.setImageResource(datas[step + 1].resId)
                img3?.setImageResource(datas[step + 2].resId)
                tv0?.setTextColor(resources.getColor(textPressColor))
                tv1?.setTextColor(resources.getColor(textNowColor))
                tv2?.setTextColor(resources.getColor(textNormalColor))
                tv3?.setTextColor(resources.getColor(textNormalColor))
                v1?.setBackgroundColor(resources.getColor(viewPressColor))
                v2?.setBackgroundColor(resources.getColor(viewNormalColor))
                v3?.setBackgroundColor(resources.getColor(viewNormalColor))
            }
            2 -> {
                img0?.setImageResource(datas[step - 2].resPressId)
                img1?.setImageResource(datas[step - 1].resPressId)
                img2?.setImageResource(datas[step].resPressId)
                img3?.setImageResource(datas[step + 1].resId)
                tv0?.setTextColor(resources.getColor(textPressColor))
                tv1?.setTextColor(resources.getColor(textPressColor))
                tv2?.setTextColor(resources.getColor(textNowColor))
                tv3?.setTextColor(resources.getColor(textNormalColor))
                v1?.setBackgroundColor(resources.getColor(viewPressColor))
                v2?.setBackgroundColor(resources.getColor(viewPressColor))
                v3?.setBackgroundColor(resources.getColor(viewNormalColor))
            }
            3 -> {
                img0?.setImageResource(datas[step - 3].resPressId)
                img1?.setImageResource(datas[step - 2].resPressId)
                img2?.setImageResource(datas[step - 1].resPressId)
                img3?.setImageResource(datas[step].resPressId)
                tv0?.setTextColor(resources.getColor(textPressColor))
                tv1?.setTextColor(resources.getColor(textPressColor))
                tv2?.setTextColor(resources.getColor(textPressColor))
                tv3?.setTextColor(resources.getColor(textNowColor))
                v1?.setBackgroundColor(resources.getColor(viewPressColor))
                v2?.setBackgroundColor(resources.getColor(viewPressColor))
                v3?.setBackgroundColor(resources.getColor(viewPressColor))
            }
        }
    }

    /**
     * resId is the icon for a stage not yet reached, and resPressId is the icon once it is reached
     * or current.
     */
    class StepDataBean(var step: Int,
                       var text: String,
                       var resId: Int,
                       var resPressId: Int)
}
