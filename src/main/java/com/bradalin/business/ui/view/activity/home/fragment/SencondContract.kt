/*
 * Declares the view callbacks for refresh, header counts, row data and status binding, plus the
 * presenter's single request for home data.
 */
package com.bradalin.business.ui.view.activity.home.fragment

import com.bradalin.business.entity.ex.ExHomeEntitiy
import com.fennonia.sugarlibrary.base.BaseIView

interface SencondContract {

    interface IView : BaseIView {

        fun onAutoRefresh()

        fun initData(upText: String, notText: String, examinText: String)

        fun bindData(data: MutableList<ExHomeEntitiy>)

        fun bindStatus(isCanNotifyRefresh: Boolean)

        fun onRefreshOver()
    }

    interface PView {

        fun getHomeData()

    }

}
