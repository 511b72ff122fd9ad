// Stand-in for cycleviewpager2 (com.wangpeiyuan.cycleviewpager2), which no registry here serves: only the members this app calls.
package com.wangpeiyuan.cycleviewpager2.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Pager adapter over the real items: one page per item. */
public abstract class CyclePagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getRealItemCount();

    public abstract void onBindRealViewHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        return getRealItemCount();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindRealViewHolder(holder, position);
    }
}
