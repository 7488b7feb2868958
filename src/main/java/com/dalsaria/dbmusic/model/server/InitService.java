/*
 * Runs the app's start-up work inside a lifecycle-aware service that puts itself in the
 * foreground. onCreate sets up the lyric-show engine and queues two one-shot steps as
 * BehaviorSubjects: the device clock check, then visualizer init. Each startNextQueueTask call
 * polls one subject and pushes true into it, and the clock step pushes the next step itself once
 * its dialog is done. A "startTask" start command and the first started activity that is not an
 * exempt screen each advance the queue, while activityStartedSubject runs the settings, user and
 * sync requests once. Tracked subscriptions share one CompositeDisposable that onDestroy disposes.
 */
package com.dalsaria.dbmusic.model.server;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.permission.ProtocolPermissionHelper;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;
import com.dalsaria.dbmusic.model.foreign.ForeignPlayActivity;
import com.dalsaria.dbmusic.model.foreign.ForeignRouterActivity;
import com.dalsaria.dbmusic.model.html.HtmlActivity;
import com.dalsaria.dbmusic.model.html.TransHtmlActivity;
import com.dalsaria.dbmusic.model.http.entity.play_style.ElsaRexDetailData;
import com.dalsaria.dbmusic.model.http.entity.play_style.SceneDetailData;
import com.dalsaria.dbmusic.model.http.entity.play_style.SceneDetailEntity;
import com.dalsaria.dbmusic.model.http.entity.set.GiftBean;
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;
import com.dalsaria.elsarex.ElsaRexManager;
import com.dalsaria.elsarex.business.ElsaRexNetBuilder;
import com.dalsaria.elsarex.business.ElsaRexTemplateNet;
import com.dalsaria.elsarex.business.bean.CacheTemplateBean;
import com.dalsaria.elsarex.business.bean.TemplateBean;
import com.dalsaria.elsarex.media.CustomElsaRexMediaView;
import com.dalsaria.elsarex.template.TemplateSourceManager;
import com.dalsaria.elsarex.video.IVideoPlayerManager;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.ServiceBindingUtils;

import scheduler.Schedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import visualizer.VisualizerHolder;

import java.io.File;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import app.scene.AtmosphereSceneManager;

import app.scene.download.SceneDownloadManager;

import app.elsarex.download.ElsaRexDownManager;

import util.collection.CollectionUtils;

import app.ktv2.KtvHelper;

import app.report2.PlayReporter;

import config.ConfigManager;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;

import app.flow.UpdateHelper;

import app.prefs.GsonProvider;

import observer.Observer2;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import io.reactivex.subjects.BehaviorSubject;
import com.dalsaria.utils.NetTimeHelper;

/**
 * Implements Viewer so it can be handed to UserPresenter. It is registered for activity callbacks
 * only from a "startTask" command until the first non-exempt activity starts.
 */
public class InitService extends LifecycleService implements Viewer, Application.ActivityLifecycleCallbacks {

    public static final String LOG_TAG = "InitService";
    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms. A gap between device and network time above this value
     * brings up the time dialog.
     */
    public static final long ONE_DAY_MILLIS = 1000L * 60L * 60L * 24L;
    /**
     * Action of the in-process broadcast that makes a running instance stop itself.
     * stopInitService sends it and the receiver built in onCreate matches it.
     */
    public static final String STOP_SERVER_ACTION = "STOP_SERVER";
    /**
     * Passed as the debug flag to UpdateHelper.checkUpdate in requestPermission.
     */
    public static final boolean IS_DEBUG = false;

