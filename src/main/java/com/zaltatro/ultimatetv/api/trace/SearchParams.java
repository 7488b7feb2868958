package com.zaltatro.ultimatetv.api.trace;

import com.zaltatro.ultimatetv.datacollect.bi.params.BiParams;

import org.jetbrains.annotations.NotNull;

/**
 * The parameters of one search, as ApiTraceHelper.traceSearch writes them into the search's BI
 * record.
 */
public interface SearchParams {

    void applyTo(@NotNull BiParams searchRecord);
}
