// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib), which no registry here serves: only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.bean;

/** An index item whose tag comes from the text {@link #getTarget()} returns. */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    /** The text the item is indexed by (e.g. a city name). */
    public abstract String getTarget();
}
