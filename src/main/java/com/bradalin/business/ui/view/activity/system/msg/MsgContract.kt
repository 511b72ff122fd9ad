/*
 * The merchant's system messages (the platform's review refusals). Home pages implement IView for
 * the unread badge; the message screen implements ListView and also gets the rows of each page.
 */
package com.bradalin.business.ui.view.activity.system.msg

import com.bradalin.business.entity.SystemEntity
import com.fennonia.sugarlibrary.base.BaseIView

interface MsgContract {

    interface IView : BaseIView {
        fun bindMsg(redCount: Int, msgContent: String)
    }

    interface ListView : IView {
        fun finishRefresh()
        fun bindData(data: MutableList<SystemEntity>?, isRefresh: Boolean)
    }

    interface PView {
        fun getMsg(page: Int)
    }
}
