/*
 * Copies the launching Intent's "entityJson" string extra into AddExActivity.entityJson when
 * ARouter calls inject with that activity.
 */
package com.bradalin.business.ui.view.activity.add.ex

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by the "$$ARouter$$Autowired" class-name suffix
class `AddExActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target.
        val substitute = target as AddExActivity
        // getStringExtra returns null when the extra is absent, which leaves entityJson as it was.
        substitute.entityJson = substitute.intent.getStringExtra("entityJson") ?: substitute.entityJson
    }
}
