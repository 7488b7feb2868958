/*
 * Keeps an open song menu dialog in step with collect events. When the event's song name equals
 * the dialog's menu song, it finds the collect item, stores the new flag on the dialog, retitles
 * the item and refreshes the list.
 */
package com.dalsaria.dbmusic.model.home.dialog;

import android.text.TextUtils;

import com.dalsaria.dbmusic.ktv.ui.dialog.data.OperateRightDataItem;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;

import java.util.List;

import app.rx.SubscriptionManager;

public class CollectSongSubscriber extends SubscriptionManager<CollectSongEvent>.ManagedSubscriber<CollectSongEvent> {

    public final MusicItemOperateRightDialog dialog;

    public CollectSongSubscriber(MusicItemOperateRightDialog musicItemOperateRightDialog, SubscriptionManager<CollectSongEvent> subscriptionManager) {
        subscriptionManager.super();
        this.dialog = musicItemOperateRightDialog;
    }

    @Override
    public void doOnNext(CollectSongEvent collectSongEvent) {
        // Matching uses the song name alone, not an id; TextUtils.equals treats two nulls as
        // equal.
        if (TextUtils.equals(MusicItemOperateRightDialog.getMenuBuild(dialog).song, collectSongEvent.getSongBean().getSongName())) {
            List<OperateRightDataItem> items = (List) MusicItemOperateRightDialog.getAdapterOf2(dialog).getItems();
            for (OperateRightDataItem item : items) {
                // 收藏项
                if (205 == item.getType()) {
                    // An isCollect value of 1 sets the flag; any other value clears it.
                    MusicItemOperateRightDialog.setCollected(dialog,collectSongEvent.getSongBean().getIsCollect() == 1);
                    item.setTitle(MusicItemOperateRightDialog.isCollected(dialog) ? "已收藏" : "收藏");
                    MusicItemOperateRightDialog.getAdapterOf(dialog).notifyDataSetChanged();
                    // Only the first item of type 205 is updated; the rest of the list is not
                    // scanned.
                    break;
                }
            }
        }
    }
}