    /**
     * Collects every subscription that registers itself in onSubscribe and is disposed in
     * onDestroy. Anything added after that point is disposed at once by CompositeDisposable.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Each subject starts at false, so a new subscriber first gets false. Every observer here
     * ignores it, and only a later true starts the work.
     */
    public final BehaviorSubject<Boolean> activityStartedSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> updateSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> verifyTimeSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<Boolean> visualizerSubject = BehaviorSubject.createDefault(false);
    /**
     * Steps run in insertion order, one per poll, and poll on an empty queue returns null. Once
     * both steps are taken, further triggers do nothing.
     */
    public final Queue<BehaviorSubject<Boolean>> pendingTasks = new LinkedBlockingDeque<>();
    public BroadcastReceiver stopServiceReceiver;
    /**
     * Built in onCreate with this service as its Viewer and used by loadUserInfo.
     */
    public UserPresenter<InitService> userPresenter;

    /**
     * Wires the lyric-show engine. One TemplateSourceManager instance is shared by the template
     * net layer and ElsaRexManager, so both see the same template sources.
     */
    public static void initElsaRex(Context context) {
        // ElsaRex 配置
        ElsaRexNetBuilder elsaRexNetBuilder = new ElsaRexNetBuilder();
        elsaRexNetBuilder.isDebug(AppCore.getInstance().isDebugMode());
        TemplateSourceManager templateSourceManager = new TemplateSourceManager();
        ElsaRexTemplateNet elsaRexTemplateNet = new ElsaRexTemplateNet(templateSourceManager);
        // lyricBusinessInit returns a callable that is invoked straight away with the app's
        // business params.
        elsaRexTemplateNet.lyricBusinessInit(context, elsaRexNetBuilder, GsonProvider.getPlainGson()).invoke(AppCore.getInstance().getBusinessParams());
        ElsaRexManager.INSTANCE.initElsaRex(
                templateSourceManager,
                new IVideoPlayerManager() {
                    @Nullable
                    @Override
                    public View getView(@NonNull Context context) {
                        // A new media view is built on every getView call and nothing is cached
                        // here.
                        return new CustomElsaRexMediaView(context);
                    }
                },
                elsaRexTemplateNet
        );

        // The atmosphere scene manager is released after the lyric show is set up, on every call
        // to initElsaRex.
        AtmosphereSceneManager.INSTANCE.release();
    }

    /**
     * Foreground comes first, because on API 26+ a service started as foreground must call
     * startForeground soon after starting. The tasks are queued before the observers subscribe,
     * and the subscriptions receive only the ignored initial false. No step runs until a trigger
     * polls the queue.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("InitService", "InitService onCrate");
        startForegroundNotice();
        userPresenter = new UserPresenter<>(this);
        stopServiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("InitService", "InitService 停止服务");
                stopSelf();
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach
        // it.
        LocalBroadcastManager.getInstance(this).registerReceiver(stopServiceReceiver, new IntentFilter(STOP_SERVER_ACTION));
        initElsaRexManager();
        // The clock check goes in first, so the visualizer step waits until the time check, or
        // another trigger, advances the queue.
        pendingTasks.add(verifyTimeSubject);
        pendingTasks.add(visualizerSubject);
        observeVerifyTime();
        observeActivityStarted();
        observeVisualizer();
        // Single.just only moves the audio-record probe onto an io thread; its value is ignored.
        disposables.add(
                Single.just(true).subscribeOn(Schedulers.io())
                        .subscribe(aBoolean -> DeviceInfo2.getInstance().setAudioRecordSupport(KtvHelper.checkAudioRecordEnable()))
        );
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    /**
     * Only the first started activity that is not exempt advances the queue, after which these
     * callbacks are removed. Exempt screens keep the callbacks registered so a later real screen
     * can still trigger the queue. emitActivityStarted runs in both cases, but the subject
     * completes after its first true, so only the first start counts.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (!isExemptActivity(activity)) {
            triggerQueueTask();
            this.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        emitActivityStarted();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * The receiver is removed only if onCreate created it. The callbacks are unregistered whether
     * or not they are still registered.
     */
    @Override
    public void onDestroy() {
        Log.i("InitService", "InitService onDestroy");
        if (stopServiceReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopServiceReceiver);
        }
        this.getApplication().unregisterActivityLifecycleCallbacks(this);
        disposables.dispose();
        // Matches startForegroundNotice, which enters the foreground only on API 26+. The true
        // argument also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }

