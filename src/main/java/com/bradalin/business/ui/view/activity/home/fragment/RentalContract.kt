/*
 * Pairs a view and a presenter for the rental home screen: the presenter fetches home data by a
 * type string, then drives the view's binding and refresh callbacks.
 */
package com.bradalin.business.ui.view.activity.home.fragment

import com.bradalin.business.entity.RentalHomeMultiEntity
import com.fennonia.sugarlibrary.base.BaseIView

interface RentalContract {

    interface IView : BaseIView {
        /**
         * 绑定出租主页数据
         */
        fun bindHomeData(data: List<RentalHomeMultiEntity>): Unit

        /**
         *  初始化主页列表页头部各状态车辆数量
         */
        fun initData(upText: String, notText: String, examinText: String): Unit

        /**
         * 触发自动刷新
         */
        fun onAutoRefresh(): Unit

        /**
         * 绑定刷新时是否通知其他页面刷新的flag
         */
        fun bindStatus(isCanNotifyRefresh: Boolean): Unit

        /**
         * 主动结束刷新
         */
        fun onRefreshOver(): Unit

    }

    /**
     * The fragment requests data here with a type string and receives every result back through
     * IView.
     */
    interface PView {
        /**
         * 获取首页数据
         */
        fun getHomeRentalData(type: String): Unit


    }

}
