// Stand-in for ARouter's runtime (com.alibaba.android.arouter, arouter-api), whose route discovery
// cannot run under Robolectric: only the members this app's files call.
package com.alibaba.android.arouter.facade.template;

/** A generated "&lt;Target&gt;$$ARouter$$Autowired" class: copies a target's extras into its fields. */
public interface ISyringe {
    void inject(Object target);
}
