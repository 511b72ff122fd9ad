/*
 * All four fields are nullable, so isOrderManager may be null rather than false.
 */
package com.bradalin.business.entity

data class TitleType(
  var titleName: String?,
  var rightText: String?,
  var isOrderManager: Boolean?,
  var state: String?
)
