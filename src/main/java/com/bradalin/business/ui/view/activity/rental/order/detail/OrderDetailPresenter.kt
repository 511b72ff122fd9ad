/*
 * Fetches one order's detail and changes an order's status through the repository; the view stops
 * its refresh whichever way a detail load ends.
 */
package com.bradalin.business.ui.view.activity.rental.order.detail

import com.bradalin.business.core.subNext
import com.bradalin.business.net.rep.MerChantRepository
import com.fennonia.sugarlibrary.base.presenter.BasePresenter

class OrderDetailPresenter :BasePresenter<OrderDetailContract.IView, MerChantRepository>(),OrderDetailContract.PView {

    override fun initRepository() {
        mModel = MerChantRepository(mView)
    }

    override fun getDetail(id: String) {
        mModel.getOrderDetail(id).subNext({ mView?.finishRefresh() }) {
            mView?.finishRefresh()
            mView?.bindDetail(it)
        }
    }

    override fun changeCarStatus(state: String,orderId:String) {
        // The repository takes the order id before the state, the reverse of this method's
        // parameters; only a successful change makes the view reload.
        mModel.changeOrderStatus(orderId,state).subNext({  }) {
            mView?.loadData()
        }
    }
}
