/*
 * Sets CarDetailActivity.carId from the intent's "id" extra. CarDetailActivity runs this through
 * ARouterUtils.injectActivity at the start of init.
 */
package com.bradalin.business.ui.view.activity.cardetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by the name "<Activity>$$ARouter$$Autowired"
class `CarDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? =null
    override fun inject(target: Any?) {
        serializationService= ARouter.getInstance().navigation(SerializationService::class.java)
        val substituteTarget = target as CarDetailActivity
        // A missing extra becomes an empty string, so carId is never null.
        substituteTarget.carId=substituteTarget.intent.getStringExtra("id") ?: ""

    }
}