    /**
     * Legacy start path. It re-enters the foreground too, so any start route keeps the
     * notification.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i("InitService", "InitService onStart");
        startForegroundNotice();
    }

    /**
     * Every start request re-enters the foreground. Only an intent whose "action" extra is
     * "startTask", as built by startTaskService, registers the callbacks and advances the queue; a
     * null intent or any other extra does nothing further. START_NOT_STICKY tells the system not
     * to recreate the service on its own after killing it.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotice();
        if (intent != null) {
            if (TextUtils.equals("startTask", intent.getStringExtra("action"))) {
                this.getApplication().registerActivityLifecycleCallbacks(this);
                triggerQueueTask();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Returns false only for a stored record with all three paths non-empty, all three files
     * present and an md5 equal to the gift's. Example: a record whose sound file was deleted
     * returns true, and a missing record returns true at once.
     */
    public final boolean needDownloadGiftVideo(GiftBean giftBean) {
        GiftVideoInfo videoInfo = AppCore.getInstance().getDownloadDao().findById(giftBean.getId());
        return videoInfo == null
                || TextUtils.isEmpty(videoInfo.path)
                || TextUtils.isEmpty(videoInfo.low_path)
                || TextUtils.isEmpty(videoInfo.sound_path)
                || !new File(videoInfo.path).exists()
                || !new File(videoInfo.low_path).exists()
                || !new File(videoInfo.sound_path).exists()
                || !TextUtils.equals(giftBean.getMd5(), videoInfo.md5);
    }

    /**
     * Five entry screens do not count as the app's real start: welcome, the two foreign routes and
     * the two HTML pages. A null activity is not exempt, because instanceof is false for null.
     */
    public final boolean isExemptActivity(Activity activity) {
        return activity instanceof WelcomeActivity
                || activity instanceof ForeignRouterActivity
                || activity instanceof ForeignPlayActivity
                || activity instanceof HtmlActivity
                || activity instanceof TransHtmlActivity;
    }

