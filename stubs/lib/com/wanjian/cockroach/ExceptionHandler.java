// Stand-in for Cockroach (com.wanjian.cockroach), which no registry here serves: only the members
// this app calls or overrides.
package com.wanjian.cockroach;

/** The callbacks an app gives {@link Cockroach#install}. */
public abstract class ExceptionHandler {
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    protected abstract void onBandageExceptionHappened(Throwable throwable);

    protected abstract void onEnterSafeMode();

    protected void onMayBeBlackScreen(Throwable e) {
    }
}
