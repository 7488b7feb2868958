/*
 * Drives the MV playback controller overlay. It turns player events, group-value updates, RxBus
 * operate and play-mode events, remote keys and menu-bar clicks into pause, seek, quality-switch,
 * collect, sing and next/previous requests. A new data source flows through onDataSourceChanged,
 * which hands it to the subclass, resets currentRecord, refreshes the menu bar and requests
 * playback once loadMvDetail succeeds. Progress callbacks keep currentPosition, duration and
 * currentRecord up to date, and seeks, quality switches and record saving read them back.
 * Subclasses supply the MV info, the quality UI and isHighQualityAllowed, which caps seeks and
 * ends playback early past 60 s. createCoverView builds binding, currentRecord and the presenters
 * that the other members dereference.
 */
package com.dalsaria.dbmusic.model.play.cover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.player.cover.AbstractControllerCover;
import app.player.cover.PlayInfo;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.clarity.ClarityRightDialog;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.menu.BasePlayerMenuBarView;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.databinding.LayoutControllerMvCoverV2Binding;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.bean.rxbus.MvOperateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.mv.MvRecord;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961;
import com.dalsaria.dbmusic.model.play.ui.OverallWidthPlayContract;
import com.dalsaria.dbmusic.model.play.ui.OverallWidthPlayPresenter;
import com.dalsaria.dbmusic.model.play.ui.RelatedDialog;
import com.dalsaria.dbmusic.model.play.ui.dialog.SwitchAccOperateDialog;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.receiver.GroupValue;
import com.dalsaria.dbmusic.playerbase.receiver.IReceiverGroup;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.utils.MainThreadHelper;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.zenderex.loading.dialog.LoadingDialog;

import app.mv.IxdeTroHelper;

import app.player.VipReturnListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.rx.SubscriptionManager;
import app.rx.RxBus;

import callback2.BiConsumer;
import callback2.Consumer;

import operate.IOperateEvent;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;

import host.CoverHost;

import player.PlayerManager;

import app.report3.AnalyticsReporter;
import app.report3.FromTypeNames;

import io.reactivex.Observable;
import io.reactivex.Single;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.subjects.PublishSubject;

import observer.Observer2;

import app.dialog.LoadingDialogFactory;

import listener.DismissListener;
import device.detect.DeviceTypeDetector;
import com.dalsaria.utils.AppContext;

/**
 * MV播放控制器公共类，封装播放器基础控制的相关逻辑
 */
