/*
 * Sends the edited entity through MerChantRepository. On success it broadcasts a car-detail
 * refresh event and then tells the view, in that order.
 */
package com.bradalin.business.ui.view.activity.update

import com.bradalin.business.core.subNext
import com.bradalin.business.entity.CarDetailEntity
import com.bradalin.business.entity.event.CarDetailRefresh
import com.bradalin.business.net.rep.MerChantRepository
import com.fennonia.sugarlibrary.base.presenter.BasePresenter
import com.fennonia.sugarlibrary.rx.RxEventBus

class UpdatePricePresenter : BasePresenter<UpdatePriceContract.IView, MerChantRepository>(), UpdatePriceContract.PView {


    override fun initRepository() {
        mModel = MerChantRepository(mView)
    }

    override fun update(carDetailEntity: CarDetailEntity?) {
        // A null entity sends nothing, so upSuccess is never called and the screen stays open.
        carDetailEntity?.let {
            mModel.updatePrice(it).subNext(UpdatePriceErrorHandler) {
                // The string tag marks this presenter as the source for subscribers listening for
                // CarDetailRefresh.
                RxEventBus.getInstance().post(CarDetailRefresh("UpdatePricePresenter"))
                mView.upSuccess()
            }
        }
    }
}