    /**
     * On API 26+ it creates channel "400" at low importance and starts the foreground with
     * notification id 400 and a notification carrying no content. Below API 26 nothing happens.
     * Any exception is printed and swallowed, so a failure leaves the service running without
     * foreground state.
     */
    public final void startForegroundNotice() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel(String.valueOf(400), getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                if (manager != null) {
                    manager.createNotificationChannel(channel);
                }
                NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(getApplicationContext(), String.valueOf(400));
                startForeground(400, localBuilder.build());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches network time on a computation thread and hands it to checkSystemTime on the main
     * thread. This step hands off to the next queued task only from that callback.
     */
    public final void checkDeviceTime() {
        Log.i(LOG_TAG, " 检查设备时间 === ");
        Single.create((SingleEmitter<Long> emitter) -> NetTimeHelper.requestNetTime(emitter::onSuccess))
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(Long t) {
                        checkSystemTime(t);
                    }
                });
    }

    /**
     * A zero result is treated as no answer and never shows the dialog. Example: network time
     * 1,000,000,000 and device time 1,100,000,000 differ by 100,000,000, which is more than
     * 86,400,000, so the dialog shows. Every path ends in startNextQueueTask, including a dialog
     * error, so the visualizer step is not stranded.
     */
    @UiThread
    public final void checkSystemTime(long aLong) {
        if (Math.abs(System.currentTimeMillis() - aLong) > ONE_DAY_MILLIS && aLong != 0) {
            Log.i(LOG_TAG, "checkSystemTime time error showToast ");
            createTimeErrorDialogObservable()
                    .subscribe(new Observer2<Boolean>() {
                        @Override
                        public void onError(RxCompatException e) {
                            super.onError(e);
                            startNextQueueTask();
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            startNextQueueTask();
                        }
                    });
        } else {
            Log.i(LOG_TAG, "checkSystemTime time correct no need showToast ");
            startNextQueueTask();
        }
    }

    /**
     * Deferred: the dialog is shown only when the Single is subscribed, on the subscribing thread.
     * That is the main thread when called from checkSystemTime.
     */
    public final Single<Boolean> createTimeErrorDialogObservable() {
        return Single.create(emitter -> showTimeErrorDialog(emitter));
    }

    /**
     * The protocol dialog appears only when settings report a new agreement code and the top
     * activity is not exempt. The callback passed in either kills the process or finishes that
     * same top activity, depending on ConfigManager.
     */
    public final void checkAgreement(SettingInfoResponse.SettingInfoBean settingInfoBean) {
        if (AppCore.getInstance().getSettings().isNewUserAgreement(settingInfoBean.getAgreementCode())) {
            final Activity topActivity = ActivityUtils.getTopActivity();
            if (!isExemptActivity(topActivity)) {
                // The cast requires the top activity to be a FragmentActivity.
                ProtocolPermissionHelper.INSTANCE.showProtocolSettings((FragmentActivity) topActivity, settingInfoBean,
                        () -> {
                            if (ConfigManager.getInstance().isExitKillProcess()) {
                                AppConfigManager.getInstance().exitAndKillProcess();
                            } else {
                                if (topActivity != null) {
                                    topActivity.finish();
                                }
                            }
                        });
            }
        }
    }

    /**
     * poll removes the head before emitting, so each subject fires at most once. The true is
     * delivered to that subject's observer on the calling thread, because the subjects have no
     * scheduler.
     */
    public final void startNextQueueTask() {
        Log.e(LOG_TAG, "startQueueTask === ");
        BehaviorSubject<Boolean> pop = pendingTasks.poll();
        if (pop != null) {
            pop.onNext(true);
        }
    }

    /**
     * The four earlier fetch calls are fired without waiting; only fetchSettings decides what the
     * Single emits. On the main thread the follow-up order is: login background, agreement check,
     * report timer, then the default play-style requests. A failure still starts the report timer
     * but skips the other steps.
     */
    public final void requestBasicInfo() {
        Log.i(LOG_TAG, "请求到基本信息");
        Single.<SettingInfoResponse.SettingInfoBean>create(emitter -> {
            AppConfigManager.getInstance().fetchClientIp();
            AppConfigManager.getInstance().fetchBackupData();
            AppConfigManager.getInstance().fetchMvState(null, null);
            AppConfigManager.getInstance().fetchVipSetting(null, null);
            // On failure the cached settings are emitted instead, so the follow-up steps still
            // run. A null cached value ends in onError, which still starts the report timer.
            AppConfigManager.getInstance().fetchSettings(
                    data -> emitter.onSuccess(data.getData()),
                    () -> {
                        final SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getSettings().getSettingInfo();
                        emitter.onSuccess(settingInfoBean);
                    });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<SettingInfoResponse.SettingInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        //开始上报
                        PlayReporter.startReportTimer();
                    }

                    @Override
                    public void onSuccess(SettingInfoResponse.SettingInfoBean settingInfoBean) {
                        Log.i("InitService", "获取到基本信息:" + ActivityUtils.getActivityList().size());
                        applyLoginBackground(settingInfoBean);
                        checkAgreement(settingInfoBean);
                        //开始上报
                        PlayReporter.startReportTimer();
                        requestDefaultPlayStyle(settingInfoBean);
                    }
                });
    }

    /**
     * Player, lyric show and scene are handled alike. An id of "0" clears the stored detail. Any
     * other id fetches the detail and stores it only on business success with non-null data, and a
     * failed fetch keeps the older stored value. A null bean or missing default info leaves all
     * three untouched.
     */
    public final void requestDefaultPlayStyle(SettingInfoResponse.SettingInfoBean settingInfoBean) {
        Log.i(LOG_TAG, "请求默认播放样式详情");
        // 获取默认播放样式
        if (settingInfoBean != null && settingInfoBean.getPlayStyleDefaultInfo() != null) {
            final SettingInfoResponse.SettingInfoBean.PlayStyleDefaultBean styleDefaultBean = settingInfoBean.getPlayStyleDefaultInfo();
            // 播放器
            if (!TextUtils.equals("0", styleDefaultBean.getPlayerDefaultId())) {
                AppCore.getInstance().getMusicService().getPlayStyleApi().fetchPlayerDetail(styleDefaultBean.getPlayerDefaultId())
                        .observeOn(Schedulers.mainThread())
                        .doOnNext(detailResponse -> {
                            // isBizSucceed(false) plus a non-null body is the condition for
                            // storing; any other response writes nothing.
                            if (detailResponse.isBizSucceed(false) && detailResponse.getData() != null) {
                                AppCore.getInstance().getSettings().setPlayerDetail(detailResponse.getData());
                            }
                        })
                        .subscribe();
            } else {
                AppCore.getInstance().getSettings().setPlayerDetail(null);
            }

            // 歌词秀
            if (!TextUtils.equals("0", styleDefaultBean.getElsaRexDefaultId())) {
                AppCore.getInstance().getMusicService().getPlayStyleApi().fetchElsaRexDetail(styleDefaultBean.getElsaRexDefaultId(), "2")
                        .observeOn(Schedulers.mainThread())
                        .doOnNext(detailResponse -> {
                            if (detailResponse.isBizSucceed(false) && detailResponse.getData() != null) {
                                final ElsaRexDetailData data = detailResponse.getData();
                                AppCore.getInstance().getSettings().setElsaRexDetail(data);
                                // 下载
                                downloadElsaRexTemplate(styleDefaultBean.getElsaRexDefaultId(), data);
                            }
                        })
                        .subscribe();
            } else {
                AppCore.getInstance().getSettings().setElsaRexDetail(null);
            }

            // 氛围
            if (!TextUtils.equals("0", styleDefaultBean.getSceneDefaultId())) {
                AppCore.getInstance().getMusicService().getPlayStyleApi().fetchSceneDetail(styleDefaultBean.getSceneDefaultId(), "2")
                        .observeOn(Schedulers.mainThread())
                        .doOnNext(detailResponse -> {
                            if (detailResponse.isBizSucceed(false) && detailResponse.getData() != null) {
                                final SceneDetailData data = detailResponse.getData();
                                AppCore.getInstance().getSettings().setSceneDetail(data);
                                // 下载
                                downloadSceneVideos(data);
                            }
                        })
                        .subscribe();
            } else {
                AppCore.getInstance().getSettings().setSceneDetail(null);
            }
        }
    }

    /**
     * A download starts only when the template layer exists and checkResources returns true for
     * the detail id. The cache bean carries id, url and md5, and the template bean adds the group
     * type, cover, style id and an isTry flag. That flag is true only for the exact string "1".
     */
    public final void downloadElsaRexTemplate(String styleId, ElsaRexDetailData elsaRexDetail) {
        Log.d(LOG_TAG, "下载默认歌词秀模板");
        ElsaRexTemplateNet elsaRexTemplate = (ElsaRexTemplateNet) ElsaRexManager.INSTANCE.getElsaRexTemplate();
        if (elsaRexTemplate != null && elsaRexTemplate.checkResources(elsaRexDetail.getDetailId())) {
            CacheTemplateBean cacheBean = new CacheTemplateBean(
                    elsaRexDetail.getDetailId(),
                    elsaRexDetail.getUrl(),
                    elsaRexDetail.getDetailMd5(),
                    null, null, null
            );
            TemplateBean templateBean = new TemplateBean(
                    elsaRexDetail.getUrl(), elsaRexDetail.getDetailMd5(),
                    elsaRexDetail.getGroupType(), cacheBean, elsaRexDetail.getCoverImgH(), "",
                    styleId, false, "1".equals(elsaRexDetail.getIsTry())
            );
            // Id and name are not constructor arguments, so they are set before the bean is handed
            // to the download manager.
            templateBean.setId(elsaRexDetail.getDetailId());
            templateBean.setName(elsaRexDetail.getTitle());
            ElsaRexDownManager.INSTANCE.downElsaRex(templateBean);
        }
    }

    /**
     * When AtmosphereSceneManager says the id and md5 pair needs a download, one download is
     * queued per video of type "1". Other types, and an empty or null list, queue nothing. Every
     * bean shares the detail's id, title, md5 and cover and differs only in its video url.
     */
    public final void downloadSceneVideos(SceneDetailData data) {
        Log.e(LOG_TAG, "下载默认氛围视频");
        if (AtmosphereSceneManager.INSTANCE.shouldDownload(data.getDetailId(), data.getDetailMd5())) {
            Log.e(LOG_TAG, "下载默认氛围视频 需要下载");
            final List<SceneDetailEntity> videos = data.getVideos();
            if (!CollectionUtils.isEmpty(videos)) {
                for (SceneDetailEntity entity : videos) {
                    if ("1".equals(entity.getType())) {
                        SceneTemplateBean sceneTemplateBean = new SceneTemplateBean(
                                data.getDetailId(),
                                data.getTitle(),
                                entity.getUrl(),
                                data.getDetailMd5(),
                                "", data.getCoverImgH(),
                                data.getId(),false, "1".equals(data.getIsTry())
                        );
                        SceneDownloadManager.INSTANCE.downloadScene(sceneTemplateBean);
                    }
                }
            }
        }
    }

    /**
     * The filter runs on an io thread. With no logged-in user or no open activity the stream
     * completes and no request is made. All three callbacks are empty, so this method reacts to
     * none of the outcomes.
     */
    public final void loadUserInfo() {
        Observable.just("")
                .filter(s -> UserHelper.isUserLoggedIn() && ActivityUtils.getActivityList().size() > 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNextCompat(String s) {
                        Log.i(LOG_TAG, "获取到用户信息");
                        userPresenter.requestUserInfo(
                                userBean -> {
                                },
                                () -> {
                                }, () -> {
                                }
                        );
                    }
                });
    }

    public final void refreshCache(){
        AppConfigManager.getInstance().loadProtocolUrl();
    }

    /**
     * Logs the response message. The subscription is not added to disposables, so onDestroy does
     * not cancel it.
     */
    public final void requestSyncData(){
        AppCore.getInstance().getMusicService().getSyncApi().syncUserData()
                .doOnNext(stringBaseHttpResponse -> XLog.d("requestSyncData message:"+stringBaseHttpResponse.getMessage()))
                .subscribe();
    }

    /**
     * The top activity is read before posting, so the update check uses the activity that was on
     * top at call time. When the check reports back, the new-version flag is stored and the queue
     * advances.
     */
    public final void requestPermission() {
        Activity topActivity = ActivityUtils.getTopActivity();
        MainThreadHelper.post(() -> {
            UpdateHelper.checkUpdate(topActivity, IS_DEBUG, aBoolean -> {
                DeviceInfo2.getInstance().setShowNewVersion(aBoolean);
                startNextQueueTask();
            }, null);
        });
    }

    /**
     * A null bean or empty background keeps the previously stored login background.
     */
    public final void applyLoginBackground(SettingInfoResponse.SettingInfoBean settingInfoBean) {
        if (settingInfoBean != null && !TextUtils.isEmpty(settingInfoBean.getLoginBackground())) {
            AppCore.getInstance().getSettings().setLoginBg(settingInfoBean.getLoginBackground());
        }
    }

    /**
     * Uses the application context rather than the service, so the engine is not tied to this
     * service instance.
     */
    public final void initElsaRexManager() {
        initElsaRex(AppContext.getContext());
    }

    /**
     * On the first true it runs the cache refresh, settings request and user-info load, then
     * completes the subject before the sync request. A completed subject drops later onNext calls,
     * so repeated activity starts run this block only once.
     */
    public final void observeActivityStarted() {
        activityStartedSubject.subscribe(new Observer2<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNextCompat(Boolean aBoolean) {
                Log.i(LOG_TAG, "observeActivityStarted onNextCompat " + aBoolean);
                if (aBoolean) {
                    // 刷新缓存
                    refreshCache();
                    // 获取基本信息
                    requestBasicInfo();
                    // 加载用户信息
                    loadUserInfo();
                    activityStartedSubject.onComplete();

                    // 同步数据
                    requestSyncData();
                }
            }
        });
    }

    /**
     * Only a true pushed by the queue starts the clock check.
     */
    public final void observeVerifyTime() {
        verifyTimeSubject.subscribe(new Observer2<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNextCompat(Boolean aBoolean) {
                Log.i(LOG_TAG, "observeVerifyTime onNextCompat " + aBoolean);
                if (aBoolean) {
                    checkDeviceTime();
                }
            }
        });
    }

    /**
     * Initializes the visualizer only when the wave setting is 0. On an init error it stores 1, so
     * this check skips the init on later runs.
     */
    public final void observeVisualizer() {
        visualizerSubject.subscribe(new Observer2<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNextCompat(Boolean aBoolean) {
                Log.i(LOG_TAG, "observeVisualizer onNextCompat " + aBoolean);
                if (aBoolean) {
                    if (AppCore.getInstance().getSettings().getWaveSet() == 0) {
                        VisualizerHolder.getInstance(AppContext.getContext()).init(new VisualizerHolder.ErrorCallback() {
                            @Override
                            public void onError() {
                                AppCore.getInstance().getSettings().setWaveSet(1);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * On true it starts the update check and then completes updateSubject, so the check runs at
     * most once per subscription.
     */
    public void observeUpdate() {
        updateSubject.subscribe(new Observer2<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNextCompat(Boolean aBoolean) {
                Log.i(LOG_TAG, "observeUpdate onNextCompat " + aBoolean);
                if (aBoolean) {
                    requestPermission();
                    updateSubject.onComplete();
                }
            }
        });
    }

    public final void triggerQueueTask() {
        startNextQueueTask();
    }

    public final void emitActivityStarted() {
        activityStartedSubject.onNext(true);
    }

    /**
     * Emits true when the dialog is dismissed, and false at once when no activity is on top.
     * Either value lets the caller move on to the next queued task.
     */
    private static void showTimeErrorDialog(SingleEmitter<Boolean> emitter) {
        final Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            final ConfirmationTipDialog confirmationTipDialog = new ConfirmationTipDialog(topActivity, "检测到设备日期与时间异常，为保证正常使用，请调整好设备时间", "我知道了");
            confirmationTipDialog.setOnDismissListener(dialog -> emitter.onSuccess(true));
            confirmationTipDialog.show();
        } else {
            emitter.onSuccess(false);
        }
    }

    /**
     * The "startTask" extra is what onStartCommand checks before registering callbacks and
     * advancing the queue.
     */
    public static void startTaskService() {
        Intent intent = new Intent(AppContext.getContext(), InitService.class);
        intent.putExtra("action", "startTask");
        ServiceBindingUtils.startService(intent);
    }

    /**
     * Stops the service two ways: the local broadcast makes a running instance call stopSelf, and
     * stopService is also requested directly.
     */
    public static void stopInitService(Context context) {
        Intent intent = new Intent(STOP_SERVER_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        ServiceBindingUtils.stopService(InitService.class);
    }
}
