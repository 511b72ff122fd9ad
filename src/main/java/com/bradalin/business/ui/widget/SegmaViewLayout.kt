/*
 * Shows three text segments, highlights exactly one, and reports taps to a listener. Construction
 * inflates the layout, builds an active (orange) and a normal (f9) background for each segment,
 * and selects index 1. Every selection change, whether from a tap or from initData, goes through
 * changePosition, which resets all segments before painting one. In two-segment mode the middle
 * view is hidden and index 1 is drawn on the last view.
 */
package com.bradalin.business.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.bradalin.business.R
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.fennonia.sugarlibrary.image.utils.DensityUtil

import org.jetbrains.anko.backgroundDrawable

class SegmaViewLayout : LinearLayout {

    constructor(context: Context) : super(context){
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
     * Looked up by id in initView; the safe calls skip any view the inflated layout lacks.
     */
    private var upView : BLTextView? = null
    private var notView : BLTextView? = null
    private var examinView : BLTextView? = null
    /**
     * Null until setListener is called, so taps before then only change the highlight.
     */
    private var changeListener : SegmaViewChangeListener? = null
    private var isTwoType : Boolean = false
    private fun initView(context: Context){
        // With this as the root, the layout is attached here and the returned view is this layout,
        // so the lookups search its new children.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_type_sgma_layout, this)
        upView = itemView.findViewById(R.id.btv_sgma_up)
        notView = itemView.findViewById(R.id.btv_sgma_not)
        examinView = itemView.findViewById(R.id.btv_sgma_examine)

        // The first and last segments get the same two 4dp radii in opposite argument slots, while
        // the middle segment gets none; each active/normal pair differs only in fill colour.
        drawable1Active = DrawableCreator.Builder()
            .setCornersRadius(DensityUtil.dip2px(context,4f).toFloat(),0f,DensityUtil.dip2px(context,4f).toFloat(),0f)
            .setSolidColor(context.resources.getColor(R.color.colorOrange))
            .build()
        drawable1Normal = DrawableCreator.Builder()
            .setCornersRadius(DensityUtil.dip2px(context,4f).toFloat(),0f,DensityUtil.dip2px(context,4f).toFloat(),0f)
            .setSolidColor(context.resources.getColor(R.color.colorf9))
            .build()
        drawable2Active = DrawableCreator.Builder()
            .setCornersRadius(0f)
            .setSolidColor(context.resources.getColor(R.color.colorOrange))
            .build()
        drawable2Normal = DrawableCreator.Builder()
            .setCornersRadius(0f)
            .setSolidColor(context.resources.getColor(R.color.colorf9))
            .build()
        drawable3Active = DrawableCreator.Builder()
            .setCornersRadius(0f,DensityUtil.dip2px(context,4f).toFloat(),0f,DensityUtil.dip2px(context,4f).toFloat())
            .setSolidColor(context.resources.getColor(R.color.colorOrange))
            .build()
        drawable3Normal = DrawableCreator.Builder()
            .setCornersRadius(0f,DensityUtil.dip2px(context,4f).toFloat(),0f,DensityUtil.dip2px(context,4f).toFloat())
            .setSolidColor(context.resources.getColor(R.color.colorf9))
            .build()
        // Must run after the six drawables exist, or the backgrounds set here would be null.
        // isTwoType is still false here, so the middle segment starts highlighted.
        changePosition(1)

        upView?.setOnClickListener {
            changePosition(0)
            changeListener?.changePosition(0)
        }
        notView?.setOnClickListener {
            changePosition(1)
            changeListener?.changePosition(1)
        }
        // This always reports 2, even in two-segment mode, where index 1 also highlights this
        // view.
        examinView?.setOnClickListener {
            changePosition(2)
            changeListener?.changePosition(2)
        }
    }

    fun setListener(changeListener: SegmaViewChangeListener){
        this.changeListener = changeListener
    }

    /**
     * Only toggles visibility and does not repaint, so a highlight on the middle segment stays on
     * it while it is hidden, until changePosition runs again, for example through initData.
     */
    public fun setType(isTwoType: Boolean){
        this.isTwoType = isTwoType
        if(isTwoType){
            notView?.visibility = View.GONE
        }else{
            notView?.visibility = View.VISIBLE
        }
    }

    public fun initData(upText : String,notText : String,examinText : String,position : Int){
        upView?.setText(upText)
        notView?.setText(notText)
        examinView?.setText(examinText)
        if(isTwoType){
            notView?.visibility = View.GONE
        }else{
            notView?.visibility = View.VISIBLE
        }

        // Example: with isTwoType true, initData(a, b, c, 1) hides the middle view and paints the
        // last one orange with white text.
        changePosition(position)
    }
    /**
     * initView runs in the constructor bodies, after these null initializers, so the drawables it
     * assigns are not overwritten.
     */
    private var drawable1Active : Drawable? = null
    private var drawable1Normal : Drawable? = null
    private var drawable2Active : Drawable? = null
    private var drawable2Normal : Drawable? = null
    private var drawable3Active : Drawable? = null
    private var drawable3Normal : Drawable? = null

    /**
     * Paints position 0, 1 or 2 as active. Any other value leaves all three segments in the normal
     * black-on-f9 state.
     */
    private fun changePosition(position: Int){
        upView?.setTextColor(context.resources.getColor(R.color.colorBlack))
        notView?.setTextColor(context.resources.getColor(R.color.colorBlack))
        examinView?.setTextColor(context.resources.getColor(R.color.colorBlack))
        upView?.backgroundDrawable = drawable1Normal
        notView?.backgroundDrawable = drawable2Normal
        examinView?.backgroundDrawable = drawable3Normal
        when(position){
            0 -> {
                upView?.setTextColor(context.resources.getColor(R.color.colorWhite))
                upView?.backgroundDrawable = drawable1Active
            }
            1 -> {
                // With only two segments the middle one is hidden, so the last one is highlighted
                if(isTwoType){
                    examinView?.setTextColor(context.resources.getColor(R.color.colorWhite))
                    examinView?.backgroundDrawable = drawable3Active
                }
                else{
                    notView?.setTextColor(context.resources.getColor(R.color.colorWhite))
                    notView?.backgroundDrawable = drawable2Active
                }
            }
            2 ->{
                examinView?.setTextColor(context.resources.getColor(R.color.colorWhite))
                examinView?.backgroundDrawable = drawable3Active
            }
        }
    }

    /**
     * Receives the tapped index 0, 1 or 2 after the highlight has already been repainted.
     */
    public interface SegmaViewChangeListener{
        fun changePosition(position: Int)
    }
}
