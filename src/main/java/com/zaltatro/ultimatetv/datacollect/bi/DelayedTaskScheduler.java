/*
 * Declares posting a Kotlin no-argument callback either directly or after a given delay.
 */
package com.zaltatro.ultimatetv.datacollect.bi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface DelayedTaskScheduler {
    void post(@NotNull Function0<Unit> runnable);
    void postDelayed(long delay, @NotNull Function0<Unit> runnable);
}
