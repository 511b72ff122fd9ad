/*
 * When ARouter injects ExCarDetailActivity, this copies the "id" string extra from the launching
 * intent into its id field. If the extra is missing, the field keeps its current value, which is
 * normally the empty default.
 */
package com.bradalin.business.ui.view.activity.ex.car

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by the name "<Activity>$$ARouter$$Autowired"
class `ExCarDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ExCarDetailActivity
        substitute.id = substitute.intent.getStringExtra("id") ?: substitute.id
    }
}
