// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib), which no registry here serves: only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.bean;

/** A list item with an index tag (the letter it is filed under). */
public abstract class BaseIndexBean {

    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }
}
