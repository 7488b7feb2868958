/*
 * Right-side menu listing a song's singers. loadData builds the items from parallel arrays of
 * names and ids through RightMenuBuilder. A click hands the item's id to an optional filter and
 * then closes the dialog.
 */
package com.dalsaria.dbmusic.model.home.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.dialog.RightDialog;
import com.dalsaria.dbmusic.ktv.ui.dialog.data.OperateRightDataItem;

import app.dialog.right.OperateRightItemBinder;

import callback2.Consumer;

import app.rightmenu.RightMenuBuilder;

/**
 * 歌曲item 右键 ->  歌手
 */
public class MusicItemSingerRightDialog extends RightDialog {

    public static MusicItemSingerRightDialog newInstance(Context context, String[] singerNames, String[] singerIds) {
        MusicItemSingerRightDialog musicItemSingerRightDialog = new MusicItemSingerRightDialog(context);
        musicItemSingerRightDialog.setSingerNames(singerNames);
        musicItemSingerRightDialog.setSingerIds(singerIds);
        return musicItemSingerRightDialog;
    }

    /**
     * Both arrays are set by newInstance before loadData and passed together to buildSingerMenu.
     */
    public String[] singerNames;
    public String[] singerIds;

    /**
     * May be null; a click then only closes the dialog.
     */
    public SingerNameFilter singerNameFilter;

    public MusicItemSingerRightDialog setFilter(SingerNameFilter singerNameFilter) {
        this.singerNameFilter = singerNameFilter;
        return this;
    }

    public final void setSingerNames(String[] singerNames) {
        this.singerNames = singerNames;
    }

    public final void setSingerIds(String[] singerIds) {
        this.singerIds = singerIds;
    }

    public MusicItemSingerRightDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return "singer_select";
    }

    @Override
    public String getDialogKey() {
        return "singer_select";
    }

    @Override
    public void loadData() {
        bindData(RightMenuBuilder.getInstance().buildSingerMenu(singerNames, singerIds));
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if (getAdapter() != null) {
            getAdapter().setDialogType(getTag());
        }
        adapter.register(
                OperateRightDataItem.class,
                new OperateRightItemBinder(new Consumer<OperateRightDataItem>() {
                    @Override
                    public void call(@NonNull OperateRightDataItem val) {
                        handleItemClick(val);
                        // Runs after handleItemClick, whatever the filter returned, so every click
                        // closes the dialog.
                        dismiss();
                    }
                })
        );
        recyclerView.setAdapter(adapter);
    }

    public final void handleItemClick(OperateRightDataItem item) {
        if (item == null) {
            return;
        }
        // The item's id is what the filter receives as the singer id; a true result closes the
        // dialog here as well.
        if (singerNameFilter != null && singerNameFilter.onSingerSelected(item.getId())) {
            dismiss();
        }
    }

    public interface SingerNameFilter {
        /**
         * Called with the id of the clicked singer item.
         */
        boolean onSingerSelected(String singerId);
    }
}
