/*
 * Holds a nullable titleName and num plus a non-null isWaitSure flag.
 */
package com.bradalin.business.entity

data class SubTitle(
    var titleName: String?,
    var num: Int?,
    var isWaitSure: Boolean
)
