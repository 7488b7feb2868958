/*
 * Builds and runs the side dialog that lets the user pick a video quality from the levels a source
 * supports. loadData turns the integer levels into list entries with item types 94 and 93 for
 * levels 4 and 3, plus exactly one standard entry of type 92, 91 or 90. For logged-out users it
 * keeps only the entry that matches the current quality. initSelection and selectClarity mark the
 * entry for the current quality; they run after binding and again on each show. A click on an
 * entry reselects it, redraws the list, hands the value to the callback and closes the dialog.
 */
package com.dalsaria.dbmusic.business.dialog.clarity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.dialog.RightDialog;
import com.dalsaria.dbmusic.business.dialog.data.RightData;
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;

import app.core2.AppCore;
import app.core2.UserHelper;

import callback2.Consumer;

import clarity.ClarityRightItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClarityRightDialog extends RightDialog {
    public static final String TAG = "ClarityRightDialog";
    public static final String CLARITY_KEY = "clarity";
    /**
     * Tag given to entries that UserHelper reports as restricted under maxQuality.
     */
    public static final int VALUE_ONE = 1;
    /**
     * Tag for entries with no marker; ClarityItemView.updateTag hides the tag icon for this value.
     */
    public static final int NO_VALUE = -1;

    public List<Integer> supportQualities;
    public boolean trialMode;
    public int currentQuality;
    public int maxQuality;
    public Consumer<Integer> callback;
    public RightData rightData;

    public ClarityRightDialog(@NonNull Context context, List<Integer> supportQualities, boolean trialMode,
                              int currentQuality, Consumer<Integer> callback, int maxQuality) {
        super(context);
        this.callback = callback;
        this.supportQualities = supportQualities;
        this.trialMode = trialMode;
        this.currentQuality = currentQuality;
        this.maxQuality = maxQuality;
        XLog.d(TAG, "mSupportQualities:" + this.supportQualities + "; mCurrentQuality:" + currentQuality);
    }

    public static ClarityRightDialog newInstance(Context context, List<Integer> supportQualities, boolean trialMode,
                                                 int currentQuality, Consumer<Integer> callback, int maxQuality) {
        return new ClarityRightDialog(context, supportQualities, trialMode, currentQuality, callback, maxQuality);
    }

    @Override
    public String getDialogKey() {
        return CLARITY_KEY;
    }

    @Override
    public String getDialogTag() {
        return CLARITY_KEY;
    }

    /**
     * The tag depends only on isDefinitionRestricted(clarity, maxQuality): a restricted level gets
     * VALUE_ONE, any other gets NO_VALUE.
     */
    public final ClarityRightDataItem createItem(int type, String desc, int clarity) {
        ClarityRightDataItem clarityRightDataItem = new ClarityRightDataItem(type).setDesc(desc).setClarity(clarity);
        if (UserHelper.isDefinitionRestricted(clarity, maxQuality)) {
            clarityRightDataItem.setTag(VALUE_ONE);
        } else {
            clarityRightDataItem.setTag(NO_VALUE);
        }
        return clarityRightDataItem;
    }

    public final void initSelection() {
        int defaultQuality = AppCore.getInstance().getSettings().getDefaultQuality();
        // Any differing setting is replaced by currentQuality, so the value used is always
        // currentQuality, not the stored default.
        if (defaultQuality != currentQuality) {
            defaultQuality = currentQuality;
        }

        // 清晰度档位转换为列表项类型
        switch (defaultQuality) {
            case 1:
                defaultQuality = 91;
                break;
            case 2:
                defaultQuality = 92;
                break;
            case 3:
                defaultQuality = 93;
                break;
            case 4:
                defaultQuality = 94;
                break;
            default:
                defaultQuality = 90;

        }
        XLog.d(TAG, "initSelection defaultQuality:" + defaultQuality);
        int selectPosition = selectClarity(defaultQuality);
        // When no entry matched, for example before rightData is built, -1 is passed on as the
        // position.
        recyclerView.setSelectedPosition(selectPosition);
    }

    /**
     * For 94 or 93, only the entry with exactly that type is selected. For any other value, each
     * entry of type 90, 91 or 92 is selected, and loadData makes only one such entry, the standard
     * one. Example: currentQuality 2 maps to 92, so with items [94, 93, 92] the entry at position
     * 2 is selected and the others are cleared.
     */
    public final int selectClarity(Integer type) {
        int selectPosition = -1;
        if (rightData != null && rightData.getItems() != null) {
            List<RightDataItem> items = rightData.getItems();
            for (RightDataItem item : items) {
                if (item instanceof ClarityRightDataItem) {
                    ClarityRightDataItem clarityItem = (ClarityRightDataItem) item;
                    int itemType = clarityItem.getType();
                    XLog.d(TAG, "updateSelectClarity type:" + itemType);
                    XLog.d(TAG, "updateSelectClarity clarity:" + clarityItem.getClarity());

                    if (type == 94 || type == 93) {
                        if (itemType == type) {
                            selectPosition = items.indexOf(item);
                            clarityItem.setSelected(true);
                        } else {
                            clarityItem.setSelected(false);
                        }
                    } else {
                        if (itemType == 92 || itemType == 91 || itemType == 90) {
                            selectPosition = items.indexOf(item);
                            clarityItem.setSelected(true);
                        } else {
                            clarityItem.setSelected(false);
                        }
                    }
                }
            }
        }
        return selectPosition;
    }


    @Override
    public void loadData() {
        super.loadData();
        rightData = new RightData();
        rightData.setTitle(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity));
        List<RightDataItem> items = new ArrayList<>();
        rightData.setItems(items);

        RightDataItem last;
        boolean isUserLogin = UserHelper.isUserLoggedIn();
        // Walking supportQualities from the end lists higher levels first when the list is
        // ascending. Levels other than 4 and 3 add nothing here. Example: [1, 2, 3, 4] yields 94,
        // then 93.
        for (int i = supportQualities.size() - 1; i >= 0; i--) {
            Integer quality = supportQualities.get(i);
            boolean isDefinitionRestricted = UserHelper.isDefinitionRestricted(quality, maxQuality);
            switch (quality) {
                case 4:
                    // The trial label is used only when the level is restricted and no user is
                    // logged in. A logged-in user sees the plain label, while createItem still
                    // sets the tag from the restriction.
                    if (isDefinitionRestricted && !isUserLogin) {
                        items.add(createItem(94, ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_try_1080), quality));
                    } else {
                        items.add(createItem(94, ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_fhd), quality));
                    }
                    break;
                case 3:
                    if (isDefinitionRestricted && !isUserLogin) {
                        items.add(createItem(93, ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_try_720), quality));
                    } else {
                        items.add(createItem(93, ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_hd), quality));
                    }
                    break;
            }
        }

        int sdType = NO_VALUE;
        int sdQuality = 1;

        // The standard entry prefers level 2 (type 92), then level 1 (type 91), else type 90 with
        // quality 0.
        if (supportQualities.contains(2)) {
            sdType = 92;
            sdQuality = 2;
        }

        if (sdType == NO_VALUE && supportQualities.contains(1)) {
            sdType = 91;
            sdQuality = 1;
        }
        if (sdType == NO_VALUE) {
            sdType = 90;
            sdQuality = 0;
        }

        // A restricted standard level gets the trial label, but its tag is NO_VALUE in both
        // branches, so it never shows the tag icon.
        if (UserHelper.isDefinitionRestricted(sdQuality, maxQuality)) {
            last = new ClarityRightDataItem(sdType)
                    .setDesc(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_try_480))
                    .setTag(NO_VALUE).setClarity(sdQuality);
        } else {
            last = new ClarityRightDataItem(sdType)
                    .setDesc(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_sd))
                    .setTag(NO_VALUE).setClarity(sdQuality);
        }

        items.add(last);

        // A logged-out user keeps only the entry whose clarity equals currentQuality, and any item
        // that is not a ClarityRightDataItem is dropped. Example: levels [1, 2, 3, 4] with
        // currentQuality 3 leave just the 93 entry.
        if (!isUserLogin) {
            Iterator<RightDataItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                RightDataItem next = iterator.next();
                if (next instanceof ClarityRightDataItem) {
                    if (((ClarityRightDataItem) next).getClarity() != currentQuality) {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }
        }
        // If currentQuality matched no entry, the filter empties the list, so the standard entry
        // is put back to keep at least one row.
        if (items.size() == 0) {
            items.add(last);
        }
        // Binding comes before initSelection because the selection reads rightData's items and
        // sets the recycler position.
        bindData(rightData);
        initSelection();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (getAdapter() != null) {
            getAdapter().setKey(getDialogKey());
        }
        // Click order: mark the selection, redraw the rows, pass the clicked value to the callback
        // if one is set, then dismiss.
        adapter.register(ClarityRightDataItem.class, new ClarityRightItem(new Consumer<Integer>() {
            @Override
            public void call(Integer clarity) {
                selectClarity(clarity);
                adapter.notifyDataSetChanged();
                if (callback != null) {
                    callback.call(clarity);
                }
                dismiss();
            }
        }));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
        // Re-applies the selected position each time the dialog is shown.
        initSelection();
    }

}
