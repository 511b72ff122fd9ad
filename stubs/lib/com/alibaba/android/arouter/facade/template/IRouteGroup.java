// Stand-in for ARouter's runtime (com.alibaba.android.arouter, arouter-api), whose route discovery
// cannot run under Robolectric: only the members this app's files call.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/** A generated group: puts each of its routes into the map, keyed by path. */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
