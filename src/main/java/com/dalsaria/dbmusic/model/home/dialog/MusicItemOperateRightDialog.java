/*
 * Right-side context menu for a song item. newInstance stores a menu build and a collected flag,
 * and loadData turns both into menu data through RightMenuBuilder. A click passes the item's type
 * to an optional filter that decides whether the dialog closes. From onCreate it subscribes to
 * collect-song events on the main scheduler; CollectSongSubscriber reads and writes this dialog's
 * menu build, collected flag and adapter through the static accessors here, and onStop unregisters
 * the subscription.
 */
package com.dalsaria.dbmusic.model.home.dialog;

import app.dialog.right.OperateRightItemBinder;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.dialog.RightAdapter;
import com.dalsaria.dbmusic.business.dialog.RightDialog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.dbmusic.ktv.ui.dialog.data.OperateRightDataItem;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;

import java.util.Objects;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import scheduler.Schedulers;

import callback2.Consumer;

import app.rightmenu.RightMenuBuilder;

/**
 * 歌曲item 右键弹窗
 */
public class MusicItemOperateRightDialog extends RightDialog {


    public static MusicItemOperateRightDialog newInstance(Context context, MenuComponentBuild menuComponentBuild, boolean collected) {
        MusicItemOperateRightDialog musicItemOperateRightDialog = new MusicItemOperateRightDialog(context);
        musicItemOperateRightDialog.setMenuBuild(menuComponentBuild);
        musicItemOperateRightDialog.setCollectedFlag(collected);
        return musicItemOperateRightDialog;
    }

    /**
     * Set before loadData runs; CollectSongSubscriber compares its song name with each event's.
     */
    public MenuComponentBuild menuBuild;
    /**
     * Starting collected state for the menu; later rewritten by collect events so the collect
     * item's title can follow.
     */
    public boolean collected;

    public final void setMenuBuild(MenuComponentBuild build) {
        this.menuBuild = build;
    }

    public final void setCollectedFlag(boolean collectedFlag) {
        this.collected = collectedFlag;
    }

    /**
     * May be null; clicks then never close the dialog.
     */
    public OperateItemFilter itemFilter;

    public MusicItemOperateRightDialog setItemFilter(OperateItemFilter filter) {
        this.itemFilter = filter;
        return this;
    }

    public MusicItemOperateRightDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return "music_operate";
    }

    @Override
    public String getDialogKey() {
        return "music_operate";
    }

    @Override
    public void loadData() {
        // Builds the menu from the current menuBuild and collected values, so both setters must
        // run before the data loads.
        bindData(RightMenuBuilder.getInstance().buildMoreMenu(menuBuild, collected));
    }

    /**
     * Assigned in onCreate; onStop unregisters it only if it is non-null.
     */
    public SubscriptionManager<CollectSongEvent> collectSubscriber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for collect events, delivered with Schedulers.main(), so the collect item's
        // title can change while the dialog is open.
        collectSubscriber = RxBusHelper.observeCollectSongEvent();
        collectSubscriber
                .getObservable()
                .observeOn(Schedulers.main())
                .subscribe(new CollectSongSubscriber(this, Objects.requireNonNull(collectSubscriber)));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (collectSubscriber != null) {
            // Ends event delivery once the dialog stops; another onCreate would subscribe anew.
            RxBus.getDefault().unregister(CollectSongEvent.class, collectSubscriber);
        }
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
                    }
                })
        );
        recyclerView.setAdapter(adapter);
    }

    public final void handleItemClick(OperateRightDataItem item) {
        if (item == null) {
            return;
        }
        // Closes only when a filter is set and it accepts the item's type; otherwise the dialog
        // stays open.
        if (itemFilter != null && itemFilter.accept(item.getType())) {
            dismiss();
        }
    }

    /**
     * These static accessors give CollectSongSubscriber the dialog's state; getAdapterOf and
     * getAdapterOf2 both return the same adapter field.
     */
    public static boolean isCollected(MusicItemOperateRightDialog dialog) {
        return dialog.collected;
    }

    /**
     * Returns the value it wrote, not the previous one.
     */
    public static boolean setCollected(MusicItemOperateRightDialog dialog, boolean collected) {
        dialog.collected = collected;
        return collected;
    }

    public static RightAdapter getAdapterOf(MusicItemOperateRightDialog dialog) {
        return dialog.adapter;
    }

    public static MenuComponentBuild getMenuBuild(MusicItemOperateRightDialog dialog) {
        return dialog.menuBuild;
    }

    public static RightAdapter getAdapterOf2(MusicItemOperateRightDialog dialog) {
        return dialog.adapter;
    }

    /**
     * Receives the clicked item's type; returning true closes the dialog.
     */
    public interface OperateItemFilter {
        boolean accept(int type);
    }


}
