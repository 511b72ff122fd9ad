/*
 * Forwards each activity request to MerChantRepository, which is built with the view, and routes
 * every result back through IView callbacks by subscribing with subNext.
 */
package com.bradalin.business.ui.view.activity.setting.account.detail

import com.bradalin.business.core.subNext
import com.bradalin.business.entity.params.AccountUpEntity
import com.bradalin.business.net.rep.MerChantRepository
import com.fennonia.sugarlibrary.base.presenter.BasePresenter
import java.io.File

class AccountDetailPresenter : BasePresenter<AccountDetailContract.IView, MerChantRepository>(), AccountDetailContract.PView {
    override fun initRepository() {
        mModel = MerChantRepository(mView)
    }

    /**
     * The first subNext lambda reports false and the end lambda reports true, so the reported
     * value depends on which of the two subNext invokes.
     */
    override fun uploadUserHead(file: File, type: Int) {
        mModel
            .uploadHeadOnly(file, type)
            .subNext({ mView?.uploadBack(false); }, end = {
                mView?.uploadBack(true)
            })
    }

    override fun getCityList() {
        mModel
            .getCityList()
            .subNext { mView?.bindCityData(it.toMutableList()) }
    }

    override fun updateUser(upEntity: AccountUpEntity) {
        mModel
            .updateInfo(upEntity)
            .subNext {
                // Runs for each value the update stream emits, which tells the activity to toast
                // and close.
                mView?.upOver()
            }
    }


}
