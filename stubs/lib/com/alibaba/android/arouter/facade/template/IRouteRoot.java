// Stand-in for ARouter's runtime (com.alibaba.android.arouter, arouter-api), whose route discovery
// cannot run under Robolectric: only the members this app's files call.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

/** A generated root: puts each route group's name and its group class into the map. */
public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
