// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib), which no registry here serves: only the members this app calls.
package com.mcxtzhang.indexlib.suspension;

/** A list item that may show a sticky section title. */
public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}
