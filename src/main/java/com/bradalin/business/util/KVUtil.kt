/*
 * The app's main key-value store (MMKV, initialised in CeoApplication.init) in its two forms,
 * getMainKv() and mainKv, and the wipe of the stored session.
 */
package com.bradalin.business.util

import com.tencent.mmkv.MMKV

fun getMainKv(): MMKV = MMKV.defaultMMKV()

val mainKv: MMKV
    @JvmName("mainKv") get() = getMainKv()

/**
 * Forgets the signed-in merchant: token, user, merchant roles and registration state.
 */
fun cleanUserData() {
    for (key in arrayOf("strToken", "jsonUser", "userIsrental", "userIsEx", "authUser", "authUserType")) {
        mainKv.removeValueForKey(key)
    }
}
