/*
 * A user record that exposes myType as its item type for multi-type list adapters.
 */
package com.bradalin.business.entity.ex

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 用户记录
 */
data class UserRecordEntity(
        val id: Int,
        val inquiryId: Int,
        val record: String?,
        val time: String,
        val timex: String,
        val type: Int,
        val myType:Int = 0
) : MultiItemEntity{
    override val itemType: Int get() {
        // Records built without myType default to 0, so they all share one view type.
        return myType
    }
}
