/*
 * Right-side dialog for picking a lyric display style. loadData builds a fixed list of eight style
 * items, each keyed by an integer type, binds it and marks the item whose type equals the style
 * saved in AppCore settings. show repeats that sync, so reopening reflects the current setting. A
 * click re-marks the chosen item unless its type is 4, forwards the type to the caller's callback
 * and closes the dialog.
 */
package com.dalsaria.dbmusic.model.home.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.RightDialog;
import com.dalsaria.dbmusic.business.dialog.data.RightData;
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.home.dialog.data.ElsaRexRightDataItem;

import rightmenu.ElsaRexAdapter;

import java.util.ArrayList;
import java.util.List;

import callback2.Consumer;

import app.core2.AppCore;

@Deprecated
public class ElsaRexRightDialog extends com.dalsaria.dbmusic.business.dialog.RightDialog {
    /**
     * Returned by both getDialogType and getDialogId, and handed to the adapter as its dialog type
     * in initAdapter.
     */
    public static final String TYPE_NAME = "lyric_show";
    /**
     * May be null; a click then only updates the selection and dismisses.
     */
    public Consumer<Integer> callback;
    /**
     * Null until loadData runs; before that selectStyle marks nothing and returns -1.
     */
    public RightData rightData;

    public static ElsaRexRightDialog newInstance(Context context, Consumer<Integer> callback) {
        return new ElsaRexRightDialog(context, callback);
    }

    public ElsaRexRightDialog(@NonNull Context context, Consumer<Integer> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public String getDialogType() {
        return TYPE_NAME;
    }

    @Override
    public String getDialogId() {
        return TYPE_NAME;
    }

    /**
     * 设置选中定位
     */
    public final void syncSelection() {
        // Reads the saved style type; if no item has that type, -1 is passed on as the selected
        // position.
        int nowPosition = selectStyle(AppCore.getInstance().getSettings().getElsaRexType());
        recyclerView.setSelectedPosition(nowPosition);
    }

    /**
     * 判断歌词样式
     */
    public final int selectStyle(int style) {
        // Marks every item whose type equals style and clears the rest, returning the index of the
        // last match or -1 when none matches. Example with the list from loadData: style 5 marks
        // the fifth item and returns 4.
        int position = -1;
        if (rightData != null && rightData.getItems() != null) {
            List<RightDataItem> rightDataItems = rightData.getItems();
            for (RightDataItem rightDataItem : rightDataItems) {
                if (rightDataItem instanceof ElsaRexRightDataItem) {
                    ElsaRexRightDataItem elsaRexStyleItem = ((ElsaRexRightDataItem) rightDataItem);
                    if (elsaRexStyleItem.getType() == style) {
                        // indexOf returns the first item equal to this one.
                        position = rightDataItems.indexOf(rightDataItem);
                        elsaRexStyleItem.setSelected(true);
                    } else {
                        elsaRexStyleItem.setSelected(false);
                    }
                }
            }
        }
        return position;
    }

    @Override
    public void loadData() {
        super.loadData();

        // A fresh RightData replaces any earlier one on each load, and selectStyle works on this
        // new list.
        rightData = new RightData();
        rightData.setTitle(ResourceUtils2.getStringSafe(R.string.lyric_show_options));
        List<RightDataItem> items = new ArrayList<>();
        rightData.setItems(items);

        // Display order is fixed here and differs from numeric type order (0, 8, 1, 2, 5, 9, 4,
        // 10). Consumer and selection use the type, never the position.
        items.add(new ElsaRexRightDataItem(0).setDesc(ResourceUtils2.getStringSafe(R.string.lyric_show_vinyl_black)));
        items.add(new ElsaRexRightDataItem(8).setDesc(ResourceUtils2.getStringSafe(R.string.lyric_show_vinyl_white)));
        items.add(new ElsaRexRightDataItem(1).setDesc(ResourceUtils2.getStringSafe(R.string.lyric_show_portray)));
        items.add(new ElsaRexRightDataItem(2).setDesc(ResourceUtils2.getStringSafe(R.string.lyric_show_dynamic)));
        items.add(new ElsaRexRightDataItem(5).setDesc(ResourceUtils2.getStringSafe(R.string.lyric_show_ablum)));
        items.add(new ElsaRexRightDataItem(9).setDesc(ResourceUtils2.getStringSafe(R.string.lyric_show_tape)));
        items.add(new ElsaRexRightDataItem(4).setDesc(ResourceUtils2.getStringSafe(R.string.lyric_show_photo)));
        items.add(new ElsaRexRightDataItem(10).setDesc(ResourceUtils2.getStringSafe(R.string.lyric_show_music_sea)));

        bindData(rightData);
        // Must follow bindData, because the selection is computed on the rightData just created.
        syncSelection();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (getAdapter() != null) {
            getAdapter().setDialogType(getDialogType());
        }
        // Items of this class are bound by ElsaRexAdapter, which reports the clicked item's type
        // to this consumer.
        adapter.register(
                ElsaRexRightDataItem.class,
                new ElsaRexAdapter(new Consumer<Integer>() {
                    @Override
                    public void call(@NonNull Integer val) {
                        // Type 4 leaves the selection marks as they were; the callback still
                        // receives it below.
                        if (val != 4) {
                            selectStyle(val);
                            adapter.notifyDataSetChanged();
                        }
                        if (callback != null) {
                            callback.call(val);
                        }
                        // Closes after every click, type 4 included.
                        dismiss();
                    }
                })
        );

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show() so that a style changed since the last opening is the one
        // marked.
        syncSelection();
    }
}
