/*
 * Shows two order lists, built from OrderListFragment with types 1 and 2, in a pager switched by a
 * segmented control, with the title bar's left button going back. The segment listener and the
 * pager share the selected index. Every resume except the first posts an OnResumeNotifyEvent
 * tagged "OrderActivity" on the event bus.
 */
package com.bradalin.business.ui.view.activity.rental.order

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.event.OnResumeNotifyEvent
import com.bradalin.business.ui.view.activity.rental.order.fragment.OrderListFragment
import com.bradalin.business.ui.widget.FragmentAdapter
import com.bradalin.business.ui.widget.SegmaViewLayout
import com.fennonia.sugarlibrary.rx.RxEventBus
import kotlinx.android.synthetic.main.activity_order.*

class OrderActivity:FitBarActivity(){

    // Selected page index, starting at 0, shared by the pager and the segment labels.
    private var position: Int = 0
    // Makes onResume skip the event on the first resume, which follows setup.
    private var isFirst = true
    override fun init(savedInstanceState: Bundle?) {

        cvp_car_order.adapter = FragmentAdapter(supportFragmentManager,getFragmentList())
        // The limit equals the page count, 2, so neither list is released while switching.
        cvp_car_order.offscreenPageLimit = getFragmentList().size
        cvp_car_order.setCurrentItem(position, true)
        title_car_order.setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }

        })
        svl_car_order.setType(true)
        initData("已接单0", "历史订单0")
        svl_car_order.setListener(object : SegmaViewLayout.SegmaViewChangeListener {
            override fun changePosition(position: Int) {
                // Stored so later initData calls keep the segment the user picked.
                this@OrderActivity.position = position
                cvp_car_order.setCurrentItem(position, true)
            }

        })
    }

    override fun loadData() {

    }

    // Passes an empty middle label and keeps the current selection while the texts change.
    fun initData(upText: String, examinText: String) {
        svl_car_order.initData(upText, "", examinText, position)
    }

    override fun getContentView(): Int = R.layout.activity_order

    private fun getFragmentList(): List<Fragment> {
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(OrderListFragment.newInstance(1))
        fragmentList.add(OrderListFragment.newInstance(2))
        return fragmentList
    }

    override fun onResume() {
        super.onResume()
        if (!isFirst) {
            RxEventBus.getInstance().post(OnResumeNotifyEvent("OrderActivity"))
        }
        isFirst = false
    }
}
