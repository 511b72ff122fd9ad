// Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: only the members this app calls.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

/** A WebView meant for nested scrolling parents; here a plain WebView. */
public class NestedScrollAgentWebView extends WebView {

    public NestedScrollAgentWebView(Context context) {
        super(context);
    }
}
