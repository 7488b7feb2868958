/*
 * Carries the inputs of a keyword search and copies them into a BI record through applyTo. The
 * search key and search type are required, while the referring page, page title and extra text are
 * optional. applyTo writes the key and type every time, but it calls the setter for an optional
 * value only when that value is non-null.
 */
package com.zaltatro.ultimatetv.api.trace;

import kotlin.jvm.internal.Intrinsics;

import com.zaltatro.ultimatetv.datacollect.bi.params.BiParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeywordSearchParam implements SearchParams {
    /**
     * Optional numeric ids. applyTo writes them to the record as decimal strings.
     */
    private Integer refPage;
    private Integer pageTitle;
    private String searchKey;
    private String searchType;
    private String extra;

    /**
     * Primary constructor. The shorter constructors delegate to it, and it rejects a null
     * searchKey or searchType with Kotlin's parameter-null exception.
     */
    public KeywordSearchParam(@Nullable Integer refPage, @Nullable Integer pageTitle, @NotNull String searchKey, @NotNull String searchType, @Nullable String extra) {
        Intrinsics.checkNotNullParameter(searchKey, "searchKey");
        Intrinsics.checkNotNullParameter(searchType, "searchType");
        this.refPage = refPage;
        this.pageTitle = pageTitle;
        this.searchKey = searchKey;
        this.searchType = searchType;
        this.extra = extra;
    }

    @Override
    public void applyTo(@NotNull BiParams searchRecord) {
        Intrinsics.checkNotNullParameter(searchRecord, "searchRecord");
        // The search key goes into the page-id slot and the search type into the event-id slot.
        searchRecord.setPageId(searchKey);
        searchRecord.setEventId(searchType);
        Number refPageValue = refPage;
        // A null refPage skips the setter, so the record keeps whatever refPage it held before. A
        // value of 3 is written as "3".
        if (refPageValue != null) {
            searchRecord.setRefPage(String.valueOf(refPageValue.intValue()));
        }
        Number pageTitleValue = pageTitle;
        if (pageTitleValue != null) {
            searchRecord.setPageTitle(String.valueOf(pageTitleValue.intValue()));
        }
        String extraValue = extra;
        if (extraValue != null) {
            searchRecord.setExtra(extraValue);
        }
    }

    /**
     * Delegates with extra set to null. The null checks that follow repeat the ones the primary
     * constructor has already run.
     */
    public KeywordSearchParam(@Nullable Integer refPage, @Nullable Integer pageTitle, @NotNull String searchKey, @NotNull String searchType) {
        this(refPage, pageTitle, searchKey, searchType, (String)null);
        Intrinsics.checkNotNullParameter(searchKey, "searchKey");
        Intrinsics.checkNotNullParameter(searchType, "searchType");
    }

    /**
     * Delegates with refPage, pageTitle and extra all null, so applyTo writes only the page id and
     * the event id.
     */
    public KeywordSearchParam(@NotNull String searchKey, @NotNull String searchType) {
        this((Integer)null, (Integer)null, searchKey, searchType, (String)null);
        Intrinsics.checkNotNullParameter(searchKey, "searchKey");
        Intrinsics.checkNotNullParameter(searchType, "searchType");
    }
}
