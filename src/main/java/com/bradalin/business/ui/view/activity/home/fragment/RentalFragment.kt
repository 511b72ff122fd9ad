/*
 * Shows the rental home screen: a pull-to-refresh list of home entries above a pager of three car
 * list pages, switched by a segmented header. Each refresh, whether from the first fetch or a
 * pull, asks the rental presenter for home data and the message presenter for messages, and may
 * broadcast a HomeRefreshEvent. The presenters report back through the view callbacks, which fill
 * the adapter, set the header counts, stop the refresh and set the notify flag.
 */
package com.bradalin.business.ui.view.activity.home.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradalin.business.R
import com.bradalin.business.base.BaseCeoFragment
import com.bradalin.business.entity.RentalHomeMultiEntity
import com.bradalin.business.entity.event.HomeRefreshEvent
import com.bradalin.business.ui.view.activity.carmanage.fragment.CarListFragment
import com.bradalin.business.ui.view.activity.home.adapter.RentalHomeAdapter
import com.bradalin.business.ui.view.activity.system.msg.MsgContract
import com.bradalin.business.ui.view.activity.system.msg.MsgPresenter
import com.bradalin.business.ui.widget.FragmentAdapter
import com.bradalin.business.ui.widget.SegmaViewLayout
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.rx.RxEventBus
import kotlinx.android.synthetic.main.fragment_rental.*

/**
 * 租赁主页
 */
@CreatePresenter(presenter = [RentalPresenter::class, MsgPresenter::class])
class RentalFragment : BaseCeoFragment(), RentalContract.IView, MsgContract.IView {

    @PresenterVariable
    internal var mPresenter: RentalPresenter? = null
    @PresenterVariable
    internal var mMsgPresenter: MsgPresenter? = null
    private var adapter: RentalHomeAdapter? = null
    private var position: Int = 0
    // True only until the first onRefresh finishes, so only an event posted during that first
    // refresh carries true; if notifying is off then, no event ever carries true.
    private var isFirst = true
    // Starts false, so refreshes post no event until the presenter enables it through bindStatus.
    private var isCanNotifyRefresh = false


    override fun init(savedInstanceState: Bundle?) {
        adapter = RentalHomeAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        rcv_rental_home.layoutManager = layoutManager
        rcv_rental_home.adapter = adapter
        rcv_rental_home.hasFixedSize()

        // 关闭上拉加载更多
        srl_rental_home.setEnableLoadMore(false)

        // 刷新
        srl_rental_home.setOnRefreshListener { onRefresh() }
        // 初始化viewpager
        cvp_rental_home.adapter = FragmentAdapter(childFragmentManager, getFragmentList())
        // Keeps all three pages alive off screen so that switching segments does not recreate
        // them; only the size of this second list is used.
        cvp_rental_home.offscreenPageLimit = getFragmentList().size

        // 初始化对应的车辆状态数量
        initData("已上架0", "未上架0", "审核0")

        // A header tap moves the pager and stores the index, so later count updates keep that
        // segment selected.
        svl_car_home.setListener(object : SegmaViewLayout.SegmaViewChangeListener {

            override fun changePosition(position: Int) {
                changeItem(position)
            }

        })

    }

    /**
     * 改变页面内容
     */
    private fun changeItem(position: Int) {

        this.position = position

        cvp_rental_home.setCurrentItem(position, true)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_rental
    }


    override fun fetchData() {

        onRefresh()


    }

    /**
     * 重新拉取首页接口，刷新全部数据
     */
    private fun onRefresh() {
        // The home list and the message data reload together; a null presenter simply skips its
        // request.
        mPresenter?.getHomeRentalData("1")
        mMsgPresenter?.getMsg(0)


        if (isCanNotifyRefresh) {
            // 当前的列表页还要通知其他页面刷新
            RxEventBus.getInstance().post(HomeRefreshEvent(isFirst, "RentalFragment"))
        }

        // Cleared after the first refresh whether or not an event was posted.
        isFirst = false
    }

    /**
     * 绑定主页数据
     */
    override fun bindHomeData(data: List<RentalHomeMultiEntity>) {
        adapter?.setNewInstance(data.toMutableList())
    }

    /**
     *  初始化主页列表页头部各状态车辆数量
     */
    override fun initData(upText: String, notText: String, examinText: String) {
        // Passes the stored position so that redrawing the counts keeps the segment the user
        // picked.
        svl_car_home.initData(upText, notText, examinText, position)
    }

    override fun onAutoRefresh() {
        // Starts the refresh animation; the listener set in init then runs onRefresh.
        srl_rental_home.autoRefresh()
    }

    override fun bindStatus(isCanNotifyRefresh: Boolean) {
        this.isCanNotifyRefresh = isCanNotifyRefresh
    }

    override fun onRefreshOver() {
        // onRefresh never ends the refresh itself, so the presenter must call this to stop the
        // spinner.
        srl_rental_home.finishRefresh()
    }

    /**
     * 获取三个车辆列表页
     */
    private fun getFragmentList(): MutableList<Fragment> {
        val list = arrayListOf<Fragment>()
        // List order sets pager indexes 0 to 2, which are the positions changeItem receives from
        // the header.
        list.add(CarListFragment.newInstance(1, true))
        list.add(CarListFragment.newInstance(2, true))
        list.add(CarListFragment.newInstance(3, true))

        return list
    }

    override fun bindMsg(redCount: Int, msgContent: String) {
        // Forwards only the unread count to the list adapter.
        adapter?.bindMsg(redCount)
    }

}
