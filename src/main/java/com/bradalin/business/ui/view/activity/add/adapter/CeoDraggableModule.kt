/*
 * Installs a CeoDragAndSwipeCallback as the drag callback and wraps it in a new ItemTouchHelper.
 * setHasAddPic then forwards the add-placeholder flag to that callback.
 */
package com.bradalin.business.ui.view.activity.add.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule

class CeoDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>) :
    BaseDraggableModule(baseQuickAdapter) {

    init {
        // The callback must be assigned first, because the ItemTouchHelper below is built from it.
        itemTouchHelperCallback = CeoDragAndSwipeCallback(this)
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
    }

    fun setHasAddPic(hasAddPic:Boolean) {
        // The cast holds because init always stores a CeoDragAndSwipeCallback here.
        (itemTouchHelperCallback as CeoDragAndSwipeCallback).setHasAddPic(hasAddPic)

    }

}
