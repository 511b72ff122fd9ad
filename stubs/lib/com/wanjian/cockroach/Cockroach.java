// Stand-in for Cockroach (com.wanjian.cockroach), which no registry here serves: only the members
// this app calls. It takes over neither the main loop nor the uncaught exception handler, so
// crashes surface as they normally would.
package com.wanjian.cockroach;

import android.content.Context;

public final class Cockroach {
    private Cockroach() {
    }

    public static void install(Context context, ExceptionHandler exceptionHandler) {
    }
}
