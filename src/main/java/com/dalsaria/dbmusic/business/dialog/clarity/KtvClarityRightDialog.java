/*
 * Builds the KTV quality picker, where each entry's item type is the raw quality level itself
 * instead of a mapped type. loadData adds an entry for each supported level 4 or 3, then always a
 * standard entry whose level comes from ClarityHelper.getSdQuality, and binds the list.
 * initSelection then marks the entry for currentQuality and falls back to the standard entry when
 * none matches. Clicking an entry saves it as the KTV default in the AppCore settings, reselects
 * it, redraws the list, calls back and dismisses. No restriction or login filter is applied, and
 * every entry carries the NO_VALUE tag.
 */
package com.dalsaria.dbmusic.business.dialog.clarity;

import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.dialog.RightDialog;
import com.dalsaria.dbmusic.business.dialog.data.RightData;
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.utils.ClarityHelper;

import app.core2.AppCore;

import callback2.Consumer;

import clarity.ClarityRightItem;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :   ktv清晰度
 */
public class KtvClarityRightDialog extends RightDialog {
    public static final String TAG = "KtvClarityRightDialog";

    public static final String KTV_CLARITY_KEY = "ktvClarity";
    public static final int NO_VALUE = -1;

    public List<Integer> supportQualities;
    public int currentQuality;
    public Consumer<Integer> callback;
    public RightData rightData;

    public KtvClarityRightDialog(@NonNull Context context, List<Integer> supportQualities,
                                 int currentQuality, Consumer<Integer> callback) {
        super(context);
        this.callback = callback;
        this.supportQualities = supportQualities;
        this.currentQuality = currentQuality;
        XLog.d(TAG, "mSupportQualities:" + this.supportQualities + "; mCurrentQuality:" + currentQuality);
    }


    public static KtvClarityRightDialog newInstance(Context context, List<Integer> supportQualities, int currentQuality,
                                                    Consumer<Integer> callback) {
        return new KtvClarityRightDialog(context, supportQualities, currentQuality, callback);
    }

    @Override
    public String getDialogKey() {
        return KTV_CLARITY_KEY;
    }

    @Override
    public String getDialogTag() {
        return KTV_CLARITY_KEY;
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public final void initSelection() {
        int defaultQuality = AppCore.getInstance().getSettings().getKtvMvDefaultQuality();
        // A differing stored default is replaced by currentQuality, so currentQuality always
        // decides the selection.
        if (defaultQuality != currentQuality) {
            defaultQuality = currentQuality;
        }
        // No mapping is done here: the level is compared directly with item types, which loadData
        // sets to the raw levels.
        int selectPosition = updateSelectClarity(defaultQuality);
        recyclerView.setSelectedPosition(selectPosition);
    }

    /**
     * Selects the entry whose type equals the given level and clears the rest. If none matches,
     * the last entry is selected instead. Example: items [4, 3, sd] with level 5 select position
     * 2. Returns -1 only when rightData or its item list is missing.
     */
    public final int updateSelectClarity(Integer quality) {
        if (rightData != null && rightData.getItems() != null) {
            List<RightDataItem> items = rightData.getItems();
            int selectPosition = -1;
            for (RightDataItem item : items) {
                if (item instanceof ClarityRightDataItem) {
                    ClarityRightDataItem clarityItem = (ClarityRightDataItem) item;
                    if (clarityItem.getType() == quality) {
                        selectPosition = items.indexOf(item);
                        clarityItem.setSelected(true);
                    } else {
                        clarityItem.setSelected(false);
                    }
                }
            }

            if (selectPosition == -1) {
                selectPosition = items.size() - 1;
                // The cast and the index hold because loadData always appends a
                // ClarityRightDataItem last and never removes entries.
                ClarityRightDataItem last = (ClarityRightDataItem) items.get(selectPosition);
                last.setSelected(true);
            }
            return selectPosition;
        }
        return -1;
    }


    @Override
    public void loadData() {
        super.loadData();
        rightData = new RightData();
        rightData.setTitle(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity));
        List<RightDataItem> items = new ArrayList<>();
        rightData.setItems(items);


        RightDataItem last;
        // Walking the list from the end puts higher levels first when it is ascending; only levels
        // 4 and 3 become entries in this loop.
        for (int i = supportQualities.size() - 1; i >= 0; i--) {
            Integer quality = supportQualities.get(i);
            switch (quality) {
                case 4:
                    last = new ClarityRightDataItem(quality)
                            .setDesc(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_fhd))
                            .setTag(NO_VALUE);
                    items.add(last);
                    break;
                case 3:
                    last = new ClarityRightDataItem(quality)
                            .setDesc(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_hd))
                            .setTag(NO_VALUE);
                    items.add(last);
                    break;
                default:
                    //其他的清晰度不处理
                    break;
            }
        }
        // The standard entry is added whatever the loop produced, so the list is never empty and
        // this entry is always last.
        Integer quality = ClarityHelper.getSdQuality(supportQualities);
        last = new ClarityRightDataItem(quality)
                .setDesc(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_sd))
                .setTag(NO_VALUE);
        items.add(last);

        bindData(rightData);
        initSelection();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (getAdapter() != null) {
            getAdapter().setKey(getDialogKey());
        }
        adapter.register(ClarityRightDataItem.class, new ClarityRightItem(new Consumer<Integer>() {
            @Override
            public void call(Integer clarity) {
                // Saves the clicked value as the KTV default before the selection, redraw,
                // callback and dismiss run.
                AppCore.getInstance().getSettings().setKtvMvDefaultQuality(clarity);
                updateSelectClarity(clarity);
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
