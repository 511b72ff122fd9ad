/*
 * Backs a cycle ViewPager2 with a mutable list of picture strings. Each page inflates the
 * fragment_image_pager layout into a PagerViewHolder, and binding loads the picture at the real
 * position into its image with Glide.
 */
package com.bradalin.business.ui.widget.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bradalin.business.R
import com.wangpeiyuan.cycleviewpager2.adapter.CyclePagerAdapter

class BannerImagePageAdapter : CyclePagerAdapter<PagerViewHolder>() {

    /**
     * Set from the parent on every onCreateViewHolder, so binding can only work after at least one
     * holder has been created.
     */
    lateinit var context :Context
    var pictures : MutableList<String> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_image_pager, parent, false)
        return PagerViewHolder(view)
    }

    /**
     * Reports the size of pictures, and an empty list gives zero. Positions passed to
     * onBindRealViewHolder index straight into pictures, so they must stay below this count.
     */
    override fun getRealItemCount(): Int {
        return pictures.size
    }

    override fun onBindRealViewHolder(holder: PagerViewHolder, position: Int) {
        Glide.with(context).load(pictures[position]).into(holder.ivPage)
    }
}
