/*
 * Pairs the registration upload presenter's calls with the view callbacks they lead to: uploadInfo
 * ends in changeStep or cleanUpload, and getCityList ends in bindCityData.
 */
package com.bradalin.business.ui.view.activity.reg

import com.bradalin.business.entity.CityEntity
import com.bradalin.business.entity.params.RegUploadEntity
import com.fennonia.sugarlibrary.base.BaseIView

interface RegUploadContract {
    interface PView {
        fun uploadInfo(params: RegUploadEntity)
        fun getCityList()

    }

    interface IView : BaseIView {
        fun changeStep(step: Int)
        fun cleanUpload()
        fun bindCityData(cityList: List<CityEntity>)
        fun upCallBack(bucket: Int, imageUrl: String)
    }
}
