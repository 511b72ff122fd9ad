/*
 * Wraps a nullable list of OfflinUserEntity that stays null until assigned.
 */
package com.bradalin.business.entity.params

class OfflineUserData{
    var data:MutableList<OfflinUserEntity>?=null
}
