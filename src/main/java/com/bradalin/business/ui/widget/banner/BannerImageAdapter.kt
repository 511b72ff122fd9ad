/*
 * Feeds a list of picture strings to a youth Banner. Each page is a full-size, center-cropped
 * ImageView built in code, and binding loads that page's picture into it through the sugar
 * library's load extension.
 */
package com.bradalin.business.ui.widget.banner

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fennonia.sugarlibrary.util.image.load
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(pictures: MutableList<String>) : BannerAdapter<String, BannerImageAdapter.BanerViewHolder>(pictures){
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BanerViewHolder {
        val imageView  = ImageView(parent?.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BanerViewHolder(imageView)
    }

    override fun onBindView(holder: BanerViewHolder?, data: String?, position: Int, size: Int) {
       // A null picture is skipped and the view is left unchanged. The cast to ImageView holds
       // because onCreateHolder only ever creates ImageViews.
       data?.let {
           (holder?.itemView as ImageView).load(data)
       }
    }

    class BanerViewHolder(view: ImageView) : RecyclerView.ViewHolder(view)
}
