/*
 * Carries the inputs of a slot-based search and copies them into a BI record through applyTo. The
 * query becomes the page id and the search type becomes the event id. The optional slot array and
 * page title are written only when they are non-null.
 */
package com.zaltatro.ultimatetv.api.trace;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import com.zaltatro.ultimatetv.datacollect.bi.params.BiParams;
import com.zaltatro.ultimatetv.entity.Slot;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SlotSearchParam implements SearchParams {
    private String searchType;
    private String query;
    /**
     * Optional. applyTo writes it as Arrays.toString, which builds the text from each Slot's
     * toString, so an empty array becomes "[]".
     */
    private Slot[] slots;
    private String pageTitle;

    public SlotSearchParam(@NotNull String searchType, @NotNull String query, @Nullable Slot[] slots, @Nullable String pageTitle) {
        Intrinsics.checkNotNullParameter(searchType, "searchType");
        Intrinsics.checkNotNullParameter(query, "query");
        this.searchType = searchType;
        this.query = query;
        this.slots = slots;
        this.pageTitle = pageTitle;
    }

    @Override
    public void applyTo(@NotNull BiParams searchRecord) {
        Intrinsics.checkNotNullParameter(searchRecord, "searchRecord");
        searchRecord.setPageId(query);
        searchRecord.setEventId(searchType);
        Slot[] slotsValue = slots;
        if (slotsValue != null) {
            // The slot list is written into the refPage slot. A null array skips the setter, so
            // the record keeps its previous refPage.
            searchRecord.setRefPage(Arrays.toString(slotsValue));
        }
        String pageTitleValue = pageTitle;
        if (pageTitleValue != null) {
            searchRecord.setPageTitle(pageTitleValue);
        }
    }

    /**
     * Delegates with a null pageTitle, so applyTo leaves the record's page title unchanged. Unlike
     * the primary constructor, it also rejects a null slot array.
     */
    public SlotSearchParam(@NotNull String searchType, @NotNull String query, @NotNull Slot[] slotArray) {
        this(searchType, query, slotArray, (String)null);
        Intrinsics.checkNotNullParameter(searchType, "searchType");
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(slotArray, "slotArray");
    }
}
