/*
 * Full-screen popup that lists cities in a RecyclerView next to an IndexBar. The IndexBar is given
 * the list's LinearLayoutManager and the pressed-letter textView. initView creates the adapter and
 * finds the views. bindListener and bindData go through these nullable fields, so calls made
 * before initView do nothing. bindData gives the same list to both the bar and the adapter.
 */
package com.bradalin.business.ui.widget.city.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradalin.business.R
import com.bradalin.business.entity.CityEntity
import com.bradalin.business.ui.widget.ceodialog.BaseCeoPopup
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar

/**
 * address select pop
 */
class CitySelectPop(context: Context) : BaseCeoPopup(
    context,
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT
) {
    private var rcy: RecyclerView? = null
    private var bar: IndexBar? = null
    private var textView: TextView? = null
    private var adapter: CitySelectAdapter? = null
    private var datas: List<CityEntity>? = null
    override fun getLayoutId(): Int = R.layout.pop_city_select

    override fun initView(inflate: View) {
        adapter = CitySelectAdapter()
        rcy = inflate.findViewById(R.id.rcy_pop_city)
        bar = inflate.findViewById(R.id.ibr_pop_city)
        textView = inflate.findViewById(R.id.tv_pop_city)
        val manager = LinearLayoutManager(context)
        rcy?.layoutManager = manager
        rcy?.adapter = adapter

        bar?.setmPressedShowTextView(textView)?.setNeedRealIndex(true)
            ?.setmLayoutManager(manager)
        inflate.findViewById<ImageView>(R.id.iv_pop_back).setOnClickListener {
            dismiss()
        }
    }

    fun bindListener(clickListener: CitySelectAdapter.CityCicikListener) {
        adapter?.bindListener(clickListener)
    }

    fun hasData(): Boolean {
        // True only after bindData has supplied a non-empty list. A null or empty list gives
        // false.
        return datas != null && datas?.isNotEmpty() == true
    }

    fun bindData(datas: List<CityEntity>) {
        this.datas = datas
        // The bar receives the same list and is redrawn before the adapter is refreshed.
        bar?.setmSourceDatas(datas)?.invalidate()
        adapter?.setNewInstance(datas as MutableList<CityEntity>)

    }
}
