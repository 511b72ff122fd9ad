/*
 * Defines how the car detail screen and its presenter talk: PView holds the requests, each keyed
 * by car id, and IView holds the callbacks that deliver the results back.
 */
package com.bradalin.business.ui.view.activity.cardetail

import com.bradalin.business.entity.CarDetailEntity
import com.bradalin.business.ui.view.activity.cardetail.adapter.CarOrderEntity
import com.haibin.calendarview.Calendar
import com.fennonia.sugarlibrary.base.BaseIView

interface CarDetailContract {
    interface IView : BaseIView {
        fun bindDetail(carDetail: CarDetailEntity?)
        fun finishRefresh()
        fun bindCarOrder(datas: MutableList<CarOrderEntity>?)
        /**
         * true after a delete, so the screen closes; false after other actions, so it reloads.
         */
        fun nextAction(isDelete: Boolean)
        fun onRefresh()
        fun bindDateMap(map: MutableMap<String, Calendar>)
    }

    interface PView {
        fun queryCarById(id: String)
        fun queryCarOrder(id: String)
        fun deleteCar(id: String)
        /**
         * type is the car's current status code, as the view passes it.
         */
        fun downCar(id: String,type:Int)
    }
}
