/*
 * Right-side dialog listing eight lyric colors, built in loadData and bound to a binder whose
 * click handler marks the clicked color, refreshes the list, shows a toast and passes the item to
 * colorCallback. Selection is held in each item's selected flag. selectColorPosition resolves a
 * type, using the stored setting for -1. markSelectedColor flips the flags and returns the
 * matching index, which the list then selects. The stored setting is applied again on load and on
 * every show, so selection resets each time the dialog reappears.
 */
package com.dalsaria.dbmusic.ktv.ui.dialog;

import app.dialog.right.ColorRightItemBinder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.dialog.RightAdapter;
import com.dalsaria.dbmusic.business.dialog.RightDialog;
import com.dalsaria.dbmusic.business.dialog.data.RightData;
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.dialog.data.ColorRightDataItem;
import com.dalsaria.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import callback2.Consumer;

import app.core2.AppCore;

/**
 * @desc: 颜色选择弹窗
 */
public class ColorSelectRightDialog extends RightDialog {

    /**
     * Receives the chosen item after each click; when it is null the click still updates the
     * selection but shows no toast.
     */
    public Consumer<ColorRightDataItem> colorCallback;

    public ColorSelectRightDialog(@NonNull Context context, Consumer<ColorRightDataItem> colorCallback) {
        super(context);
        this.colorCallback = colorCallback;
    }

    public static ColorSelectRightDialog newInstance(Context context, Consumer<ColorRightDataItem> colorCallback) {
        return new ColorSelectRightDialog(context, colorCallback);
    }

    public final void selectColorPosition(int colorType) {
        // 当前选中位置
        if (colorType == -1) {
            colorType = AppCore.getInstance().getSettings().getKtvTextColor();
        }

        int position = markSelectedColor(colorType);
        // If no item matches, position stays -1 and is passed through unchanged.
        recyclerView.setSelectedPosition(position);
    }

    /**
     * Returns the list index of the color item whose type equals colorType, marking it selected
     * and clearing every other color item; non-color items are skipped. For example, 113 selects
     * index 2 in the list built by loadData. With no adapter or no match it returns -1.
     */
    public final int markSelectedColor(int colorType) {
        int position = -1;
        if (adapter == null) return position;

        List list = adapter.getItems();
        for (Object item : list) {
            if (item instanceof ColorRightDataItem) {
                ColorRightDataItem colorRightDataItem = (ColorRightDataItem) item;
                if (colorRightDataItem.getType() == colorType) {
                    position = list.indexOf(item);
                    colorRightDataItem.setSelected(true);
                } else {
                    colorRightDataItem.setSelected(false);
                }
            }

        }
        return position;
    }

    @Override
    public String getTag() {
        return "color_select";
    }

    @Override
    public void loadData() {
        RightData rightData = new RightData();
        rightData.setTitle("歌词颜色");
        List<RightDataItem> dataItems = new ArrayList<>();
        rightData.setItems(dataItems);
        // Types 111 to 118 are the values compared with the stored setting and handed back through
        // colorCallback.
        dataItems.add(new ColorRightDataItem(111, "黄色", R.color.ktv_lyric_yellow));
        dataItems.add(new ColorRightDataItem(112, "蓝色", R.color.ktv_lyric_blue));
        dataItems.add(new ColorRightDataItem(113, "紫色", R.color.ktv_lyric_purple));
        dataItems.add(new ColorRightDataItem(114, "粉色", R.color.ktv_lyric_pink));
        dataItems.add(new ColorRightDataItem(115, "红色", R.color.ktv_lyric_red));
        dataItems.add(new ColorRightDataItem(116, "橘色", R.color.ktv_lyric_orange));
        dataItems.add(new ColorRightDataItem(117, "绿色", R.color.ktv_lyric_green));
        dataItems.add(new ColorRightDataItem(118, "石墨色", R.color.ktv_lyric_graphite));
        bindData(rightData);
        selectColorPosition(-1);
    }

    @Override
    public String getDialogKey() {
        return "color_select";
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (getAdapter() instanceof RightAdapter) {
            getAdapter().setDialogTag(getTag());
        }
        adapter.register(ColorRightDataItem.class, new ColorRightItemBinder(new Consumer<ColorRightDataItem>() {
            @Override
            public void call(ColorRightDataItem data) {
                // 点击颜色item，选择颜色
                selectColorPosition(data.getType());

                // 更新 Adapter 数据
                adapter.notifyDataSetChanged();

                if (colorCallback != null) {
                    // 吐司提示
                    ToastUtils.showShort("歌词颜色：" + data.getTitle());

                    colorCallback.call(data);
                }
            }
        }));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
        // 重新进入时重置选中状态
        selectColorPosition(-1);
    }
}
