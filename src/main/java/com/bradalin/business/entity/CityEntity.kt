/*
 * One city of the city list; the A-Z index bar groups cities by the pinyin of city.
 */
package com.bradalin.business.entity

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean

data class CityEntity(var city: String = "") : BaseIndexPinyinBean() {
    override fun getTarget(): String = city
}
