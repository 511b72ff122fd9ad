/*
 * Binds each NinePicEntity to one grid cell, which shows either an add placeholder that opens the
 * picker or a loaded image with a delete button. Clicks go to the single ChildViewListener set
 * through addListener. Calls use ?., so clicks made before a listener is set are dropped. The
 * library gets drag support from addDraggableModule, which returns a CeoDraggableModule.
 */
package com.bradalin.business.ui.view.activity.add.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bradalin.business.R
import com.bradalin.business.entity.NinePicEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AddNinePicAdapter :
    BaseQuickAdapter<NinePicEntity, BaseViewHolder>(R.layout.item_pic_add),
    DraggableModule {

    private var viewListener: ChildViewListener? = null

    fun addListener(viewListener: ChildViewListener) {
        this.viewListener = viewListener
    }

    override fun convert(holder: BaseViewHolder, item: NinePicEntity) {

        val chooseIv = holder.getView<ImageView>(R.id.iv_choose_img)

        val deleteIv = holder.getView<ImageView>(R.id.iv_add_delete)

        val addIv = holder.getView<ImageView>(R.id.iv_add_img)

        // Cell width is a third of the screen, so a 1080 px screen gives 360 px. Height is fixed
        // at 100 dp converted to pixels.
        val width = ScreenUtils.getScreenWidth() / 3

        val height = SizeUtils.dp2px(100f)

        addIv.layoutParams = LinearLayout.LayoutParams(width, height)

        // A placeholder entry shows only the choose icon. Real entries show the image and the
        // delete icon.
        if (item.isAddPic) {
            addIv.visibility = View.GONE
            deleteIv.visibility = View.GONE
            chooseIv.visibility = View.VISIBLE
            chooseIv.setOnClickListener {
                // adapterPosition is read when the click happens, not at bind time, so the index
                // stays current after items are dragged.
                viewListener?.addImg(holder.adapterPosition)
            }
        } else {
            Glide.with(context).load(item.url).into(addIv)

            addIv.visibility = View.VISIBLE
            deleteIv.visibility = View.VISIBLE
            chooseIv.visibility = View.GONE

            bindViewClickListener(holder, R.id.iv_add_delete)

            // The position is read at click time, so removal targets the item's current slot.
            deleteIv.setOnClickListener { viewListener?.remove(holder.adapterPosition) }
        }
    }

    /**
     * The library calls this to build its drag module. Returning CeoDraggableModule is what lets
     * callers cast draggableModule to that type.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return CeoDraggableModule(baseQuickAdapter)
    }

    interface ChildViewListener {
        fun addImg(position: Int)

        fun remove(position: Int)
    }
}
