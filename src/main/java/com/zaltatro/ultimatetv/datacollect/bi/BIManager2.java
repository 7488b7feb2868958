/*
 * Declares operations for handling a task, creating a validator for a context and level, starting
 * an upload loop, and sending at once.
 */
package com.zaltatro.ultimatetv.datacollect.bi;

import android.content.Context;

import com.zaltatro.ultimatetv.datacollect.bi.task.BiTask;

import org.jetbrains.annotations.NotNull;

public interface BIManager2 {

    void handlerBIEvent(@NotNull BiTask task);

    @NotNull
    IBIDataValidator createBIDataValidator(@NotNull Context context, int biLevel);

    void startUploadLoop();

    void sendAtOnce();
}
