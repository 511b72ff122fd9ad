/*
 * Fetches one car's detail through MerChantRepository and hands it to the view, and sends the
 * take-down and sale actions for the same id. initRepository has to set mModel before any other
 * method runs, because each of them calls it.
 */
package com.bradalin.business.ui.view.activity.ex.car

import com.bradalin.business.core.subNext
import com.bradalin.business.net.rep.MerChantRepository
import com.fennonia.sugarlibrary.base.presenter.BasePresenter

class ExCarDetailPresenter : BasePresenter<ExCarDetailContract.IView, MerChantRepository>(),
    ExCarDetailContract.PView {
    override fun initRepository() {
        mModel = MerChantRepository(mView)
    }

    override fun getData(id: String) {

        // Both callbacks end the refresh, so the indicator stops on either path; only the second,
        // which receives the detail, binds it to the view.
        mModel.getExCarDetail(id).subNext({
            mView?.finishRefresh()
        }) {
            mView?.finishRefresh()
            mView?.bindData(it)
        }
    }

    override fun downCar(id: String, type: Int) {
        mModel.carExPaction(id, type).subNext({

        }) {
            mView?.onRefresh()
        }
    }

    override fun offCar(id: String) {
        mModel.saleOut(id).subNext({

        }) {
            mView?.onBack()
        }
    }
}
