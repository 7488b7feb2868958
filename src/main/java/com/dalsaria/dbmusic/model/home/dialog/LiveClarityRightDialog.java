/*
 * Right-side dialog for choosing video clarity. loadData builds the options from values given at
 * construction: with tryMode false it shows a single type-4 item whose text depends on the current
 * clarity; otherwise it walks the available clarities from last to first, adds items for values 4
 * and 3, and ends with a default item picked by ClarityHelper. The item matching the clarity field
 * is marked on load and again on show. A click marks the chosen item, passes its value to the
 * callback and closes the dialog.
 */
package com.dalsaria.dbmusic.model.home.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.RightDialog;
import com.dalsaria.dbmusic.business.dialog.clarity.ClarityRightDataItem;
import com.dalsaria.dbmusic.business.dialog.data.RightData;
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.ClarityHelper;

import java.util.ArrayList;
import java.util.List;

import clarity.ClarityRightItem;

import callback2.Consumer;

import app.core2.UserHelper;

public class LiveClarityRightDialog extends RightDialog {
    /**
     * Used as both dialog tag and key, and set as the adapter's dialog type in initAdapter.
     */
    public static final String TYPE_NAME = "live_clarity";
    /**
     * Tag values attached to each item; in the lists built by loadData, only a value-4 item for a
     * user who is not VIP gets TAG_ENABLED.
     */
    public static final int TAG_ENABLED = 1;
    public static final int TAG_DISABLED = -1;

    public Consumer<Integer> callback;
    /**
     * The clarity given at construction; syncSelection always marks this value, so show marks it
     * again even after another item was clicked.
     */
    public int clarity;
    /**
     * Read from the last index to the first, so items appear in reverse list order; must be
     * non-null when tryMode is true.
     */
    public List<Integer> clarities;
    public boolean tryMode;
    public RightData rightData;

    public static LiveClarityRightDialog newInstance(Context context, List<Integer> clarities, boolean tryMode, int clarity, Consumer<Integer> callback) {
        return new LiveClarityRightDialog(context, clarities, tryMode, clarity, callback);
    }

    public LiveClarityRightDialog(@NonNull Context context, List<Integer> clarities, boolean tryMode, int clarity, Consumer<Integer> callback) {
        super(context);
        this.callback = callback;
        this.clarities = clarities;
        this.tryMode = tryMode;
        this.clarity = clarity;
    }

    @Override
    public String getDialogTag() {
        return TYPE_NAME;
    }

    @Override
    public String getDialogKey() {
        return TYPE_NAME;
    }

    /**
     * 设置选中定位
     */
    public final void syncSelection() {
        int nowPosition = selectClarity(clarity);
        recyclerView.setSelectedPosition(nowPosition);
    }

    /**
     * 判断清晰度
     */
    public final int selectClarity(Integer clarity) {
        // Marks every item whose type equals clarity and clears the others, returning the index of
        // the last match, or -1 when none matches or no data is loaded yet.
        int position = -1;
        if (rightData != null && rightData.getItems() != null) {
            List<RightDataItem> rightDataItems = rightData.getItems();
            for (RightDataItem rightDataItem : rightDataItems) {
                if (rightDataItem instanceof ClarityRightDataItem) {
                    ClarityRightDataItem clarityDataItem = ((ClarityRightDataItem) rightDataItem);
                    if (clarityDataItem.getType() == clarity) {
                        position = rightDataItems.indexOf(rightDataItem);
                        clarityDataItem.setSelected(true);
                    } else {
                        clarityDataItem.setSelected(false);
                    }
                }
            }
        }
        return position;
    }

    @Override
    public void loadData() {
        super.loadData();

        rightData = new RightData();
        rightData.setTitle(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity));
        List<RightDataItem> items = new ArrayList<>();
        rightData.setItems(items);
        //体验 模式
        if (!tryMode) {
            int descRes;
            // Example: clarity 3 picks the 720 text, and any value other than 4 or 3 falls to the
            // 480 text; the item's type is still 4, so syncSelection marks it only when clarity is
            // 4.
            if (clarity == 4) {
                descRes = R.string.mv_player_switch_clarity_try_1080;
            } else if (clarity == 3) {
                descRes = R.string.mv_player_switch_clarity_try_720;
            } else {
                descRes = R.string.mv_player_switch_clarity_try_480;
            }
            items.add(new ClarityRightDataItem(4).setDesc(ResourceUtils2.getStringSafe(descRes)).setTag(TAG_DISABLED));
        } else {
            // Example: clarities [1, 3, 4] yields items 4 and 3 in that order, then the default
            // item; values other than 4 and 3 add nothing in this loop.
            for (int i = clarities.size() - 1; i >= 0; i--) {
                Integer val = clarities.get(i);
                // 如果是超清
                if (val == 4) {
                    // 如果是vip用户
                    if (UserHelper.isCurrentUserVip()) {
                        items.add(
                                new ClarityRightDataItem(val).setDesc(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_fhd)).setTag(TAG_DISABLED)
                        );
                    } else {
                        items.add(
                                new ClarityRightDataItem(val).setDesc(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_fhd)).setTag(TAG_ENABLED)
                        );
                    }
                }
                // 如果是高清
                else if (val == 3) {
                    items.add(
                            new ClarityRightDataItem(val).setDesc(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_hd)).setTag(TAG_DISABLED)
                    );
                }
            }
            //默认
            Integer defaultCLarity = ClarityHelper.getDefaultClarity(clarities);
            // Always appended last with the sd text, whatever value ClarityHelper returned, so it
            // can share a type with an item added above.
            items.add(
                    new ClarityRightDataItem(defaultCLarity).setDesc(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_sd)).setTag(TAG_DISABLED)
            );
        }

        bindData(rightData);
        // Must follow bindData so the mark lands on the list just built.
        syncSelection();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (getAdapter() != null) {
            getAdapter().setDialogType(getDialogTag());
        }
        adapter.register(
                ClarityRightDataItem.class,
                new ClarityRightItem(new Consumer<Integer>() {
                    @Override
                    public void call(@NonNull Integer val) {
                        // Marks the clicked value for this display only; the clarity field keeps
                        // its original value.
                        selectClarity(val);
                        adapter.notifyDataSetChanged();

                        if (callback != null) {
                            callback.call(val);
                        }
                        dismiss();
                    }
                })
        );

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();

        // Re-marks the construction-time clarity each time the dialog is shown.
        syncSelection();
    }

}
