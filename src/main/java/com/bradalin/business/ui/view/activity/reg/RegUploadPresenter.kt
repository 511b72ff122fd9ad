/*
 * Sends the registration form through MerChantRepository and reports back to the view: failure
 * hides the loading dialog, clears the upload and shows the error message, and success moves to
 * step 3. City lists go straight to bindCityData.
 */
package com.bradalin.business.ui.view.activity.reg

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.core.subNext
import com.bradalin.business.entity.params.RegUploadEntity
import com.bradalin.business.net.rep.MerChantRepository
import com.google.gson.Gson
import com.fennonia.sugarlibrary.base.presenter.BasePresenter

class RegUploadPresenter : BasePresenter<RegUploadContract.IView, MerChantRepository>(),
    RegUploadContract.PView {
    override fun initRepository() {
        mModel = MerChantRepository(mView)
    }

    override fun uploadInfo(params: RegUploadEntity) {
        // The JSON is built only for the debug log, and examine receives the entity itself.
        val jsonUserInfos = Gson().toJson(params)
        LogUtils.d("uploadInfo--$jsonUserInfos")

        mModel.examine(params).subNext({
            mView.hideDialogLoading()
            mView.cleanUpload()
            ToastUtils.showShort("上传失败:${it.message}")
        }) {

            mView.changeStep(3)
        }
    }
    override fun getCityList() {
        mModel.getCityList().subNext {
            mView?.bindCityData(it)
        }
    }
}
