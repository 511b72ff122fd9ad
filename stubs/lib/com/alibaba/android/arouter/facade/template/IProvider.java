// Stand-in for ARouter's runtime (com.alibaba.android.arouter, arouter-api), whose route discovery
// cannot run under Robolectric: only the members this app's files call.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/** A service reachable through ARouter.navigation(Class); init runs once, when it is first made. */
public interface IProvider {
    void init(Context context);
}
