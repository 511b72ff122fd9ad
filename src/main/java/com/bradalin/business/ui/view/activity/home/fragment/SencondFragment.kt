/*
 * Shows a pull-to-refresh home list fed by SencondPresenter, above a three-tab pager of
 * CarExListFragment pages. init sets up the list, the refresh listener and the tabs. Every
 * refresh, whether the user pulls or fetchData starts it, asks both presenters for data. The
 * presenter then calls back bindData, bindStatus, initData and onRefreshOver. The fields
 * isCanNotifyRefresh and isFirst carry over between refreshes and decide whether a
 * HomeRefreshEvent is posted and what it says.
 */
package com.bradalin.business.ui.view.activity.home.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradalin.business.R
import com.bradalin.business.base.BaseCeoFragment
import com.bradalin.business.entity.event.HomeRefreshEvent
import com.bradalin.business.entity.ex.ExHomeEntitiy
import com.bradalin.business.ui.view.activity.carmanage.fragment.CarExListFragment
import com.bradalin.business.ui.view.activity.ex.customer.adpter.ExMainAdapter
import com.bradalin.business.ui.view.activity.system.msg.MsgContract
import com.bradalin.business.ui.view.activity.system.msg.MsgPresenter
import com.bradalin.business.ui.widget.FragmentAdapter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.rx.RxEventBus
import kotlinx.android.synthetic.main.fragment_sencond.*
import kotlinx.android.synthetic.main.fragment_sencond.view.*

@CreatePresenter(presenter = [SencondPresenter::class, MsgPresenter::class])
class SencondFragment : BaseCeoFragment(),SencondContract.IView,MsgContract.IView {

    @PresenterVariable
    internal var mPresenter: SencondPresenter? = null
    // Set to false at the end of every onRefresh, so only an event posted during the very first
    // refresh can carry isFirst = true.
    private var isFirst = true
    //当前tab位置
    private var position=0
    //全局tab标题
    private val mTitles = arrayOf("在售0","未上架0","审核0")

    //主页源
    var adapter : ExMainAdapter? = null
    // Filled by bindStatus from the home data's state; it stays false until that arrives, so the
    // first refresh posts no event.
    private var isCanNotifyRefresh: Boolean = false
    //消息
    @PresenterVariable
    internal var mMsgPresenter: MsgPresenter? = null

    override fun init(savedInstanceState: Bundle?) {
        // The adapter starts with no rows; bindData later replaces its whole list.
        adapter = ExMainAdapter(null)
        val linearLayoutManager= LinearLayoutManager(mContext)
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true

        rcv_sencond_home.layoutManager = linearLayoutManager

        rcv_sencond_home.adapter =adapter
        rcv_sencond_home.hasFixedSize()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_sencond_home).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_sencond_home).setOnRefreshListener {
            onRefresh()
        }
        // fragmentList is a getter, so each read builds three new fragments.
        requireView().cvp_sencond_home.setAdapter(FragmentAdapter(childFragmentManager, fragmentList))

        // A limit equal to the page count (3) keeps every tab page alive once created.
        requireView().cvp_sencond_home.offscreenPageLimit = fragmentList.size

        // Tabs show the placeholder counts from mTitles until initData replaces them.
        requireView().stl_sencond_list.setTabData(mTitles)
        requireView().stl_sencond_list.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(index: Int) {
                position=index
                requireView().cvp_sencond_home.setCurrentItem(index,true)
            }

            override fun onTabReselect(position: Int) {


            }

        })

    }
    // Page types 1, 2 and 3 follow the tab order of mTitles.
    private val fragmentList: List<Fragment>
        get() {
            val fragments: MutableList<Fragment> = ArrayList()
            fragments.add(CarExListFragment.newInstance(1, true))
            fragments.add(CarExListFragment.newInstance(2, true))
            fragments.add(CarExListFragment.newInstance(3, true))
            return fragments
        }


    // Asks for the unread message count and the home data. The HomeRefreshEvent goes out only
    // after the presenter has reported an enabled state.
    private fun onRefresh() {
        mMsgPresenter?.getMsg(0)
        mPresenter?.getHomeData()
        if (isCanNotifyRefresh) {
            RxEventBus.getInstance().post(HomeRefreshEvent(isFirst = isFirst, type = "SencondFragment"))
        }
        isFirst=false
    }

    override fun fetchData() {
        onRefresh()
    }

    override fun bindData(data: MutableList<ExHomeEntitiy>) {
       adapter?.setNewInstance(data)
    }

    // Called by the presenter once the home request ends, whether it gave data or not, so the
    // refresh indicator always stops.
    override fun onRefreshOver() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_sencond_home).finishRefresh()
    }

    // The three counts arrive through SencondPresenter's HomeGetiEvent handler and must line up
    // with the three pager pages.
    override fun initData(upText: String, notText: String, examinText: String) {
        requireView().stl_sencond_list.setTabData(arrayOf(upText,notText,examinText))
    }

    // autoRefresh fires the refresh listener set in init, which runs onRefresh.
    override fun onAutoRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_sencond_home).autoRefresh()
    }

    override fun bindStatus(isCanNotifyRefresh: Boolean) {
        this.isCanNotifyRefresh=isCanNotifyRefresh
    }

    // Only the unread count goes on to the list adapter.
    override fun bindMsg(redCount: Int, msgContent: String) {
        adapter?.bindMsg(redCount)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sencond
    }
}
