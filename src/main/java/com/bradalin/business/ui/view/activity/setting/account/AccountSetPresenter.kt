/*
 * Fetches the user's accounts through UserRep and hands them to the view. Both callbacks end the
 * view's refresh, so the spinner stops on either path.
 */
package com.bradalin.business.ui.view.activity.setting.account

import com.bradalin.business.core.subNext
import com.bradalin.business.net.rep.UserRep
import com.fennonia.sugarlibrary.base.presenter.BasePresenter

class AccountSetPresenter : BasePresenter<AccountSetContract.IView, UserRep>(),
    AccountSetContract.PView {
    override fun initRepository() {
        mModel = UserRep(mView)
    }

    override fun getUserIdInfo() {
        mModel.getUseridentity().subNext({
            mView?.finishRefresh()
        }, null, {
            mView?.bindData(it)
            mView?.finishRefresh()
        })

    }
}
