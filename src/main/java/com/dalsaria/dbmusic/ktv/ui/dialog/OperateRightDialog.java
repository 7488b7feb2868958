/*
 * Right-side "more" menu for the KTV screen, with items built by RightMenuBuilder from loadFlag.
 * Each click goes to handleItemClick, which switches on the item's type. Types 140 and 141 forward
 * to the callback and close the dialog. Lyric display, lyric color and clarity report a change or
 * open a nested dialog, then rewrite their own row in place. Those rows are looked up at fixed
 * positions 0, 1 and 2 and checked by title before replacement, so the builder's order must keep
 * them there.
 */
package com.dalsaria.dbmusic.ktv.ui.dialog;

import app.dialog.right.OperateRightItemBinder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.dialog.RightAdapter;
import com.dalsaria.dbmusic.business.dialog.RightDialog;
import com.dalsaria.dbmusic.business.dialog.clarity.KtvClarityRightDialog;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.ClarityHelper;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.dialog.data.ColorRightDataItem;
import com.dalsaria.dbmusic.ktv.ui.dialog.data.OperateRightDataItem;
import com.dalsaria.utils.ToastUtils;

import app.ktv2.KtvHelper;

import java.util.List;

import callback2.Consumer;

import app.core2.AppCore;

import app.rightmenu.RightMenuBuilder;

/**
 * 右侧更多选项操作列表弹窗
 */
public class OperateRightDialog extends RightDialog {


    /**
     * Every use checks this for null, so a null callback only skips the notifications.
     */
    public OperateCallback callback;

    /**
     * Passed to buildKtvMoreMenu each time data loads.
     */
    public boolean loadFlag;

    public OperateRightDialog(@NonNull Context context,
                              boolean loadFlag,
                              OperateCallback callback) {
        super(context);
        this.callback = callback;
        this.loadFlag = loadFlag;
    }

    public static OperateRightDialog newInstance(Context context,
                                                 Boolean loadFlag,
                                                 OperateCallback callback) {
        // The Boolean parameter is auto-unboxed here, so a null loadFlag throws
        // NullPointerException.
        return new OperateRightDialog(context, loadFlag, callback);
    }

    @Override
    public String getTag() {
        return "ktv_operate";
    }

    @Override
    public void loadData() {
          bindData(RightMenuBuilder.getInstance().buildKtvMoreMenu(loadFlag));

    }

    @Override
    public String getDialogKey() {
        return "ktv_operate";
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (getAdapter() instanceof RightAdapter) {
            getAdapter().setDialogTag(getTag());
        }
        adapter.register(OperateRightDataItem.class, new OperateRightItemBinder(new Consumer<OperateRightDataItem>() {
            @Override
            public void call(OperateRightDataItem data) {
                handleItemClick(data);
            }
        }));
        recyclerView.setAdapter(adapter);
    }

    public final void handleItemClick(OperateRightDataItem data) {
        // A null item is ignored; unknown types fall to the default branch and do nothing.
        if (data == null) return;
        switch (data.getType()) {

            case 140:
                if (callback != null) {
                    callback.onPrimaryAction();
                }
                dismiss();
                break;

            case 141:
                if (callback != null) {
                    callback.onSecondaryAction();
                }
                dismiss();
                break;

            case 132://歌词展示
                List items = adapter.getItems();
                // The row at index 0 is rewritten only when it carries the lyric display title.
                if ("歌词展示".equals(((OperateRightDataItem) items.get(0)).getTitle())) {
                    boolean isShowLrc = AppCore.getInstance().getSettings().isKtvLyricSwitchOn();
                    ToastUtils.showShort(isShowLrc ? "歌词关闭" : "歌词显示");
                    if (callback != null) {
                        // The new state is the inverse of the stored switch: if lyrics were on,
                        // the callback gets false and the row shows 关闭.
                        callback.onLyricVisibilityChanged(!isShowLrc);
                    }
                    items.set(0, new OperateRightDataItem(132, "歌词展示", isShowLrc ? "关闭" : "显示", false));
                    adapter.notifyDataSetChanged();
                }

                break;

            case 110://歌词颜色
                // The color dialog opens on top of this one, which stays open; its callback
                // rewrites the row at index 1.
                ColorSelectRightDialog.newInstance(getContext(), new Consumer<ColorRightDataItem>() {
                    @Override
                    public void call(ColorRightDataItem data) {
                        List items = adapter.getItems();
                        if ("歌词颜色".equals(((OperateRightDataItem) items.get(1)).getTitle())) {
                            // 选择了颜色，回调给逻辑处理
                            if (callback != null) {
                                // The callback receives the chosen item's type, for example 113,
                                // not its color resource.
                                callback.onColorChanged(data.getType());
                            }
                            // 刷新 UI
                            items.set(1, new OperateRightDataItem(110
                                    , "歌词颜色", data.getTitle(), true));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).show();
                break;

            case 154://清晰度
            {
                List<Integer> qualities = KtvHelper.getSupportedQualities();
                int currentQuality = KtvHelper.getMvQuality2();
                KtvClarityRightDialog.newInstance(getContext(), qualities, currentQuality, new Consumer<Integer>() {
                    @Override
                    public void call(Integer quality) {
                        // The boolean result only selects which toast is shown; the row is
                        // refreshed either way.
                        boolean result = KtvHelper.setMvQuality2(quality);
                        if (result) {
                            ToastUtils.showLong(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_success));
                        } else {
                            ToastUtils.showLong(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_fail));
                        }
                        List items = adapter.getItems();
                        OperateRightDataItem item = (OperateRightDataItem) items.get(2);

                        // The label is read back from KtvHelper rather than taken from the chosen
                        // quality, so after a failed switch the row shows the quality KtvHelper
                        // still reports.
                        String clarity = ClarityHelper.getClarityName(KtvHelper.getMvQuality2());
                        if ("清晰度".equals(item.getTitle())) {
                            items.set(2, new OperateRightDataItem(154,
                                    "清晰度", clarity, true));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).show();
            }

            break;
            default:
                break;
        }

    }

    /**
     * Actions the menu forwards to its owner: type 140 maps to onPrimaryAction and 141 to
     * onSecondaryAction.
     */
    public interface OperateCallback {
        void onPrimaryAction();

        void onLyricVisibilityChanged(@NonNull boolean visibility);

        void onColorChanged(@NonNull Integer color);

        void onSecondaryAction();
    }

}
