/*
 * data() wraps count, default 0, and refusalList, possibly null, into a new SystemMsgData cast to
 * T.
 */
package com.bradalin.business.entity.result

import com.bradalin.business.entity.SystemEntity
import com.bradalin.business.entity.SystemMsgData
import com.bradalin.business.net.AppResult

class SystemResult<T> : AppResult<T>() {
    var count: Int = 0;
    var refusalList: MutableList<SystemEntity>? = null
    override fun data(): T {
        return SystemMsgData(count,refusalList) as T
    }

}
