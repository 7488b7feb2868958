/*
 * Abstract low-level cover that announces the next item near the end of playback. A data source
 * arrives from the group value "data_source" (on attach or update) or from a -99001 event.
 * bindDataSource then asks the subclass for a PlayInfo and an MV flag and resets the trigger
 * state. onTimerUpdate gathers end-window positions, and checkNextPlayTrigger asks the subclass
 * through findNextData for the next name, shows it for 3 s on the main thread and marks the item
 * done. Login and -99015 events feed picture quality to updateDefinition.
 */
package app.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.databinding.LayoutNextPlayCoverBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.receiver.BaseCover;
import com.dalsaria.dbmusic.playerbase.receiver.IReceiverGroup;
import com.dalsaria.dbmusic.playerbase.receiver.GroupValue;
import com.dalsaria.utils.MainThreadHelper;

import com.dalsaria.dbmusic.playerbase.receiver.OnTimerUpdateListener;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import callback2.Consumer;
import callback2.VoidAction;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;


import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class NextPlayCover extends BaseCover implements OnTimerUpdateListener, IReceiverGroup.OnGroupValueUpdateListener {

    /**
     * Playback within 13 000 ms of the end counts as the end window.
     */
    public static final long WINDOW_MS = 13 * 1000;

    public LayoutNextPlayCoverBinding binding;
    /**
     * Up to three end-window positions gathered since the last check; cleared when playback leaves
     * the window or a new source is bound.
     */
    public List<Integer> recentPositions = new ArrayList<>();
    /**
     * nextDone stops further announcements for the current item until a new source or a failed
     * lookup resets it; nextPending blocks a second lookup while one is in flight.
     */
    public boolean nextDone;
    public boolean nextPending = false;
    public Disposable timerSub;
    public PlayInfo content;
    public boolean mvAvailable;
    public SubscriptionManager<LoginEvent> loginSubscriber;

    public NextPlayCover(Context context) {
        super(context);
        ViewHelper.hideView(getView());
    }

    @Override
    public View createCoverView(Context context) {
        binding = LayoutNextPlayCoverBinding.bind(View.inflate(context, R.layout.layout_next_play_cover, null));
        return binding.getRoot();
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // This registration lets onValueUpdate see later data source changes; onReceiverUnbind
        // removes it.
        getGroupValue().registerOnGroupValueUpdateListener(this);
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // Reads the source already held in the group value, so a cover attached mid-playback still
        // gets content.
        bindDataSource((DataSource) getGroupValue().get("data_source"));
        loginSubscriber = RxBusHelper.observeLoginEvent();
        // Events are handled on the main thread; detaching unregisters this manager from the
        // RxBus.
        loginSubscriber.getObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new LoginSubscriber(this, Objects.requireNonNull(loginSubscriber)));
    }

    @Override
    public void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        if (loginSubscriber != null) {
            RxBus.getInstance().unregister(LoginEvent.class, loginSubscriber);
        }
    }

    @Override
    public void onValueUpdate(String action, Object data) {
        if (action.equals("data_source")) {
            bindDataSource((DataSource) data);
        }
    }

    public final void bindDataSource(DataSource dataSource) {
        if (dataSource == null) {
            return;
        }
        // Both subclasses set, in createPlayInfo, the flag that isMvAvailable returns, so the
        // content must be built first.
        content = createPlayInfo(dataSource);
        mvAvailable = isMvAvailable(content);
        nextDone = false;
        recentPositions.clear();
    }

    /**
     * Implementations call the consumer with the next name (an empty one hides the cover) or the
     * action when there is none; the handlers post to the main thread, so either may be called
     * from any thread.
     */
    public abstract void findNextData(Consumer<String> consumer, VoidAction voidAction);

    public abstract boolean isMvAvailable(PlayInfo playInfo);

    public abstract PlayInfo createPlayInfo(DataSource dataSource);

    /**
     * Takes the picture quality and changes what isMvAvailable will report; the -99015 path
     * recomputes mvAvailable right after.
     */
    public abstract void updateDefinition(int dynamicPictureQuality);

    @Override
    public void onReceiverUnbind() {
        super.onReceiverUnbind();
        if (timerSub != null) {
            timerSub.dispose();
        }
        GroupValue receiverGroup = getGroupValue();
        if (receiverGroup != null) {
            receiverGroup.unregisterOnGroupValueUpdateListener(this);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99015:
                if (content != null) {
                    // Runs only once content exists, since the subclasses read the bound item's
                    // definition.
                    updateDefinition(bundle.getInt("mv_picture_quality"));
                    mvAvailable = isMvAvailable(content);
                }
                break;
            case -99001:
                bindDataSource((DataSource) bundle.getSerializable("serializable_data"));
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onTimerUpdate(int position, int duration, int bufferPosition) {
        if (mvAvailable) {
            // With an MV available, the end window is measured against a fixed 60 000 ms instead
            // of the reported duration.
            duration = 60 * 1000;
        }
        // collects positions close to the end; every fourth one checks the three before it
        int offset = duration - position;
        // Example: with duration 200 000, updates at 188 000, 189 000 and 190 000 fill the list;
        // at 191 000 those three are checked, the list is cleared and 191 000 becomes the first of
        // the next batch. An offset of 13 000 or more, or a position past the duration, clears the
        // list.
        if ((offset < WINDOW_MS && offset >= 0)) {
            if (recentPositions.size() >= 3) {
                checkNextPlayTrigger(duration, recentPositions.get(0),
                        recentPositions.get(1),
                        recentPositions.get(2));
                recentPositions.clear();
            }
            recentPositions.add(position);
        } else {
            if (recentPositions.size() != 0) {
                recentPositions.clear();
            }
        }
    }

    public final void checkNextPlayTrigger(int duration, Integer integer,
                                           Integer integer1,
                                           Integer integer2) {
        // Each stored position is re-tested against the current duration, which can differ from
        // the duration in force when it was stored.
        boolean canNotifyFirst = duration - integer < WINDOW_MS;
        boolean canNotifySecond = duration - integer1 < WINDOW_MS;
        boolean canNotifyThird = duration - integer2 < WINDOW_MS;

        // nextPending is set before the lookup so later timer ticks cannot start a second one.
        if (canNotifyFirst && canNotifySecond && canNotifyThird && !nextPending && !nextDone) {
            nextPending = true;
            findNextData(new Consumer<String>() {
                @Override
                public void call(String name) {
                    MainThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null name hides the cover but still counts as done.
                            if (TextUtils.isEmpty(name)) {
                                ViewHelper.hideView(getView());
                            } else {
                                showCover();
                                binding.nextTitle.setText("下一曲播放：" + name);
                            }
                            nextPending = false;
                            nextDone = true;
                        }
                    });
                }
            }, new VoidAction() {
                @Override
                public void call() {
                    MainThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewHelper.hideView(getView());
                            nextPending = false;
                            // No next item: nextDone stays false so a later batch of end-window
                            // positions can try again.
                            nextDone = false;
                        }
                    });
                }
            });
        }
    }

    public final void showCover() {
        ViewHelper.showView(getView());
        // The cover hides itself 3 s after showing; unbinding disposes the handle.
        timerSub = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ViewHelper.hideView(getView());
                    }
                });
    }

    // gives LoginSubscriber access to the group value of its cover
    public static GroupValue getReceiverGroup(NextPlayCover cover) {
        return cover.getGroupValue();
    }

    @Override
    public String[] filterKeys() {
        // onValueUpdate reacts only to this key.
        return new String[]{"data_source"};
    }
}
