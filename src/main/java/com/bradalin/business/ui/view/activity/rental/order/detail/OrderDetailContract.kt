/*
 * Pairs the order detail screen's view, which binds order data and ends refreshes, with its
 * presenter, which fetches details and posts status changes.
 */
package com.bradalin.business.ui.view.activity.rental.order.detail

import com.bradalin.business.entity.RentalOrderEntity
import com.fennonia.sugarlibrary.base.BaseIView

interface OrderDetailContract {
    interface IView : BaseIView {
        fun loadData()
        fun bindDetail(detail: RentalOrderEntity?)
        fun finishRefresh()
    }

    interface PView {
        fun getDetail(id: String)
        /**
         * The state argument is the target status code as a string, built by
         * OrderDetailActivity.userAction.
         */
        fun changeCarStatus(state: String, orderId: String)
    }
}
