/*
 * Reacts to play-record events on the RxBus subscription that MusicPlayListActivity.setListener
 * creates, delivered on the main thread. For a list whose source type is 59, it calls the
 * activity's loadData only when the top activity is of a different class. It then asks for garbage
 * collection when ChannelUtils says so.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.app.Activity;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayRecordEvent;

import app.rx.SubscriptionManager;

import channel.ChannelUtils;

import com.dalsaria.utils.ActivityUtils;

public class PlayRecordSubscriber extends SubscriptionManager<PlayRecordEvent>.EventReceiver<PlayRecordEvent> {
    public final MusicPlayListActivity activity;

    public PlayRecordSubscriber(MusicPlayListActivity activity, SubscriptionManager<PlayRecordEvent> eventSource) {
        // Qualified superclass call that ties this inner-class receiver to the given
        // SubscriptionManager.
        eventSource.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(PlayRecordEvent event) {
        // 类型为59的列表在本界面不处于前台时重新加载
        if (activity.viewModel.getMusicSource() != null && activity.viewModel.getMusicSource().type() == 59) {
            Activity topActivity = ActivityUtils.getTopActivity();
            // When there is no top activity, nothing is reloaded.
            if (topActivity != null && topActivity.getClass() != MusicPlayListActivity.class) {
                activity.loadData();
            }
        }
        //清理内存
        if (ChannelUtils.shouldRunGc()) {
            System.gc();
        }
    }
}