public abstract class AbsMvBaseControllerCoverV2 extends AbstractControllerCover implements IOperateEvent, OverallWidthPlayContract.IMvInfo, LifecycleObserver, IReceiverGroup.OnGroupValueUpdateListener,
        View.OnKeyListener,
        View.OnFocusChangeListener,
        CoverHost,
        MvControllerContract.IView, BasePlayerMenuBarView.PlayerMenuBarListener, BasePlayerMenuBarView.RelateVideoStatusListener {


    public static final String TAG = "AbsMvBaseControllerCoverV2";
    //每15秒
    public static final long SEEK_STEP = 15 * 1000;
    //小于60秒
    public static final int END_BREAK_POINT = 60 * 1000;


    /**
     * Created in createCoverView; nearly every method dereferences it, so none of them may run
     * before the cover view exists.
     */
    public LayoutControllerMvCoverV2Binding binding;
    /**
     * Mirror of the latest position passed to updateProgress on the main thread.
     */
    public int seekPosition;
    /**
     * Set from currentPosition when the user picks sing-now in the accompaniment dialog.
     * onRequestBreak(2) reads it once and resets it to 0, and hasSavedKtv reports whether it is
     * above zero.
     */
    public int savedPosition;//断点播放存的位置

    /**
     * Disposed in onReceiverBind and at the start of every seekTo.
     */
    public Disposable progressDisposable;
    /**
     * Holds the one-second delayed restore scheduled by onRequestBreak(2). Detach disposes it so a
     * detached cover does not send event 1130.
     */
    public Disposable breakDisposable;

    /**
     * Subscription to the debounce stream built in createCoverView; onDestroy disposes it.
     */
    public Disposable switchModeDisposable;


    /**
     * Menu item 37 pushes into this subject. onRequestSwitchMode runs only after 600 ms pass with
     * no further push, so a burst of presses switches the mode once.
     */
    public PublishSubject<String> debounceSubject;
    /**
     * Subscription to relay that feeds handleOperateEvent; disposed on detach.
     */
    public Disposable operateEventDisposable;
    /**
     * Pending 100 ms timer that will show the pause toast. While it is alive,
     * handlePauseToast(false) does not schedule another one, and handlePauseToast(true) disposes
     * it.
     */
    public Disposable toastDisposable;
    /**
     * Last accompaniment dialog created by showKtvSong. While it is showing, the pause toast is
     * suppressed at both checks in handlePauseToast.
     */
    public SwitchAccOperateDialog switchAccDialog;

    /**
     * Read only in updateLoginState, where true enters the login branch whatever the quality and
     * login flags are.
     */
    public boolean isPendingPlay;

    /**
     * Host activity resolved in createCoverView. onRequestBreak finishes it for break types other
     * than 1 and 2, and re-resolves it from the view if it is still null.
     */
    public FragmentActivity fragmentActivity;
    public UserPresenter userPresenter;
    /**
     * Besides MV actions, it also collects disposables from several async calls through add.
     */
    public MvControllerContract.Presenter mvController;
    /**
     * Handles next/previous, play-mode switching and collecting; it also receives the pause-toast
     * timer disposable.
     */
    public OverallWidthPlayContract.Presenter overallPresenter;


    /**
     * Current picture-quality level. It starts at 3 and is replaced by setQuality;
     * applyDefaultQuality tests it against the MV's definition.
     */
    public int quality = 3;
    //远程数据
    public List<Integer> qualityList;
    // 当前播放进度(ms)
    public int currentPosition;
    // 当前播放资源时长(ms)
    public int duration;

    // 当前播放的Mv记录
    public MvRecord currentRecord;
    // 最近的Mv记录
    public MvRecord lastRecord;
    /**
     * Host activity lifecycle, kept so that onDestroy can remove this observer and getLifecycle
     * can return it.
     */
    public Lifecycle lifecycle;

    //记录最近一次播放的MV
    public PlayInfo lastMv;
    /**
     * Operate-event subscription manager. Each attach creates a new one, and detach unregisters
     * it.
     */
    public SubscriptionManager<MvOperateEvent> relay;
    /**
     * Each attach unregisters the previous manager before creating a new one, so repeated attaches
     * leave a single registration.
     */
    public SubscriptionManager<PlayModeEvent> playModeRelay;
    /**
     * Last playing flag passed to updateLoginState.
     */
    public boolean isPlayingFlag = false;

    /**
     * @param context context
     */
    public AbsMvBaseControllerCoverV2(Context context) {
        super(context);
        // The controller starts hidden; onTouchShowControls, handleBackKey and canSwitchMode
        // reveal it.
        setControllerShown(false);
    }

    /**
     * Sink for the related dialog's hide callback; the value is unboxed and dropped.
     */
    public static void ignoreResult(Boolean aBoolean) {
        aBoolean.booleanValue();
    }

    /**
     * Cover 被 AttachedToWindow
     */
    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // Replays the data source already stored in the group, so a cover attached after playback
        // started still shows the current MV. onDataSourceChanged returns early when the source is
        // null.
        onDataSourceChanged((DataSource) getGroupValue().get("data_source"));
        // Unregistered in onCoverDetachedToWindow. playModeRelay below is unregistered when replaced
        // here or in onDestroy.
        relay = RxBus.getDefault().observe(MvOperateEvent.class);
        // Null events are dropped; the rest are dispatched by type in handleOperateEvent.
        operateEventDisposable = relay.toFlowable().subscribe(mvOperateEvent -> {
            if (mvOperateEvent == null) {
                return;
            }
            handleOperateEvent(mvOperateEvent);
        });
        if (playModeRelay != null) {
            RxBus.getDefault().unregister(PlayModeEvent.class, playModeRelay);
        }
        playModeRelay = RxBusHelper.observePlayModeEvent();

        // Play-mode events are delivered on the main thread to PlayModeSubscriber, which receives
        // this cover and the relay it came from.
        playModeRelay.toFlowable()
                .observeOn(Schedulers.main())
                .subscribe(new PlayModeSubscriber(AbsMvBaseControllerCoverV2.this, playModeRelay));
        // Shows the menu bar on attach and starts its auto-hide countdown. When the countdown
        // expires, status 4 runs the pause-toast check and any other status runs the tips check.
        showMenuBar();
        //倒计时显示操作栏
        binding.menuBarView.startCountdown(() -> {
            if (getPlayerStatus() == 4) {
                handlePauseToast(false);
            } else {
                showTipsIfNeeded();
            }
        });

    }


    /**
     * 唤醒操作界面
     *
     * @param view
     * @param event
     * @return
     */
    private boolean onTouchShowControls(View view, MotionEvent event) {
        // Consumes a touch only when it reveals the hidden controller. Once the controller is
        // visible, false is returned so touches reach the child views.
        if (!isControllerVisible()) {
            setControllerShown(true);
            return true;
        }
        return false;
    }

    /**
     * Cover 被 DetachedFromWindow
     */
    @Override
    public void onCoverDetachedToWindow() {
        XLog.d(TAG, "ControllerCover:onCoverDetachedToWindow");
        super.onCoverDetachedToWindow();
        // Detach order: stop the operate-event stream and the pending break timer, then persist
        // the current record.
        if (relay != null)
            RxBus.getDefault().unregister(MvOperateEvent.class, relay);
        if (operateEventDisposable != null && !operateEventDisposable.isDisposed()) {
            operateEventDisposable.dispose();
        }
        if (breakDisposable != null && !breakDisposable.isDisposed()) {
            breakDisposable.dispose();
        }
        saveRecord(currentRecord);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // When the mass toast closes, the pause toast is checked again. It can reappear only if
        // the controller is hidden, because a true argument just closes it. Tips are checked
        // unless the menu view is showing.
        massToastView.setMOnDismissListener(new DismissListener() {
            @Override
            public void dismiss(int type) {
                handlePauseToast(isControllerVisible());
                if (!binding.menuBarView.isShowingMenuView()) {
                    showTipsIfNeeded();
                }
            }
        });
        registerMenuBarListeners();
        GroupValue receiverGroup = getGroupValue();
        if (receiverGroup != null) {
            // Removed again in onReceiverUnbind.
            receiverGroup.registerOnGroupValueUpdateListener(this);
        }
        // Binding clears any auto-hide timer and pending progress subscription left over from an
        // earlier binding.
        cancelAutoHide();
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    /**
     * 操作事件处理
     *
     * @param event 操作事件
     */
    public final void handleOperateEvent(MvOperateEvent event) {
        // Maps bus event types to actions: 1 pause, 2 resume, 3 stop, 4 and 5 stop then next or
        // previous, 7 play-mode switch, 12 collect, 13 uncollect, 9 and 10 relative seek, 11
        // absolute seek, 19 menu key. Other types are ignored.
        switch (event.getType()) {
            case 1:
                requestPause();
                break;
            case 2:
                requestResume();
                break;
            case 3:
                requestStop(null);
                break;
            case 4:
                sendStopEvent();
                overallPresenter.playNext();
                break;
            case 5:
                sendStopEvent();
                overallPresenter.playPrevious();
                break;
            case 7:
                onRequestSwitchMode();
                break;
            case 12:
                collectMv();
                break;
            case 13:
                removeCollect();
                break;
            case 9:
            case 10:
                // The type is passed on as a string; handleSeekParam treats "9" as forward and
                // anything else, here "10", as backward.
                handleSeekParam(event.getUri(), String.valueOf(event.getType()));
                break;
            case 11:
                handleSeekTime(event.getUri());
                break;
            case 19:
                onMenuKey();
                break;
            default:
                break;
        }
    }

    /**
     * 视图创建
     *
     * @param context context
     * @return View
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View createCoverView(Context context) {
        // The record must exist before initPresenters, because its setDurationValue call writes
        // into currentRecord.
        currentRecord = new MvRecord();
        View view = View.inflate(context, R.layout.layout_controller_mv_cover_v2, null);
        binding = LayoutControllerMvCoverV2Binding.bind(view);
        // The context must resolve to a FragmentActivity, or the cast fails. Its lifecycle is what
        // later calls onDestroy.
        fragmentActivity = (FragmentActivity) ViewHelper.getActivity(context);
        lifecycle = fragmentActivity.getLifecycle();
        lifecycle.addObserver(this);
        // Presenters are created before any event can arrive; initPresenters also resets the bar
        // to position 0 and duration 100.
        initPresenters();
        debounceSubject = PublishSubject.create();
        // Debounce waits for 600 ms of silence. For example, presses of item 37 at 0, 200 and 400
        // ms give a single onRequestSwitchMode at about 1000 ms. The handle is kept for onDestroy.
        debounceSubject.debounce(600L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single()).subscribe(new Observer2<String>() {
            @Override
            public void onResult(String s) {
                // 当Debounce间隔内无事件时，才允许触发事件
                onRequestSwitchMode();

                AnalyticsReporter.getInstance().reportKeyValue("controller", "switch_mode");
            }

            @Override
            public void onDisposable(Disposable d) {
                switchModeDisposable = d;
            }
        });

        view.setOnTouchListener((v, event) -> {
            return onTouchShowControls(v, event);
        });


        return view;

    }


    /**
     * 加载相关推荐列表
     *
     * @param playInfo PlayInfo
     */
    public final void loadRelateVideos(PlayInfo playInfo) {
        // Off the main thread, the call is posted through loadRelateVideosOnMain, which re-enters
        // this method on the main thread.
        if (MainThreadHelper.isMainThread()) {
            if (playInfo != null) {
                // The values come from getMvInfo(); playInfo only decides between loading and
                // clearing. The song id is sent only when isRelatedShown is true. A null playInfo
                // clears the list with four empty strings.
                if (isRelatedShown() == true) {
                    binding.menuBarView.loadRelateVideoData(getMvInfo().getMvId(), getMvInfo().getSongId(), getMvInfo().title(), getMvInfo().getArtistName());
                } else {
                    binding.menuBarView.loadRelateVideoData(getMvInfo().getMvId(), "", getMvInfo().title(), getMvInfo().getArtistName());
                }
            } else {
                binding.menuBarView.loadRelateVideoData("", "", "", "");
            }
        } else {
            MainThreadHelper.post(() -> {
                loadRelateVideosOnMain(playInfo);
            });
        }
    }

    /**
     * 画质刷新同步
     *
     * @param key   key
     * @param value value
     */
    @Override
    public void onValueUpdate(String key, Object value) {
        // key must be non-null here; filterKeys lists the keys that arrive.
        if (key.equals("data_source")) {
            onDataSourceChanged((DataSource) value);
        } else if ("mv_refresh".equals(key)) {
            //刷新mv播放画质
            Object[] events = (Object[]) value;
            // mv_refresh carries {startTime as long, mvId, quality}. It is ignored unless mvId
            // matches the current MV; otherwise the same MV is rebuilt at the given quality and
            // replayed from startTime.
            long startTime = (long) events[0];
            String mvId = (String) events[1];
            int quality = (int) events[2];
            if (getMvInfo() == null || !TextUtils.equals(mvId, getMvInfo().getMvId())) {
                return;
            }
            Bundle bundle = BundlePool.obtain();
            DataSource dataSource = IxdeTroHelper.buildDataSource(
                    getMvInfo().getSourceTag(), getMvInfo().getMvId(), quality, getMvInfo().getFormSource(), getMvInfo().getDefinition());

            // startTime is narrowed to int milliseconds, which covers positions up to about 24.8
            // days.
            dataSource.setStartPos((int) startTime);
            bundle.putSerializable("serializable_data", dataSource);
            requestPlayDataSource(bundle);

        } else if ("mv_switch_quality_state".equals(key)) {
            //切换画质状态
            Object[] objects = (Object[]) value;
            // mv_switch_quality_state carries {succeeded, targetQuality, position}. On failure the
            // user info is re-requested and the same change retried from the same position; a
            // failed request shows a toast. On success the level becomes the default and the UI,
            // group value and end point follow.
            boolean switchState = (boolean) objects[0];
            int targetQuality = (int) objects[1];
            int position = (int) objects[2];
            XLog.e(TAG, "切换画质的状态:" + switchState + "===" + "切换的画质:" + targetQuality);
            if (!switchState) {
                userPresenter.requestUserInfo(userBean -> {
                    requestChangeQuality(targetQuality, position);
                }, () -> {
                    ToastHelper.showToastOnMainThread("切换画质失败");
                }, () -> {
                });
            } else {
                AppCore.getInstance().getSettings().setDefaultQuality(targetQuality);
                setQualityUi(targetQuality);
                setQuality(targetQuality);
                updateEndBreakPoint();

            }
        }
    }

    /**
     * 获取当前画质列表中第一个可用的档位
     *
     * @return 可用档位，没有则为0
     */
    public final int findFirstAvailableQuality() {
        // Walks qualityList in order and returns the first positive level not restricted for this
        // MV's definition. For example, [4, 3, 2] with 4 restricted gives 3. Returns 0 when none
        // qualifies. qualityList is filled on render start.
        for (Integer integer : qualityList) {
            if (!UserHelper.isDefinitionRestricted(integer, getMvInfo().getDefinition()) && integer > 0) {
                return integer;
            }

        }
        return 0;

    }


    /**
     * 中断当前mv播放
     *
     * @param type 中断类型
     */
    public final void onRequestBreak(int type) {
        // Type 1 restores playback through requestPlayerConfig only at status 4, and does nothing
        // at status 3. Type 2 restores the saved position after one second. Any other type
        // finishes the host activity.
        XLog.e(TAG, "onRequestBreakMv:type=" + type + ":getStatus()=" + getPlayerStatus());
        if (type == 1) {
            int status = getPlayerStatus();
            if (status == 3) {
                return;
            }
            if (status == 4) {
                requestPlayerConfig(null);
            }

        } else if (type == 2) {
            // delay runs on RxJava's default computation scheduler and the result is observed on
            // the main thread. The disposable is stored so that detach can cancel it.
            Observable.just(0L).delay(1L, TimeUnit.SECONDS).observeOn(Schedulers.main()).subscribe(new Observer2<Long>() {

                @Override
                public void onResult(Long aLong) {
                    // The saved position is consumed here: it is read, then zeroed, and sent with
                    // event 1130.
                    int position = savedPosition;
                    savedPosition = 0;
                    Bundle bundle = BundlePool.obtain();
                    bundle.putInt("int_data", position);
                    notifyReceiverEvent(1130, bundle);
                    massToastView.close();

                }

                @Override
                public void onDisposable(Disposable disposable) {
                    breakDisposable = disposable;
                }
            });
        } else {
            if (fragmentActivity == null) {
                // Falls back to the view's activity when createCoverView has not set the field.
                fragmentActivity = (FragmentActivity) ViewHelper.getActivity(getView());
            }
            if (fragmentActivity != null) {
                fragmentActivity.finish();
            }
        }
    }


    /**
     * 初始化presenter
     */
    public final void initPresenters() {
        // Each presenter takes this cover as its view. currentRecord must already exist, because
        // setDurationValue writes the initial duration of 100 into it.
        userPresenter = new UserPresenter<>(this);
        mvController = new MvControllerPresenter(this);
        overallPresenter = new OverallWidthPlayPresenter(this);
        setCurrentPosition(0);
        setDurationValue(100);
    }


    /**
     * When true, seeks are capped at 55000 ms, the bar's end point is 60000 ms, and playback past
     * 60000 ms is treated as complete, once per MV.
     */
    public abstract boolean isHighQualityAllowed();


    public void onRequestRelated(int position, int type) {
        // Only type 7 acts. The dialog opens after a 100 ms timer observed on the main thread, and
        // the timer's disposable is added to mvController.
        if (type == 7) {
            Observable.timer(100L, TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(Schedulers.main()).subscribe(new Observer2<Long>() {
                @Override
                public void onDisposable(Disposable disposable) {
                    mvController.add(disposable);
                }

                @Override
                public void onResult(Long aLong) {
                    showRelatedDialog(position);
                }
            });
        }
    }

    public void showRelatedDialog(int position) {
        // The dialog is built only when the view's activity is a FragmentActivity; the analytics
        // event is reported either way.
        Activity activity = ViewHelper.getActivity(getView());
        if (activity instanceof FragmentActivity) {
            // The song id is passed empty here. The source type and id come from PlayerManager's
            // current data source.
            RelatedDialog relatedDialog = RelatedDialog.newInstance(activity, getMvInfo().getMvId(), "", getMvInfo().title(), getMvInfo().getArtistName(),
                    String.valueOf(PlayerManager.getInstance().getDataSource().type()), PlayerManager.getInstance().getDataSource().id());
            // Picking an item opens the MV list from that index. If the top activity is a
            // song-play activity reporting isIntercept, it is finished; an MV-only activity
            // instead dismisses the dialog after 500 ms. The menu bar hides in both cases.
            relatedDialog.setHideCallBack(aBoolean -> ignoreResult(aBoolean)).setOnClickCallBack(new BiConsumer<Integer, List<MvBean>>() {
                @Override
                public void accept(Integer index, List<MvBean> list) {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    AppConfigManager.getInstance().getMvManager().openMvFromList(getContext(), "", index, list);
                    if (topActivity instanceof AbsSongPlayBusinessActivity) {
                        if (((AbsSongPlayBusinessActivity) topActivity).isIntercept()) {
                            topActivity.finish();
                        }
                    } else if (topActivity instanceof MVPlayOnlyActivity) {
                        MainThreadHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                relatedDialog.dismiss();
                            }
                        }, 500L);
                    }
                    binding.menuBarView.hideMenuBarView();
                }
            });
            binding.menuBarView.hideMenuBarView();
        }
        AnalyticsReporter.getInstance().reportKeyValue("related_video", "show");
    }

    /**
     * 当前画质受限时切换到可用画质
     *
     * @return 是否进行了切换
     */
    public final boolean applyDefaultQuality() {
        // Acts only when the current level is restricted for this MV's definition. The position is
        // captured before the bar resets to 0. For example, level 4 restricted, list [4, 2] and
        // position 30000 give requestChangeQuality(2, 30000) and a return of true.
        if (UserHelper.isDefinitionRestricted(quality, getMvInfo().getDefinition())) {
            int currentPositionTmp = currentPosition;
            setCurrentPosition(0);
            requestChangeQuality(findFirstAvailableQuality(), currentPositionTmp);
            return true;
        }
        return false;
    }


    //收藏mv
    public void collectMv() {
        // Logged-out users reach the presenter only after checkLoginAsync emits true; with
        // checkVip true that check may also reapply a permitted quality. Logged-in users go
        // straight to the presenter. MV info is read again inside the callback.
        if (getMvInfo() != null) {
            if (UserHelper.isUserLoggedIn() == false) {
                checkLoginAsync(getContext(), true).subscribe(new Observer2<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        if (aBoolean) {
                            overallPresenter.collectMvFromContext(getContext(),
                                    false, getMvInfo().getMvId(), getMvInfo().title(),
                                    getMvInfo().getCoverUrl(), getMvInfo().getSingerId(), getMvInfo().getArtistName());
                        }

                    }

                    @Override
                    public void onDisposable(Disposable disposable) {

                    }
                });
            } else {
                overallPresenter.collectMvFromContext(getContext(),
                        false, getMvInfo().getMvId(), getMvInfo().title(),
                        getMvInfo().getCoverUrl(), getMvInfo().getSingerId(), getMvInfo().getArtistName());
            }

        }
    }

    //收藏状态切换收藏取消收藏
    public final void toggleLike() {
        // isMvReady serves as the collected flag, the same value updateCollectStatus shows: true
        // removes the collection, false collects. The analytics label reflects the state before
        // the toggle.
        if (getMvInfo() == null) {
            return;
        }
        boolean isCollect = getMvInfo().isMvReady();
        if (isCollect) {
            removeCollect();

        } else {
            collectMv();
        }
        AnalyticsReporter.getInstance().reportKeyValue("controller", isCollect ? "dislike" : "like");
    }

    /**
     * 播放完成
     */
    @CallSuper
    public void onPlayComplete() {
        // Stop, save the outgoing record, then advance. Overrides must call super to keep the save
        // and the advance.
        sendStopEvent();
        saveRecord(currentRecord);
        overallPresenter.playNext();
    }

    /**
     * 发送歌唱请求
     */
    public void sendSingRequest() {
        // When logged out, the method calls itself again after a successful login; a false login
        // result ends here.
        if (UserHelper.isUserLoggedIn() == false) {
            checkLoginAsync(getContext(), true).subscribe(new Observer2<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    if (aBoolean) {
                        sendSingRequest();
                    }

                }

                @Override
                public void onDisposable(Disposable disposable) {

                }
            });
        } else {
            // The loading dialog is cancelled in showKtvSong. A false from startMvPlay cancels it,
            // reconfigures the player and shows a retry toast.
            LoadingDialog.showDialog(getContext(), new LoadingDialogFactory()).show();
            requestPause(null);
            if (!mvController.startMvPlay(getMvInfo().getMvUrl(), getMvInfo().getFormSource(), "", getContext())) {
                LoadingDialog.cancel();
                requestPlayerConfig(null);
                ToastHelper.showToastOnMainThread("请重试");
            }
            // Reported whether or not startMvPlay returned true.
            AnalyticsReporter.getInstance().reportKeyValue("station", "sing");
        }


    }

    @Override
    public void onPanelLeft() {
        // The overlay is seeded with the current position and duration before stepping back, and
        // the pause toast closes while it is up. onPanelCenter commits the overlay's position.
        XLog.d(TAG, "progressBack");
        ViewHelper.showView(binding.progressView);
        binding.progressView.setCurrent(currentPosition);
        binding.progressView.setMax(duration);
        binding.progressView.back();
        handlePauseToast(true);
    }

    @Override
    public void onPanelRight() {
        // Same as onPanelLeft, stepping forward.
        XLog.d(TAG, "progressForward");
        ViewHelper.showView(binding.progressView);
        binding.progressView.setCurrent(currentPosition);
        binding.progressView.setMax(duration);
        binding.progressView.forward();
        handlePauseToast(true);
    }

    public final void saveRecord(MvRecord currentRecord) {
        // Skips records without an MV id, and skips when the last saved record has the same MV id
        // or the same last-view time. For example, last "a" and current "a" is skipped. Otherwise
        // a clone becomes lastRecord and is written through the MV record DAO.
        if (TextUtils.isEmpty(currentRecord.getMvId())) {
            return;
        }
        if (lastRecord != null) {
            if (TextUtils.equals(lastRecord.getMvId(), currentRecord.getMvId())) {
                return;
            }
            if (lastRecord.getLvt() == currentRecord.getLvt()) {
                return;
            }
        }
        lastRecord = currentRecord.clone();
        AppCore.getInstance().getMusicService().getMvRecordDao().saveMvRecord(lastRecord);
    }

    @Override
    public void onPanelCenter() {
        // Hides and stops the overlay, then seeks to its position through seekTo, so the usual
        // caps apply, and lets the pause toast be checked again.
        XLog.d("progressStop");
        ViewHelper.hideView(binding.progressView);
        binding.progressView.stop();
        long current = binding.progressView.getCurrent();
        XLog.e(TAG, "progressStop current " + current);
        seekTo(current);
        handlePauseToast(false);

    }

    /**
     * 单曲点播
     */
    public final void playSingle2() {
        // Leaves the MV for single-song playback. Does nothing when the MV has no song id. The MV
        // is paused under a loading dialog while the presenter fetches the play URL.
        String songId = getMvInfo().getSongId();
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        LoadingDialog.showDialog(getContext(), new LoadingDialogFactory()).show();
        requestPause(null);
        mvController.getPlayUrl(songId).observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        LoadingDialog.cancel();
                        requestPlayerConfig(null);
                    }

                    @Override
                    public void onResult(String errorMessage) {

                        LoadingDialog.cancel();
                        // The result is an error message: empty means success. On success the song
                        // plays in the top activity and that activity is finished. Otherwise the
                        // message is shown and the MV player configuration is requested again, as
                        // on error.
                        if (TextUtils.isEmpty(errorMessage)) {
                            Activity topActivity = ActivityUtils.getTopActivity();
                            AppCore.getInstance().getCacheManager().getMusicOperate().playSingle(topActivity, getMvInfo().getSongId());
                            topActivity.finish();
                        } else {
                            ToastHelper.showToastOnMainThread(errorMessage);
                            requestPlayerConfig(null);
                        }
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        mvController.add(disposable);
                    }
                });
    }

    /**
     * 切换画质
     *
     * @param keyCode 画质按键码
     */
    @CallSuper
    public boolean switchQuality(int keyCode) {
        // Rejects fast repeated clicks and statuses -1, 0 and 5. Key codes map 91→1, 92→2 and
        // 94→4, and any other code, 93 included, maps to 3. Returns true when a change or a
        // payment flow started.
        if (ClickUtils.isFastClick()) {
            return false;
        }
        int playerStatus = getPlayerStatus();
        if (playerStatus == -1 || playerStatus == 0 || playerStatus == 5) {
            ToastHelper.showToastOnMainThread("请重新播放");
            return false;
        }

        final int currentQuality;
        switch (keyCode) {
            case 91:
                currentQuality = 1;
                break;
            case 92:
                currentQuality = 2;
                break;
            case 94:
                currentQuality = 4;
                break;
            default:
                currentQuality = 3;
                break;
        }

        try {
            // Logged out and restricted: pause, show a toast, and keep the MV id and position.
            // After a successful login the MV replays at the SDK's MV quality, and the same key is
            // retried. If the retry returns false, or login failed after applyDefaultQuality, the
            // player configuration is requested.
            if (!UserHelper.isUserLoggedIn() && UserHelper.isDefinitionRestricted(currentQuality, getMvInfo().getDefinition())) {
                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.mv_not_support_switch));
                requestPause(null);
                String mvId = getMvInfo().getMvId();
                int currentPositionTmp = currentPosition;
                checkLoginAndRun(mvId, currentPositionTmp, new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            requestPlayWithBundle(mvId, currentPositionTmp, UltimateIxdeTro.getInstance().getMvQuality());
                            if (switchQuality(keyCode)) {
                                return;
                            }
                        } else {
                            applyDefaultQuality();
                        }
                        requestPlayerConfig(null);
                    }
                });
                cancelAutoHide();

                return false;
            } else if (UserHelper.isDefinitionRestricted(currentQuality, getMvInfo().getDefinition())) {
                requestPause(null);
                setCollectVisible(false);

                AppConfigManager.getInstance().getDjService()
                        .startPay(getView().getContext(), PayInfoBuild.create().setFrom("page_change_clarity")
                                .setContentId(getMvInfo().getContentId()).setContentName(getMvInfo().getContentName()).setVipReturnListener(result -> {
                            if (result == true) {
                                //vip开通完毕，用选中的画质继续播放
                                int currentPositionTmp = currentPosition;
                                setCurrentPosition(0);
                                requestChangeQuality(currentQuality, currentPositionTmp);
                            } else {
                                if (!applyDefaultQuality()) {
                                    //未开通会员播放原画质视频
                                    requestPlayerConfig(null);
                                }
                            }

                        }));
                return true;
            } else {
                //播放新画质
                int currentPositionTmp = currentPosition;
                setCurrentPosition(0);
                requestChangeQuality(currentQuality, currentPositionTmp);
                return true;
            }
        } catch (Exception e) {
            // An exception is reported as a resolution label, 93→hd, 94→fhd and anything else→sd,
            // and false is returned.
            e.printStackTrace();
            String resolution;
            switch (keyCode) {
                case 93:
                    resolution = "hd";
                    break;
                case 94:
                    resolution = "fhd";
                    break;
                default:
                    resolution = "sd";
                    break;
            }

            if (!TextUtils.isEmpty(resolution)) {
                AnalyticsReporter.getInstance().reportKeyValue("resolution", resolution);
            }
            return false;
        }
    }


    @Override
    public void onMenuKey() {
        // The menu bar is shown unless the status is 4, and play/pause toggles in both cases.
        if (getPlayerStatus() != 4)
            showMenuBar();
        togglePlayPause();
    }


    public void removeCollect() {
        if (getMvInfo() != null) {
            overallPresenter.unCollectMv(getContext(), getMvInfo().getMvId());
        }
    }

    @Override
    public void onReceiverUnbind() {
        super.onReceiverUnbind();
        // Running bar and cover animations are cancelled before the group listener is removed.
        cancelBarAnimation();
        cancelCoverAnimation();
        getGroupValue().unregisterOnGroupValueUpdateListener(this);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(2);
    }

    @Override
    public boolean handleBackKey() {
        // Back on a hidden controller shows the menu bar and consumes the key. When the controller
        // is visible, false lets the key go on.
        if (!isControllerVisible()) {
            showMenuBar();
            return true;
        }
        return false;
    }

    /**
     * 初始化当前播放的Mv记录
     */
    public final void initMvState() {
        // Reuses the record object: it is cleared, then filled from getMvInfo with the current
        // wall-clock time as its last-view time, and the accompaniment id is reset to empty.
        if (currentRecord == null) {
            currentRecord = new MvRecord();
        }
        currentRecord.clear();
        currentRecord.setMvId(getMvInfo().getMvId());
        currentRecord.setLvt(System.currentTimeMillis());
        currentRecord.setMvName(getMvInfo().title());
        currentRecord.setSingerId(getMvInfo().getSingerId());
        currentRecord.setSongId(getMvInfo().getSongId());
        currentRecord.setSingerName(getMvInfo().getArtistName());
        currentRecord.setAccompanyId("");
    }

    /**
     * 刷新当前播放进度
     *
     * @param current int
     */
    public final void setCurrentPosition(int current) {
        // Updates the field and the bar's progress together; the record's play time is set
        // separately in onPlayProgress.
        currentPosition = current;
        binding.menuBarView.setCurrentProgress(current);
    }

    /**
     * Sends the level to the bar's clarity label, the group value mv_picture_quality, the
     * presenter's menu state and the saved default quality.
     */
    public final void setQuality(int quality1) {
        quality = quality1;
        binding.menuBarView.updateClarity(quality1);
        getGroupValue().putInt("mv_picture_quality", quality);
        mvController.refreshMenuState(isHighQualityAllowed(), quality1, qualityList);
        AppCore.getInstance().getSettings().setDefaultQuality(quality1);
    }


    public final void setViewVisible(boolean show) {
        // Off the main thread, the change is posted through setViewVisibleInternal.
        if (MainThreadHelper.isMainThread()) {
            ViewHelper.setVisible(getView(), show);
        } else {
            MainThreadHelper.post(() -> {
                setViewVisibleInternal(show);
            });
        }
    }


    /**
     * 快进快退回调
     *
     * @param uri 路径
     * @param key 事件类型
     * @return
     */
    public final boolean handleSeekParam(Uri uri, String key) {
        // Relative seek from a URI. The time parameter, in milliseconds, defaults to 10000 when it
        // is missing or not a number. Key "9" seeks forward and any other key seeks backward. For
        // example, position 30000 with time=5000 and key "10" seeks to 25000. Returns false on
        // every path.
        if (getMvInfo() == null || uri == null) {
            return false;
        }
        long time = 10 * 1000;

        String timeString = uri.getQueryParameter("time");
        try {
            if (!TextUtils.isEmpty(timeString)) {
                time = Long.parseLong(timeString);
            }
        } catch (NumberFormatException e) {
        }
        boolean isForward = TextUtils.equals(key, String.valueOf(9));
        long position = isForward ? (currentPosition + time) : (currentPosition - time);
        seekTo(position);
        return false;
    }


    /**
     * 设置结束断点
     */
    public void updateEndBreakPoint() {
        // The bar gets END_BREAK_POINT, 60000 ms, when isHighQualityAllowed is true, and 0
        // otherwise.
        if (isHighQualityAllowed() == true) {
            binding.menuBarView.setEndBreakPoint(END_BREAK_POINT);
        } else {

            binding.menuBarView.setEndBreakPoint(0);
        }
    }

    /**
     * 快进到指定时间
     *
     * @param uri
     * @return
     */
    public final boolean handleSeekTime(Uri uri) {
        // Absolute seek. A missing time parameter is logged and returns true; an unparsable or
        // zero time is ignored. For example, time=90000 with duration 200000 and
        // isHighQualityAllowed false seeks to 90000.
        if (getMvInfo() == null || uri == null) {
            return false;
        }
        String timeString = uri.getQueryParameter("time");

        if (TextUtils.isEmpty(timeString)) {
            Log.e("AbsBaseControllerCover", "快进到某一分钟的参数错误,缺少TIME");
            return true;
        }

        long totalMilliseconds;
        try {
            if (!TextUtils.isEmpty(timeString)) {
                totalMilliseconds = Long.parseLong(timeString);
            } else {
                totalMilliseconds = 0;
            }
        } catch (NumberFormatException e) {
            totalMilliseconds = 0;
        }


        if (totalMilliseconds == 0) {
            return false;
        }

        seekTo(totalMilliseconds);
        return false;
    }

    /**
     * 按键拦截
     *
     * @param v
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only queries the key-down state; every key falls through with false.
        KeyCodeUtils.isKeyDown(event);
        return false;
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {

        // Any key while the menu view is showing stops its auto-hide countdown; onViewKeyUp
        // restarts it.
        if (binding.menuBarView.isShowingMenuView()) {
            binding.menuBarView.stopCountdown();
        }
        // Back with the menu showing hides it and consumes the key. After hiding, status 4 runs
        // the pause-toast check and other statuses run the tips check.
        if (KeyCodeUtils.isBackKey(keyCode) && binding.menuBarView.isShowingMenuView()) {
            binding.menuBarView.hideMenuBarView(() -> {
                if (getPlayerStatus() == 4) {
                    // 暂停界面 -> 隐藏操作面板
                    handlePauseToast(false);
                } else {
                    showTipsIfNeeded();
                }
            });
            return true;
        }
        // Enter with tips showing: logged-out users get the click recorded, playback paused and a
        // login prompt; non-VIP users get payment carrying this tip's ad plan id; VIP users just
        // dismiss the tip. Without tips, Enter only reveals a hidden controller. Enter is consumed
        // on every path.
        if (KeyCodeUtils.isEnterKey(keyCode)) {
            if (binding.tipsView.tipsViewIsShow()) {
                //是否登陆
                if (!UserHelper.isUserLoggedIn()) {
                    //上报点击
                    binding.tipsView.marketAdTipsClickRecord();
                    requestPause(null);
                    //未登录进行登录
                    checkLoginAsync(getContext(), true).subscribe(new Observer2<Boolean>() {

                        @Override
                        public void onResult(Boolean aBoolean) {
                            if (aBoolean) {
                                binding.tipsView.hideTipsView();
                                if (!isControllerVisible()) {
                                    onMenuKey();
                                }

                            }
                        }

                        @Override
                        public void onDisposable(Disposable disposable) {

                        }
                    });

                    return true;
                }  //不是VIP开通VIP，是vip界面隐藏广告

                if (!UserHelper.isCurrentUserVip()) {
                    //上报点击
                    binding.tipsView.marketAdTipsClickRecord();
                    requestPause(null);
                    AppConfigManager.getInstance().getDjService()
                            .startPay(getView().getContext(), PayInfoBuild.create().setFrom("page_MV_clarity_pop")
                                    .setContentId(getMvInfo().getContentId()).setJumpConfigId(binding.tipsView.getMMarketAdPlanId()).setContentName(getMvInfo().getContentName()).setVipReturnListener(result -> {
                                        if (result == true) {
                                            //vip开通完毕，进行画质4K播放
                                            int currentPositionTmp = currentPosition;
                                            setCurrentPosition(0);
                                            requestChangeQuality(4, currentPositionTmp);
                                        } else {
                                            if (!applyDefaultQuality()) {
                                                //未开通会员播放原画质视频
                                                requestPlayerConfig(null);
                                            }
                                        }
                                    }));

                    return true;
                } else {
                    //是vip隐藏广告
                    binding.tipsView.hideTipsView();
                    if (!isControllerVisible()) {
                        onMenuKey();
                    }
                    return true;
                }
            } else {
                if (!isControllerVisible()) {
                    onMenuKey();
                }

                return true;
            }

        }
        // All other keys go to the base class.
        return super.onViewKeyDown(keyCode, event);
    }

    /*
     *   显示操作界面
     * */
    public final void showMenuBar() {

        // Tips and menu never show together: tips hide first, then the bar shows with focus on its
        // centre.
        binding.tipsView.hideTipsView();
        binding.menuBarView.showMenuBarView();
        binding.menuBarView.requestFocusByCenter();
    }


    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        // Each key release restarts the auto-hide countdown, with the same expiry handling as on
        // attach.
        binding.menuBarView.startCountdown(() -> {
            if (getPlayerStatus() == 4) {
                handlePauseToast(false);
            } else {
                showTipsIfNeeded();
            }
        });
        return super.onViewKeyUp(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Writes the duration to the record, to the field that seekTo and the panel handlers read, and
     * to the bar.
     */
    public final void setDurationValue(int duration) {
        currentRecord.setDuration(duration);
        this.duration = duration;
        binding.menuBarView.setDuration(duration);
    }

    @Override
    public void onPlayProgress(int currentPosition, int duration, int percent) {

        // The record's play time is set on the calling thread; UI updates go through
        // updateProgress, which posts to the main thread when needed.
        currentRecord.setPlayTime(currentPosition);
        updateProgress(currentPosition, duration);

        //播放中超过60秒且限制播放时，每个mv只触发一次播放完成
        if (getPlayerStatus() == 3 && currentPosition > 60000 && isHighQualityAllowed() == true) {
            // lastMv latches once per MV. It is set here and cleared on render start. For example,
            // ticks at 60500 and 61500 for the same MV pause and complete only once.
            if (lastMv == null || !TextUtils.equals(lastMv.getMvId(), getMvInfo().getMvId())) {
                lastMv = getMvInfo();
                requestPause(null);
                onPlayComplete();
            }
        }
    }


    public final void updateProgress(int currentPosition, int duration) {
        if (MainThreadHelper.isMainThread()) {
            setPlayProgress(currentPosition, duration);
            setCurrentPosition(currentPosition);
            setDurationValue(duration);
            seekPosition = currentPosition;
            // Position 0 hides the tips view; updateProgress(0, 0) runs on each data-source set
            // and on event -99007.
            if (currentPosition == 0) {
                binding.tipsView.hideTipsView();
            }
        } else {

            MainThreadHelper.post(() -> {
                updateProgressOnMain(currentPosition, duration);
            });
        }
    }

    public final void setPlayProgress(int currentPosition, int duration) {
        binding.menuBarView.setPlayProgress(currentPosition, duration);
    }

    /**
     * true cancels the pending timer and closes the mass toast. false, at status 4, schedules the
     * pause toast after 100 ms, unless the accompaniment dialog, progress overlay or menu bar is
     * visible or a timer is already pending.
     */
    public void handlePauseToast(boolean isNoShow) {
        XLog.e(TAG, "handlePauseToast:isNoShow=" + isNoShow);
        if (isNoShow) {
            if (toastDisposable != null && !toastDisposable.isDisposed()) {
                toastDisposable.dispose();
            }
            massToastView.close();
        } else if (getPlayerStatus() == 4) {
            if (switchAccDialog != null && switchAccDialog.isShowing()) {
                XLog.st(30).i(TAG, "handlePauseToast:1");
                return;
            }
            //进度窗显示时不显示暂停提示
            if (binding.progressView.getVisibility() == View.VISIBLE) {
                XLog.st(30).i(TAG, "handlePauseToast:2");
                return;
            }

            if (binding.menuBarView.getVisibility() == View.VISIBLE) {
                XLog.st(30).i(TAG, "handlePauseToast:3");
                return;
            }
            if (toastDisposable != null && !toastDisposable.isDisposed())
                return;
            // The same conditions are checked again when the timer fires, because the menu or
            // overlay may appear within the 100 ms. Showing the pause toast also hides the tips.
            Observable.timer(100L, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(Schedulers.main()).subscribe(new Observer2<Long>() {
                @Override
                public void onDisposable(Disposable d) {
                    toastDisposable = d;
                    overallPresenter.add(d);
                }

                @Override
                public void onResult(Long aLong) {
                    if (getPlayerStatus() == 4) {
                        if (switchAccDialog != null && switchAccDialog.isShowing()) {
                            XLog.st(30).i(TAG, "handlePauseToast:4");
                            return;
                        }

                        if (binding.menuBarView.getVisibility() == View.VISIBLE) {
                            XLog.st(30).i(TAG, "handlePauseToast:5");
                            return;
                        }

                        if (binding.progressView.getVisibility() == View.VISIBLE) {
                            XLog.st(30).i(TAG, "handlePauseToast:6");
                            return;
                        }
                        massToastView.showPause();
                        binding.tipsView.hideTipsView();
                    }
                }
            });

        }
    }

    @Override
    public void onRequestCollectionSuccess(SongBean songBean) {
    }

    @Override
    public void onRequestUnCollectionSuccess(SongBean songBean) {
    }

    public final void updateMvNameAndSinger(PlayInfo playInfo) {
        // Null info blanks both fields; off the main thread the update is posted and re-enters
        // this method.
        if (MainThreadHelper.isMainThread()) {
            if (playInfo != null) {
                binding.menuBarView.setMvNameAndSinger(playInfo.title(), playInfo.getArtistName());
            } else {
                binding.menuBarView.setMvNameAndSinger("", "");
            }
        } else {
            MainThreadHelper.post(() -> {
                updateMvInfoOnMain(playInfo);
            });
        }
    }

    public final void onPlayerStateChanged(int status) {

        if (MainThreadHelper.isMainThread()) {
            // Status 3 pauses the player if it reports playing and closes the pause toast. Other
            // statuses run the pause-toast check only while the controller is hidden. The
            // play/pause icon is refreshed 300 ms later from the SDK's playing state.
            if (status == 3) {
                if (PlayerManager.getInstance().isPlaying()) {

                    PlayerManager.getInstance().pause();

                }
                handlePauseToast(true);
            } else if (!isControllerVisible()) {
                handlePauseToast(false);

            }
            binding.menuBarView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.menuBarView.updatePlayOrPause(UltimateIxdeTro.getInstance().isPlaying());
                }
            }, 300L);
        } else {
            // The posted onPauseCheck reads getPlayerStatus again on the main thread instead of
            // reusing the status argument.
            MainThreadHelper.post(() -> {
                onPauseCheck();
            });
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        super.onReceiverEvent(eventCode, bundle);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        super.onErrorEvent(eventCode, bundle);
        // Any error event hides the whole cover view.
        setViewVisible(false);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        switch (eventCode) {
            case -99001: {
                XLog.d(TAG, "PLAYER_EVENT_ON_DATA_SOURCE_SET");
                // Snapshot the outgoing MV's record before anything resets it. updateProgress(0,
                // 0) zeroes its duration through setDurationValue. Putting "data_source" into the
                // group can reach onValueUpdate → onDataSourceChanged → initMvState, which clears
                // currentRecord. saveRecord below therefore gets the previous MV, not the new one.
                MvRecord saveRecord = currentRecord.clone();
                updateProgress(0, 0);
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                GroupValue receiverGroup = getGroupValue();
                if (receiverGroup != null) {
                    receiverGroup.putObject("data_source", dataSource);
                }
                saveRecord(saveRecord);
                break;
            }
            case -99015: {
                XLog.d(TAG, "PLAYER_EVENT_ON_VIDEO_RENDER_START");
                if (getMvInfo() == null) {
                    // Without MV info the list is cleared, so clarity click 154 returns early.
                    qualityList = null;
                    return;
                }
                // On render start the bundle carries the active level and the list of available
                // levels. A failed cast is logged and keeps the previous list. The level reaches
                // both UI and state, the collect view is shown and the once-per-MV latch is reset.
                final int quality = bundle.getInt("mv_picture_quality");

                try {
                    qualityList = (List<Integer>) bundle.getSerializable("serializable_data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isTryMV = bundle.getBoolean("bool_data");
                boolean haveTryMV = UserHelper.isDefinitionRestricted(quality, getMvInfo().getDefinition());
                boolean isLogin = UserHelper.isUserLoggedIn() && isTryMV;

                setQualityUi(quality);
                setQuality(quality);
                setCollectVisible(true);
                lastMv = null;

                showTipsIfNeeded();
                XLog.e(TAG, "isTryMode:" + isTryMV + ",haveTryMV:" + haveTryMV + "b:" + isLogin + ",isLogin:" + UserHelper.isUserLoggedIn());

                break;
            }
            case -99016:
                XLog.d(TAG, "PLAYER_EVENT_ON_PLAY_COMPLETE");
                // Completion stops playback, saves the record and plays the next item through
                // onPlayComplete.
                onPlayComplete();
                break;
            case -99007:
                // Resets progress and duration to zero, which also hides the tips.
                updateProgress(0, 0);
                break;
            case -99005:
                XLog.d(TAG, "PLAYER_EVENT_ON_PAUSE");
                break;
            case -99006:
                XLog.d(TAG, "PLAYER_EVENT_ON_RESUME");
                break;
            case -99031:
                //播放器状态回调
                onPlayerStateChanged(getPlayerStatus());
                break;
            default:
                break;
        }
    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void requestLoginAndRun(boolean isSaveRecord, Consumer<Boolean> consumer) {

    }

    @Override
    public void onCollectMv(String id) {
        // Both collect callbacks refresh the icon from getMvInfo().isMvReady().
        updateCollectStatus();
    }

    public final void updateCollectStatus() {
        binding.menuBarView.updateMusicCollectStatus(getMvInfo().isMvReady());
    }

    @Override
    public void onRequestUpdateData(MenBarVm menBarVm) {

    }

    @Override
    public void onRequestPlayMode2(int mode) {
        onRequestPlayMode(mode);
    }

    @Override
    public void showKtvSong(KtvSongBean ktvSongBeans, Context context) {
        // Closes the loading dialog opened by sendSingRequest and offers the accompaniment choice.
        // While the dialog shows, the pause toast is closed; on dismiss it is checked again only
        // if the controller is hidden.
        LoadingDialog.cancel();

        switchAccDialog = SwitchAccOperateDialog.create(getContext(), (result) -> handleSingChoice(ktvSongBeans, context, result));
        switchAccDialog.setOnShowListener(dialog -> {
            onSwitchShow(dialog);
        });
        switchAccDialog.setOnDismissListener(dialog -> {

            onSwitchDismiss(dialog);

        });
        switchAccDialog.show();
    }

    /**
     * 处理伴奏操作面板的选择
     *
     * @param ktvSongBeans
     * @param context
     */
    private void handleSingChoice(KtvSongBean ktvSongBeans, Context context, Integer result) {
        // Choice 2 needs a login. On success the position is saved, playback stops and event 1131
        // is sent, then the KTV player opens, and its result ends with onRequestBreak(3). A
        // refused login restores playback. Choice 1 adds the song on the io scheduler and shows a
        // toast before restoring playback; error code -1 shows its message. Other results restore
        // playback.
        if (result == 2) {
            Single<Boolean> observable;
            if (!UserHelper.isUserLoggedIn()) {
                //走登录逻辑
                observable = checkLoginAsync(getContext(), true);
            } else {
                observable = Single.just(Boolean.TRUE);
            }
            // doOnSuccess runs before the subscriber, so savedPosition is captured and playback
            // stopped before playKtvFromMv starts.
            observable.doOnSuccess(new io.reactivex.functions.Consumer<Boolean>() {

                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        savedPosition = currentPosition;
                        requestStop(null);
                        notifyReceiverEvent(1131, null);
                    }
                }
            }).subscribe(new Observer2<Boolean>() {

                @Override
                public void onResult(Boolean aBoolean) {
                    if (aBoolean) {
                        AppCore.getInstance().getCacheManager().getKtvModel().playKtvFromMv(fragmentActivity, ktvSongBeans, new VipReturnListener() {
                            @Override
                            public void onResult(boolean success) {
                                onRequestBreak(3);
                            }
                        });

                    } else {
                        onRequestBreak(1);
                    }
                }


                @Override
                public void onDisposable(Disposable disposable) {
                    mvController.add(disposable);
                }
            });
        } else if (result == 1) {
            //加入已点
            AppCore.getInstance().getCacheManager().getKtvModel().addKtvSongBean(context, ktvSongBeans)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new io.reactivex.functions.Consumer<KtvSongBean>() {
                        @Override
                        public void accept(KtvSongBean ktvSongBean) throws Exception {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list));
                        }
                    }).subscribe(new Observer2<KtvSongBean>() {

                @Override
                public void onError(RxCompatException e) {
                    super.onError(e);
                    if (e.getCode() == -1) {
                        ToastHelper.showToastOnMainThread(e.getMessage());
                    }
                }

                @Override
                public void onDisposable(Disposable disposable) {
                    mvController.add(disposable);
                }

                @Override
                public void onResult(KtvSongBean ktvSongBean) {
                    onRequestBreak(1);
                }
            });

        } else {
            onRequestBreak(1);
        }
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();

        // Reported for every result: 1 is labelled clicked, and any other result is labelled
        // sing_now.
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_music_play")
                .setFunction(result == 1 ? "clicked" : "sing_now")
                .setActionClick()
                .addMvPlayTYpe()
                .addChangeRes(result == 1 ? "加入已点伴奏" : "立即K歌")
                .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                .addContentId(currentSong == null ? "" : currentSong.getSongId())
                .addContentName(currentSong != null ? currentSong.getSongName() : "")
                .submit();

    }

    private void onSwitchShow(DialogInterface dialog) {
        handlePauseToast(true);
    }

    private void onSwitchDismiss(DialogInterface dialog) {
        handlePauseToast(isControllerVisible());
    }

    /**
     * 加载数据源
     *
     * @param dataSource DataSource
     */
    public abstract void setDataSource(DataSource dataSource);

    /**
     * 加载Mv详情信息
     *
     * @param mvInfo mvInfo
     * @param then   回调
     */
    public abstract void loadMvDetail(PlayInfo mvInfo, Consumer<Boolean> then);

    /**
     * 加载相关推荐列表
     *
     * @param mvInfo mvInfo
     * @param then   回调
     */
    public abstract void loadRelatedVideos(PlayInfo mvInfo, @NonNull Consumer<Boolean> then);

    /**
     * 相关推荐显示状态
     *
     * @return 是否显示
     */
    public abstract boolean isRelatedShown();


    /**
     * mv信息获取
     *
     * @return
     */
    public abstract PlayInfo getMvInfo();

    /**
     * 切换到听模式
     */
    public abstract void switchToListen();

    /**
     * 设置清晰度UI
     *
     * @param quality quality
     */
    public abstract void setQualityUi(int quality);

    /**
     * 收藏View可见设置
     *
     * @param isVisible isVisible
     */
    public abstract void setCollectVisible(boolean isVisible);

    @Override
    public String[] filterKeys() {
        // Keys that reach onValueUpdate; only "data_source", "mv_refresh" and "mv_switch_quality_state"
        // are acted on there.
        return new String[]{"data_source", "mv_picture_quality", "mv_refresh", "mv_refresh_INFO",
                "mv_switch_quality_state", "mv_picture_quality_list"};
    }

    public void refreshPlayMode() {
        mvController.setMenuData(1, getMvInfo());
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 用户登录状态变化
     */
    public void updateLoginState(String songId, boolean isPlayingFlag) {
        // Java precedence groups the condition as (!isHighQualityAllowed() && loggedIn) ||
        // isPendingPlay. Inside it, a logged-in user while playing triggers onLoginStateRefresh. A
        // logged-out user whose song id changed, with isHighQualityAllowed true, has the new id
        // recorded on DeviceInfo2.
        this.isPlayingFlag = isPlayingFlag;
        if (!isHighQualityAllowed() && UserHelper.isUserLoggedIn() || isPendingPlay) {
            if (isPlayingFlag) {
                if (UserHelper.isUserLoggedIn()) {
                    onLoginStateRefresh();
                } else {
                    if (DeviceInfo2.getInstance().isSongChanged(songId) && isHighQualityAllowed()) {
                        DeviceInfo2.getInstance().setLastSongId(songId);
                    }
                }
            } else {
                if (!UserHelper.isUserLoggedIn() && DeviceInfo2.getInstance().isSongChanged(songId) && isHighQualityAllowed()) {
                    DeviceInfo2.getInstance().setLastSongId(songId);
                }
            }


        }

    }

    public final void onLoginStateRefresh() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The play-mode relay and the switch-mode debounce are released with the activity, not
        // on detach.
        if (playModeRelay != null) {
            RxBus.getDefault().unregister(PlayModeEvent.class, playModeRelay);
        }
        if (switchModeDisposable != null && !switchModeDisposable.isDisposed()) {
            switchModeDisposable.dispose();
        }
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // The host lifecycle captured in createCoverView; null before that call.
        return lifecycle;
    }

    public final void registerMenuBarListeners() {
        // Called from onReceiverBind, so menu clicks and related-panel status reach this cover
        // only while it is bound.
        binding.menuBarView.setMenuBarClickListener(this);
        binding.menuBarView.setMenuBarRelateVideoListener(this);
    }

    @Override
    public void showMenuBars(ArrayList<MenBarVm> list) {
    }

    public void onRequestSwitchMode() {
        // Reached directly from bus event 7 and through the 600 ms debounce for menu item 37.
        overallPresenter.switchPlayMode();
    }

    @Override
    public void onUnCollectMv(String id) {
        updateCollectStatus();
    }

    @Override
    public boolean isFloatingMode() {
        return false;
    }

    /**
     * These completions, passed to hideMenuBarView by the click handler, each end with the tips
     * check.
     */
    private void onClarityFinished() {
        showTipsIfNeeded();
    }

    private void onLastFinished() {
        showTipsIfNeeded();
    }

    private void onNextFinished() {
        showTipsIfNeeded();
    }


    private void onMenuKeyFinished() {
        showTipsIfNeeded();
    }

    /**
     * Targets of the posted branches; each re-enters a public method that now takes its
     * main-thread path.
     */
    private void setViewVisibleInternal(boolean show) {
        ViewHelper.setVisible(getView(), show);
    }

    private void updateMvInfoOnMain(PlayInfo playInfo) {
        updateMvNameAndSinger(playInfo);
    }

    private void loadRelateVideosOnMain(PlayInfo playInfo) {
        loadRelateVideos(playInfo);
    }

    private void updateProgressOnMain(int currentPosition, int duration) {
        updateProgress(currentPosition, duration);
    }

    private void onPauseCheck() {
        onPlayerStateChanged(getPlayerStatus());
    }

    /**
     * 获取操作界面
     *
     * @return
     */
    @Override
    public View getBarView() {
        return null;
    }

    @Override
    public View getCoverView() {
        return binding.menuBarView;
    }


    public boolean containsFourKQuality() {
        // True only when the render-start list contains level 4; showTipsIfNeeded passes this flag
        // to the tips view.
        if (qualityList != null) {
            return qualityList.contains(4);
        }
        return false;
    }

    /**
     * 切换画质的UI变更通知
     *
     * @param quality1 切换的画质
     */
    public final void updateQualityUi(int quality1) {
        // On TV devices, and only while the top activity's class is exactly MusicPlayActivityV1961
        // or MVPlayOnlyActivity, the MV replays from the current position at the new level. The
        // end point is refreshed in every case.
        setQualityUi(quality1);
        if (getMvInfo() != null) {
            boolean vip = DeviceTypeDetector.isTvDevice(AppContext.getContext());
            Activity activity = ActivityUtils.getTopActivity();
            if (vip && activity.getClass() != MusicPlayActivityV1961.class && activity.getClass() != MVPlayOnlyActivity.class) {
                vip = false;
            }
            if (vip) {
                long position = currentPosition;
                requestPlayWithBundle(getMvInfo().getMvId(), position, quality1);
            }
        }
        updateEndBreakPoint();

    }

    @Override
    public void onRequestPlayMode(int playMode) {
        mvController.setMenuData(3, getMvInfo());
        binding.menuBarView.updatePlayMode(playMode);
    }

    @Override
    public void onKeyStateChanged() {

    }

    @Override
    public boolean canSwitchMode() {
        // Reveals a hidden controller and returns true; returns false when it is already visible.
        if (!isControllerVisible()) {
            showMenuBar();

            return true;
        }
        return false;
    }

    public Single<Boolean> checkLogin(Context context) {
        // Same login prompt without the quality follow-up.
        return checkLoginAsync(context, false);
    }

    public Single<Boolean> checkLoginAsync(Context context, boolean checkVip) {
        // Nothing runs until subscription, and each subscription starts a new login. With checkVip
        // true, a successful login reapplies a permitted quality and restarts the player only if a
        // switch happened; a failed login restores the configuration. These steps finish before
        // the Single emits.
        return Single.create(e -> {

            AppConfigManager.getInstance().getEqualizerService().login(context, aBoolean -> {
                if (checkVip) {
                    if (aBoolean) {
                        if (applyDefaultQuality()) {
                            requestPlayerConfig(null);
                        }
                    } else {
                        requestPlayerConfig(null);
                    }
                }
                e.onSuccess(aBoolean);
            });
        });
    }

    public boolean hasSavedKtv() {
        return savedPosition > 0;
    }

    @Override
    public void onRelateVideoStatus(boolean relateVideoStatus) {
        if (relateVideoStatus) {
            //相关视频面板弹窗隐藏控制器
            binding.menuBarView.hideMenuBarView();
        } else {
            // Closing the panel shows the bar again and puts focus back on its centre.
            binding.menuBarView.showMenuBarView();
            binding.menuBarView.requestFocusByCenter();
        }
    }

    public final void onDataSourceChanged(DataSource dataSource) {
        // The subclass stores the source first, because every later step reads getMvInfo. Playback
        // from 0 at the SDK quality is requested only after loadMvDetail reports success; on
        // failure the previous configuration is restored instead.
        if (dataSource == null) {
            return;
        }
        setDataSource(dataSource);
        //初始化播放状态
        initMvState();
        //更新播放模式
        onRequestPlayMode(PlayerManager.getInstance().getPlayMode());
        //更新收藏信息
        updateCollectStatus();
        //重置断点播放
        updateEndBreakPoint();

        //更新歌曲信息
        updateMvNameAndSinger(getMvInfo());
        //设置相关推荐
        loadRelateVideos(getMvInfo());
        //加载详细信息
        loadMvDetail(getMvInfo(), parseSuccess -> {
            if (parseSuccess) {
                requestPlayWithBundle(getMvInfo().getMvId(), 0L, UltimateIxdeTro.getInstance().getMvQuality());
            } else {
                requestPlayerConfig(null);
            }
        });
        //更新播放列表
        mvController.setMediaSource(getMvInfo());
        binding.menuBarView.updateBottomMenu(getMvInfo());
        binding.tipsView.hideTipsView();
    }

    public final void seekTo(long position) {
        long seekToPosition = Math.max(position, 0);

        if (getMvInfo() == null) {
            return;
        }
        // Any pending progress subscription is disposed before the seek request.
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        if (isHighQualityAllowed()) {
            // When isHighQualityAllowed() is true, seeks are capped at 55000 ms, 5 s before the
            // 60000 ms end point, and 5 s before the end of the file. Example: duration 200000,
            // request 90000 → 55000. Otherwise request 90000 with duration 80000 → 75000. Negative
            // requests, and caps below 0 (duration under 5000), become 0.
            requestSeekTo((int) Math.max(0, Math.min(seekToPosition, Math.min(duration - 5000, 55000))));
        } else {
            requestSeekTo((int) Math.max(0, Math.min(seekToPosition, duration - 5000)));
        }
    }

    @Override
    public void onPlayerMenuBarProgressChange(long playProgress) {
        // Dragging the bar goes through seekTo, so the same caps apply.
        seekTo(playProgress);
    }


    @Override
    public void onPlayerMenuBarClickListener(@NonNull ContentVm clickTag) {
        // Clicks are ignored while the bar is hidden; otherwise the auto-hide countdown restarts
        // before dispatch.
        if (binding.menuBarView.getVisibility() != View.VISIBLE) {
            return;
        }
        int tag = clickTag.getType();
        binding.menuBarView.startCountdown();
        // Click tags: 11 play/pause with hide, 12 sing, 14 playlist, 123 single song, 32 listen
        // mode, 33 like toggle, 34 and 35 previous and next, 36 play/pause, 37 debounced mode
        // switch, 152 and 153 seek, 154 clarity dialog.
        switch (tag) {
            case 11:
                onMenuKey();
                binding.menuBarView.hideMenuBarView(() -> onMenuKeyFinished());
                break;
            case 12:
                sendSingRequest();
                binding.menuBarView.hideMenuBarView();
                break;
            case 14:
                openPlaylist();
                binding.menuBarView.hideMenuBarView();
                break;
            case 123:
                playSingle2();
                break;
            case 32:
                switchToListen();
                AnalyticsReporter.getInstance().reportKeyValue("station", "listen");
                break;
            case 33:
                toggleLike();
                break;
            case 34:
                sendStopEvent();
                overallPresenter.playPrevious();
                AnalyticsReporter.getInstance().reportKeyValue("controller", "last");
                binding.menuBarView.hideMenuBarView(() -> onLastFinished());
                break;
            case 35:
                sendStopEvent();
                overallPresenter.playNext();
                AnalyticsReporter.getInstance().reportKeyValue("controller", "next");
                binding.menuBarView.hideMenuBarView(() -> onNextFinished());
                break;
            case 36:
                //播放暂停
                togglePlayPause();
                AnalyticsReporter.getInstance().reportKeyValue("controller", getPlayerStatus() == 3 ? "play" : "pause");
                break;
            case 37:
                if (debounceSubject != null) {
                    // 通过Debounce防止重复触发事件
                    debounceSubject.onNext("");
                }
                break;
            // Steps of 15000 ms start from the record's play time, not from currentPosition. For
            // example, play time 40000 gives 25000 or 55000 before seekTo applies its caps.
            case 152:
                //快退
                seekTo(currentRecord.getPlayTime() - SEEK_STEP);
                break;
            case 153:
                //快进
                seekTo(currentRecord.getPlayTime() + SEEK_STEP);
                break;
            case 154:
                // The dialog needs the list from render start. Its result tag sets the bar label
                // at once, 90→0, 92→2, 93→3, 94→4 and anything else→1, and the raw tag then goes
                // to switchQuality, which applies its own mapping and checks.
                if (qualityList == null) return;
                XLog.e(TAG, "onPlayerMenuBarClickListener tempQuality:" + quality);
                ClarityRightDialog.newInstance(getContext(), qualityList, isHighQualityAllowed(), quality, resultTag -> {
                    int res;
                    switch (resultTag) {
                        case 90:
                            res = 0;
                            break;
                        case 92:
                            res = 2;
                            break;
                        case 93:
                            res = 3;
                            break;
                        case 94:
                            res = 4;
                            break;
                        default:
                            res = 1;
                            break;
                    }
                    binding.menuBarView.updateClarity(res);
                    switchQuality(resultTag);
                }, getMvInfo().getDefinition()).show();
                binding.menuBarView.hideMenuBarView(() -> onClarityFinished());
                break;
            default:
                break;
        }

    }

    /**
     * 显示Tip
     */
    public final void showTipsIfNeeded() {
        // Tips appear only when the menu view is hidden and the status is not 4.
        if (!binding.menuBarView.isShowingMenuView() && getPlayerStatus() != 4) {
            binding.tipsView.showView(containsFourKQuality());
        }
    }

}
