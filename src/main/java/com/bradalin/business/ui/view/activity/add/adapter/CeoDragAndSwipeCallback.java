/*
 * Limits drag and swipe in a RecyclerView backed by BaseDraggableModule. getMovementFlags decides
 * which rows may start a gesture, and onMove decides which rows a dragged row may enter. Both
 * block rows the adapter creates itself, and while hasAddPic is true they also block the last
 * position. Because the same rules apply in both, a row can neither be dragged from nor dropped
 * onto a blocked slot. The overridden setters store flags in this class's own fields, which
 * getMovementFlags reads.
 */
package com.bradalin.business.ui.view.activity.add.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.module.BaseDraggableModule;

import java.util.Objects;

public class CeoDragAndSwipeCallback extends DragAndSwipeCallback {
    /**
     * Defaults to true, so the final position stays locked until setHasAddPic(false) is called.
     */
    private boolean hasAddPic = true;
    /**
     * Drag is allowed in all four directions until setDragMoveFlags replaces it.
     */
    private int mDragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

    //滑出标记
    private int mSwipeMoveFlags = ItemTouchHelper.END;

    public CeoDragAndSwipeCallback(BaseDraggableModule baseDraggableModule) {
        super(baseDraggableModule);
    }

    @Override
    public void setDragMoveFlags(int dragMoveFlags) {
        mDragMoveFlags = dragMoveFlags;
    }

    @Override
    public void setSwipeMoveFlags(int swipeMoveFlags) {
        mSwipeMoveFlags = swipeMoveFlags;
    }

    public void setHasAddPic(boolean hasAddPic) {
        this.hasAddPic = hasAddPic;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        if (hasAddPic) {
            //原item组件不可拖拽不可移动
            if (isViewCreateByAdapter(viewHolder)
                || Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() - 1 == viewHolder.getLayoutPosition()) {
                // With 5 items, position 4 (count minus 1) gets zero flags, so it can be neither
                // dragged nor swiped.
                return makeMovementFlags(0, 0);
            }
        } else {
            //原item组件不可拖拽不可移动
            if (isViewCreateByAdapter(viewHolder)) {
                return makeMovementFlags(0, 0);
            }
        }
        // Every other row gets the stored flags; by default that is drag in any direction and
        // swipe toward the end edge.
        return makeMovementFlags(mDragMoveFlags, mSwipeMoveFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        if (hasAddPic) {
            if (isViewCreateByAdapter(target)
                || Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() - 1 == target.getLayoutPosition()) {
                // Refusing here stops an item from being dropped onto the last slot.
                return false;
            }
        } else {
            if (isViewCreateByAdapter(target)) {
                return false;
            }
        }

        // A move succeeds only between rows of the same view type.
        return source.getItemViewType() == target.getItemViewType();
    }

    /**
     * Any of these four types excludes the row as a gesture source and as a move target.
     */
    private boolean isViewCreateByAdapter(RecyclerView.ViewHolder holder) {

        // view types the adapter itself creates (header, load more, footer, empty)
        int type = holder.getItemViewType();
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.LOAD_MORE_VIEW
            || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW;
    }
}
