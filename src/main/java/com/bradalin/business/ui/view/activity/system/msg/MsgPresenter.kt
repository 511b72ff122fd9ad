/*
 * Fetches one page of system messages through a UserRep built around the view. Every view gets the
 * count and the newest message's content through bindMsg; the message screen (MsgContract.ListView)
 * also gets the page's rows, page 0 replacing the list, and has its indicators stopped either way.
 */
package com.bradalin.business.ui.view.activity.system.msg

import com.bradalin.business.core.subNext
import com.bradalin.business.net.rep.UserRep
import com.fennonia.sugarlibrary.base.presenter.BasePresenter

class MsgPresenter : BasePresenter<MsgContract.IView, UserRep>(), MsgContract.PView {

    override fun initRepository() {
        mModel = UserRep(mView)
    }

    override fun getMsg(page: Int) {
        mModel.getSystemMsg(page).subNext({
            (mView as? MsgContract.ListView)?.finishRefresh()
        }) {
            mView?.bindMsg(it.count, it.refusalList?.firstOrNull()?.content ?: "")
            (mView as? MsgContract.ListView)?.apply {
                bindData(it.refusalList, page == 0)
                finishRefresh()
            }
        }
    }
}
