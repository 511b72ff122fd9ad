/*
 * Drives the offline car rental screen through MerChantRepository: it fetches an app token, turns
 * a car's orders into a string-keyed Calendar map for the view, and creates offline orders.
 * Creating an order first adds the driver to a locally cached JSON list. It then sends the request
 * and, on success, posts CarDetailRefresh before calling createSuccess.
 */
package com.bradalin.business.ui.view.activity.rental.offline

import com.bradalin.business.core.subNext
import com.bradalin.business.entity.event.CarDetailRefresh
import com.bradalin.business.entity.params.OfflinUserEntity
import com.bradalin.business.entity.params.OfflineOrderEntity
import com.bradalin.business.entity.params.OfflineUserData
import com.bradalin.business.net.rep.MerChantRepository
import com.bradalin.business.util.getBetweenDaysMap
import com.bradalin.business.util.mainKv
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.fennonia.sugarlibrary.base.presenter.BasePresenter
import com.fennonia.sugarlibrary.rx.RxEventBus

class CarRentalOfflinePresenter : BasePresenter<CarRentalOfflineContract.IView, MerChantRepository>(),
    CarRentalOfflineContract.PView {
    override fun initRepository() {
        mModel = MerChantRepository(mView)
    }
    override fun getToken() {

        mModel.getAppToken().subNext {
            mView?.bindToken(it)
        }
    }
    override fun queryCarOrder(id: String) {
        mModel.queryCarOrder(id).subNext({

        }) {
            // A null or empty list never reaches bindDateMap; otherwise each order's
            // getBetweenDaysMap result is merged, and on a repeated key the later order's Calendar
            // wins.
            if (!it.isNullOrEmpty()) {
                val resultMap = mutableMapOf<String, Calendar>()
                it.forEach {
                    resultMap.putAll(
                        getBetweenDaysMap(
                            it?.pickupacarTime,
                            it?.returncarTime
                        )
                    )
                }
                mView?.bindDateMap(resultMap)
            }
        }
    }

    override fun createOrder(addEntity: OfflineOrderEntity) {

        //新建下线
        val usersJson = mainKv.decodeString("jsonOfflineUsers", "")
        var users = OfflineUserData()
        // An empty cache string skips parsing, and a null parse result falls back to a fresh
        // OfflineUserData.
        if (usersJson.isNotEmpty()) {
            users = Gson().fromJson(usersJson, OfflineUserData::class.java) ?: OfflineUserData()
        }
        if (users.data.isNullOrEmpty()) {
            users.data = ArrayList()
        }
        // Each call appends the driver again with the flag false and no duplicate check; the list
        // is saved before generateOrder runs, so it is kept even if the request fails.
        users.data?.add(OfflinUserEntity(addEntity.driverName, addEntity.driverPhone, false))
        //存缓存本地
        mainKv.encode("jsonOfflineUsers", Gson().toJson(users))

        mModel.generateOrder(addEntity).subNext {
            RxEventBus.getInstance().post(CarDetailRefresh("CarRentalOfflinePresenter"))
            mView?.createSuccess()
        }
    }
}
