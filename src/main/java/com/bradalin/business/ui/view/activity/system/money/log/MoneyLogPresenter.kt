/*
 * Fetches the withdrawal list through a UserRep built around the view and reports the result back
 * to that view.
 */
package com.bradalin.business.ui.view.activity.system.money.log

import com.bradalin.business.core.subNext
import com.bradalin.business.net.rep.UserRep
import com.fennonia.sugarlibrary.base.presenter.BasePresenter

class MoneyLogPresenter : BasePresenter<MoneyLogContract.IView, UserRep>(), MoneyLogContract.PView {

    override fun initRepository() {
        mModel = UserRep(mView)
    }

    override fun getList() {
        // The first callback only stops the refresh indicator. The second also passes the list on,
        // so refreshing ends whichever one runs.
        mModel.getWithdrawalList().subNext(
                {
                    mView?.finishRefresh()
                }
        ) {
            mView?.finishRefresh()
            mView?.bindData(it)
        }
    }
}
