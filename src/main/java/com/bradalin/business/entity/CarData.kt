/*
 * Bundles nullable titleName strings, a pressPosition index and a state; any may be null.
 */
package com.bradalin.business.entity

data class CarData(
        var titleName: MutableList<String>?,
        var pressPosition: Int?,
        var state: String?)
