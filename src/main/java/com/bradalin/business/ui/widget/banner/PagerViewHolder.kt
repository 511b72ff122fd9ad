/*
 * Wraps one pager page. It looks up the iv_pager ImageView once at construction, and the
 * lookup throws if the inflated layout has no such view.
 */
package com.bradalin.business.ui.widget.banner

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bradalin.business.R

class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var ivPage: ImageView = itemView.findViewById(R.id.iv_pager)
}
