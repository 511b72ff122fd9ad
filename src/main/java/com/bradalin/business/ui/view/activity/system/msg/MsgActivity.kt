/*
 * Lists the merchant's system messages (the platform's review refusals) as a pull-to-refresh list
 * with load-more. A refresh asks the presenter for page 0 and a load-more for the next page; the
 * presenter answers with bindData, which replaces the list for page 0 and otherwise appends, and
 * with finishRefresh. An empty page turns load-more off.
 */
package com.bradalin.business.ui.view.activity.system.msg

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.SystemEntity
import com.bradalin.business.ui.view.activity.system.msg.adapter.MsgAdapter
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import kotlinx.android.synthetic.main.activity_msg.*

@CreatePresenter(presenter = [MsgPresenter::class])
class MsgActivity : FitBarActivity(), MsgContract.ListView {

    @PresenterVariable
    internal var mPresenter: MsgPresenter? = null
    private var adapter: MsgAdapter? = null

    // Zero-based page number; page 0 replaces the list.
    private var page: Int = 0

    override fun init(savedInstanceState: Bundle?) {
        tb_sys_msg.setTitle("系统消息")
        tb_sys_msg.setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }
        })
        adapter = MsgAdapter()
        rcy_sys_msg.layoutManager = LinearLayoutManager(this)
        rcy_sys_msg.adapter = adapter
        adapter?.setEmptyView(R.layout.item_type_no_80)

        srl_sys_msg.setEnableLoadMore(false)
        srl_sys_msg.setOnRefreshListener { onRefresh() }
        srl_sys_msg.setOnLoadMoreListener {
            page++
            mPresenter?.getMsg(page)
        }
    }

    private fun onRefresh() {
        page = 0
        mPresenter?.getMsg(page)
    }

    override fun loadData() {
        onRefresh()
    }

    override fun bindData(data: MutableList<SystemEntity>?, isRefresh: Boolean) {
        if (isRefresh) {
            adapter?.setNewInstance(data)
        } else if (!data.isNullOrEmpty()) {
            adapter?.addData(data)
        }
        srl_sys_msg.setEnableLoadMore(!data.isNullOrEmpty())
    }

    // The count is shown by the home badge; this screen shows the rows instead.
    override fun bindMsg(redCount: Int, msgContent: String) {
    }

    override fun finishRefresh() {
        srl_sys_msg.finishRefresh()
        srl_sys_msg.finishLoadMore()
    }

    override fun getContentView(): Int {
        return R.layout.activity_msg
    }
}
