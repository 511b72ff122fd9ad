/*
 * Drives the car detail screen by loading a car's details and its orders through
 * MerChantRepository, and by sending delete and status-change requests for that car. Results reach
 * the view only through mView, which may be null. An order list also yields a merged date map for
 * the calendar. A CarDetailRefresh event from a price update or an offline order makes the view
 * reload.
 */
package com.bradalin.business.ui.view.activity.cardetail

import com.bradalin.business.core.subNext
import com.bradalin.business.entity.event.CarDetailRefresh
import com.bradalin.business.net.rep.MerChantRepository
import com.bradalin.business.util.getBetweenDaysMap
import com.haibin.calendarview.Calendar
import com.hjq.toast.ToastUtils
import com.fennonia.sugarlibrary.base.presenter.BasePresenter
import com.fennonia.sugarlibrary.rx.SugarHandleSubscriber

class CarDetailPresenter : BasePresenter<CarDetailContract.IView, MerChantRepository>(), CarDetailContract.PView {
    override fun initRepository() {
        mModel = MerChantRepository(mView)
        // Events with any other where value are dropped, with no toast and no reload.
        subscribeEvent(CarDetailRefresh::class.java, object : SugarHandleSubscriber<CarDetailRefresh>() {
            override fun onNext(value: CarDetailRefresh) {
                if (value.where == "UpdatePricePresenter") {
                    ToastUtils.show("价格修改成功，数据刷新...")
                    mView?.onRefresh()
                }
                if (value.where == "CarRentalOfflinePresenter") {
                    ToastUtils.show("线下订单生成成功，数据刷新...")
                    mView?.onRefresh()
                }
            }
        })
    }

    override fun queryCarById(id: String) {
        // All three callbacks call finishRefresh, so the refresh ends whichever one runs.
        mModel.queryCarDetail(id).subNext({
            mView?.finishRefresh()
        }, {
            mView?.finishRefresh()
        }) {
            mView?.bindDetail(it)
            mView?.finishRefresh()
        }
    }

    override fun queryCarOrder(id: String) {
        mModel.queryCarOrder(id).subNext({
            mView?.bindCarOrder(null)
        }) {
            mView?.bindCarOrder(it.toMutableList())
            // An empty list skips bindDateMap, so the view keeps its previous date map.
            if (it.isNotEmpty())  {
                val map = HashMap<String, Calendar>()
                it.forEach {
                    // If two orders produce the same key, the value from the later order is kept.
                    map.putAll(getBetweenDaysMap(it?.pickupacarTime, it?.returncarTime))
                }
                mView?.bindDateMap(map)
            }


        }
    }

    override fun deleteCar(id: String) {
        mModel.deleteCar(id).subNext({

        }) {
            // Only this callback reaches the view; the empty one leaves the view without a call.
            mView?.nextAction(true)
        }

    }

    override fun downCar(id: String , type : Int) {
        mModel.carPaction(id,type).subNext({

        }) {
            mView?.nextAction(false)
        }
    }
}
