/*
 * Represents one titled, timed step whose type selects its multi-item view layout.
 */
package com.bradalin.business.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class DetailVStepEntity(val title: String, val time: String, var type: Int = 0, var isOver: Boolean) : MultiItemEntity {
    override val itemType: Int get() = type
}
