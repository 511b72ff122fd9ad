// Stand-in for ARouter's runtime (com.alibaba.android.arouter, arouter-api), whose route discovery
// cannot run under Robolectric: only the members this app's files call.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/** A route path plus the extras to start it with. */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    /** Starts the route from the application context (adding FLAG_ACTIVITY_NEW_TASK). */
    public Object navigation() {
        return navigation(null);
    }

    /** Starts the route from context; a non-Activity context gets FLAG_ACTIVITY_NEW_TASK. */
    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
