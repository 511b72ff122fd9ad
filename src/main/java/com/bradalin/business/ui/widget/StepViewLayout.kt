/*
 * Draws a three-stage progress indicator, with an icon and a label for each stage and two
 * connector views between them, and highlights the stages up to the chosen one. Stages are
 * numbered 1 to 3, but the step list is read from position 0. initStep has to be called before
 * changeStep.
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

class StepViewLayout : LinearLayout {

    private var img1: ImageView? = null
    private var img2: ImageView? = null
    private var img3: ImageView? = null
    private var tv1: TextView? = null
    private var tv2: TextView? = null
    private var tv3: TextView? = null
    /**
     * v1 joins stages 1 and 2, and v2 joins stages 2 and 3.
     */
    private var v1: View? = null
    private var v2: View? = null
    /**
     * These are color resource IDs resolved in changeStep. No color is kept for the current stage,
     * so its label shares textPressColor with the stages already passed.
     */
    private var viewNormalColor = R.color.colorGrayC
    private var viewPressColor = R.color.colorOrange
    private var textNormalColor = R.color.colorGray9
    private var textPressColor = R.color.colorBlack
    /**
     * This is set only by initStep, so calling changeStep earlier throws.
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
     * Missing IDs leave their slots null, and the ?. calls then skip them.
     */
    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_step, this)
        img1 = view.findViewById(R.id.iv_step_1)
        img2 = view.findViewById(R.id.iv_step_2)
        img3 = view.findViewById(R.id.iv_step_3)
        tv1 = view.findViewById(R.id.tv_step_1)
        tv2 = view.findViewById(R.id.tv_step_2)
        tv3 = view.findViewById(R.id.tv_step_3)
        v1 = view.findViewById(R.id.view_step_1)
        v2 = view.findViewById(R.id.view_step_2)
    }

    /**
     * The current color fields are passed on, so colors from an earlier three-argument call are
     * kept.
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
        // Entries are placed by their step field. Step 0 and values above 3 are ignored, and the
        // last duplicate wins.
        datas.forEach {
            when (it.step) {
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
        // Every initStep call resets the highlight to stage 1.
        changeStep(1)
    }

    /**
     * Stage s is read from datas[s - 1], so the list needs at least three entries, with stage 1
     * first. Fewer entries throw IndexOutOfBoundsException, and other step values leave the view
     * as it is. For example, changeStep(2) presses icons 1 and 2, keeps icon 3 normal and colors
     * only v1 with viewPressColor.
     */
    fun changeStep(step: Int) {
        when (step) {
            1 -> {
                img1?.setImageResource(datas[step - 1].resPressId)
                img2?.setImageResource(datas[step].resId)
                img3?.setImageResource(datas[step + 1].resId)
                tv1?.setTextColor(resources.getColor(textPressColor))
                tv2?.setTextColor(resources.getColor(textNormalColor))
                tv3?.setTextColor(resources.getColor(textNormalColor))
                v1?.setBackgroundColor(resources.getColor(viewNormalColor))
                v2?.setBackgroundColor(resources.getColor(viewNormalColor))
            }
            2 -> {
                img1?.setImageResource(datas[step - 2].resPressId)
                img2?.setImageResource(datas[step - 1].resPressId)
                img3?.setImageResource(datas[step].resId)
                tv1?.setTextColor(resources.getColor(textPressColor))
                tv2?.setTextColor(resources.getColor(textPressColor))
                tv3?.setTextColor(resources.getColor(textNormalColor))
                v1?.setBackgroundColor(resources.getColor(viewPressColor))
                v2?.setBackgroundColor(resources.getColor(viewNormalColor))
            }
            3 -> {
                img1?.setImageResource(datas[step - 3].resPressId)
                img2?.setImageResource(datas[step - 2].resPressId)
                img3?.setImageResource(datas[step - 1].resPressId)
                tv1?.setTextColor(resources.getColor(textPressColor))
                tv2?.setTextColor(resources.getColor(textPressColor))
                tv3?.setTextColor(resources.getColor(textPressColor))
                v1?.setBackgroundColor(resources.getColor(viewPressColor))
                v2?.setBackgroundColor(resources.getColor(viewPressColor))
            }
        }
    }

    /**
     * resId is shown before a stage is reached, and resPressId is shown once it is reached.
     */
    class StepDataBean(var step: Int,
                       var text: String,
                       var resId: Int,
                       var resPressId: Int)
}
