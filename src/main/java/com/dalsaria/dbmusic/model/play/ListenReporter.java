/*
 * Tracks how long the current song has actually played. Once enough listening is measured, it
 * checks a server-side punch-in activity that may award a prize and open a success screen.
 * Playback code calls report() repeatedly with the song and progress values, and a background task
 * updates shared play and pause timestamps and decides when a listening span is complete. A
 * finished span goes to checkPunchInActivity, which fetches activity info and then starts
 * VipTaskSuccessActivity, refreshes the user, or calls disable(). init() must run before anything
 * is measured; after disable(), report() falls back to scheduling a delayed settings fetch.
 */
package com.dalsaria.dbmusic.model.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.TimeException;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.ActivityInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.vip.ui.VipTaskSuccessActivity;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.ThreadUtil2;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.ErrorHelper;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import util.collection.CollectionUtils;

import observer.Observer2;

public class ListenReporter {
    public static final String TAG = "MusicListenReport";
    public static final String PREFIX = "MUSIC_";
    public static final String VERSION = "1";
    public static final String STATUS_UNKNOWN = "unknow";
    public static final String STATUS_UNSENT = "unsend";
    public static final String STATUS_ALREADY_SENT = "already_send";
    public static final String STATUS_SENT = "send";
    /**
     * Upper bound of the random delay in report(): 1000 * 60 * 30 = 1,800,000 ms, which is thirty
     * minutes.
     */
    public static final long MAX_RANDOM_DELAY = 1000 * 60 * 30;

    public Context context;
    /**
     * Set by init() and cleared by disable(). It is volatile so that a value written on one thread
     * is seen by report() on another.
     */
    public volatile boolean initialized;
    /**
     * Last progress value seen for the current song, compared on each report() call to tell
     * playing from paused.
     */
    public int lastProgress;
    /**
     * Wall-clock time when the current play stretch began, or 0 when no stretch is open;
     * pauseStartTime works the same way for the current pause.
     */
    public long playStartTime;
    public long pauseStartTime;
    /**
     * Sum of closed play stretches for the current song, added to each time a pause is detected.
     */
    public int accumulatedDelta;

    /**
     * Wall-clock time of the last report decision; the gap to the next decision caps the reported
     * progress.
     */
    public long lastReportTime;

    /**
     * Minimum value, 60,000 by default, that progress must reach before the activity is checked.
     * It is also the minimum wall-time gap between two reports for the same song.
     */
    public int minProgress = 60 * 1000;

    /**
     * Always returns SingletonHolder.INSTANCE, which the JVM creates once, when the holder class
     * is first initialized.
     */
    public static ListenReporter getInstance() {
        return SingletonHolder.get();
    }

    public ListenReporter() {
    }

    public static class SingletonHolder {

        public static final ListenReporter INSTANCE = new ListenReporter();

        public static ListenReporter get() {
            return INSTANCE;
        }
    }

    public void init(Context context) {
        // Keeps the application context, which outlives any activity and is used by
        // startVipTaskActivity when no activity is on top.
        this.context = context.getApplicationContext();
        initialized = true;
    }

    public final boolean canReport() {
        return UserHelper.isUserLoggedIn();
    }

    public final void onSongSwitch(String lastId, String currentId) {
    }

    /**
     * Set when a delayed settings fetch is scheduled and cleared when its timer fires, so repeated
     * report() calls while not initialized keep at most one fetch pending.
     */
    public volatile boolean requesting = false;

    public void report(SongBean song, String currentId, int progress, int duration, int position) {
        XLog.d(TAG, "report");
        if (!initialized) {
            XLog.d(TAG, "not init");
            // Only a user with a non-empty token triggers the delayed fetch.
            if (!TextUtils.isEmpty(AppCore.getInstance().getUserRepository().getCurrentUser().getToken()) && !requesting) {
                XLog.d(TAG, "start request activity");
                Random random = new Random();
                // The remainder is below MAX_RANDOM_DELAY in magnitude and is used directly as
                // milliseconds. For example, a remainder of 120,000 gives a 120,000 ms timer.
                long randomDelay = Math.abs(random.nextLong() % (MAX_RANDOM_DELAY));
                XLog.d(TAG, "randomDelay = " + randomDelay);
                requesting = true;
                // The timer emits once after randomDelay ms; its handler then clears requesting
                // and calls fetchSettings with two null arguments.
                Observable.timer(randomDelay, TimeUnit.MILLISECONDS)
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer2<Long>() {
                            @Override
                            public void onSubscribeCompat(Disposable d) {

                            }

                            @Override
                            public void onNextCompat(Long o) {
                                XLog.d(TAG, "result = " + o);
                                requesting = false;
                                AppConfigManager.getInstance().fetchSettings(null, null);
                            }
                        });
            }
            // Nothing is measured while not initialized, and the tracking fields keep their
            // values.
            return;
        }
        XLog.d(TAG, "is init");

        // 如果没有播放歌曲 则返回
        if (song == null || !canReport()) {
            XLog.d(TAG, "not need report");
            // Stamping lastReportTime here makes the next measured span start now rather than at
            // an older report.
            lastReportTime = System.currentTimeMillis();
            return;
        }
        XLog.d(TAG, "prepare report");

        // lastId comes from the passed song, while currentId comes from the caller; the two differ
        // when playback has moved on to another song.
        final String lastId = SongDisplayUtils.getSongId(song);
        // The task runs off the caller's thread and reads and writes the shared tracking fields.
        // Its Boolean result tells whether checkPunchInActivity was reached, and the callbacks
        // below ignore it.
        ThreadUtil2.execute(new ThreadUtil2.Task<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                if (TextUtils.equals(lastId, currentId)) {
                    if (lastProgress != progress) {
                        // 进度变化，记录开始播放的时间
                        if (playStartTime == 0) {
                            playStartTime = System.currentTimeMillis();
                        }
                        pauseStartTime = 0;
                        lastProgress = progress;
                    } else {
                        // 进度未变化，记录暂停的时间
                        if (pauseStartTime == 0) {
                            pauseStartTime = System.currentTimeMillis();
                        }
                        // Closing a play stretch: with playStartTime 10,000 and pauseStartTime
                        // 25,000, 15,000 is added to accumulatedDelta. If no stretch is open and
                        // nothing has accumulated yet, the last progress value seeds
                        // accumulatedDelta instead.
                        if (playStartTime != 0) {
                            accumulatedDelta += pauseStartTime - playStartTime;
                            playStartTime = 0;
                        } else if (accumulatedDelta == 0) {
                            accumulatedDelta = lastProgress;
                        }
                    }
                }

                // A span is closed when the song changed, or when position is more than 5,000
                // ahead of progress. For example, position 70,000 and progress 60,000 differ by
                // 10,000, which closes the span.
                if (!TextUtils.equals(lastId, currentId) || (position - progress > 5000)) {

                    // lastTime keeps the previous stamp so that the wall time elapsed since the
                    // last report can be measured.
                    long lastTime = lastReportTime;
                    lastReportTime = System.currentTimeMillis();


                    int newProgress = position;

                    int duration1 = SongDisplayUtils.getDurationSeconds(song);
                    // 非会员的试听歌曲，进度不超过试听结束时间
                    if (duration1 <= position && !UserHelper.isCurrentUserVip()) {
                        if (UserHelper.isVipOnlySong(song) || UserHelper.isTryListenSong(song)) {
                            if (song.getSongInfoBean() != null) {
                                int trySeconds = (int) song.getSongInfoBean().getTryEnd();
                                if (trySeconds > 0) {
                                    if (newProgress > trySeconds) {
                                        newProgress = trySeconds;
                                    }
                                }
                            }
                        }
                    }

                    // duration1 is raised to at least position and is only used in the log below.
                    duration1 = duration1 < position ? position : duration1;
                    // Progress is capped by the real elapsed time: with newProgress 200,000 and
                    // diff 90,000, the excess is over 1,000, so newProgress becomes 90,000. A diff
                    // of 0 or less skips the cap.
                    int diff = (int) (lastReportTime - lastTime);
                    if (((newProgress - (diff)) > 1000) && diff > 0) {
                        newProgress = diff;
                    }

                    // p adds any still-open play stretch to the closed stretches and, when
                    // positive, caps newProgress the same way. For example, accumulatedDelta
                    // 40,000 plus an open stretch of 20,000 gives a p of 60,000.
                    int p = accumulatedDelta;

                    if (playStartTime != 0) {
                        p += (int) (lastReportTime - playStartTime);
                        if (((newProgress - (p)) > 1000) && p > 0) {
                            newProgress = p;
                        }
                    }
                    XLog.e(TAG, String.format(Locale.CHINA, "%s--lastId=%s--newProgress=%d--progress=%d--lastProgress=%d--duration=%d--diff=%d--p=%d\ncurrentId=%s--progress=%d--duration=%d",
                            song.getSongName(), lastId, newProgress, position, lastProgress, duration1, diff, p, currentId, progress, duration));

                    // 重置状态
                    lastProgress = 0;
                    accumulatedDelta = 0;
                    pauseStartTime = 0;
                    playStartTime = 0;

                    // The tracking fields were already reset above, so a report skipped here still
                    // starts the next span from zero. The same song is skipped when it is reported
                    // again within minProgress of wall time.
                    if (TextUtils.equals(lastId, currentId)) {
                        if (lastReportTime - lastTime < minProgress) {
                            XLog.e(TAG, "同一首歌切换少于2s: " + song.getSongName());
                            return false;
                        }
                    }

                    // Progress, not wall time, decides inside checkPunchInActivity whether the
                    // activity is checked.
                    checkPunchInActivity(lastId, newProgress, lastTime, lastReportTime);
                    return true;
                }
                return false;
            }


            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onFail(Throwable throwable) {
            }
        });
    }

    public int reportCount = 0;


    /**
     * Returns without any request when progress is below minProgress, when there is no punch-in
     * setting, or when the setting is disabled. Otherwise it fetches activity info with the
     * setting's salt and the fixed argument 11 and handles the response on the main scheduler.
     */
    public final void checkPunchInActivity(String songId, int progress, long lastTime, long currentTime) {
        if (progress < minProgress) {
            XLog.d(TAG, "progress less than limit");
            return;
        } else {
            XLog.d(TAG, "begin report");
        }
        SettingInfoResponse.SettingInfoBean.PunchInActivityBean punchInActivityBean = AppCore.getInstance().getSettings().getSettingInfo().getPunchInActivitySetting();
        if (punchInActivityBean == null) {
            return;
        }
        if (!punchInActivityBean.getEnabled()) {
            return;
        }

        String salt = punchInActivityBean.getActivitySalt();

        AppCore.getInstance().getMusicService().getUserApi().fetchActivityInfo(salt, 11)
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<ActivityInfoHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(ActivityInfoHttpResponse activityInfoHttpResponse) {
                        // An empty task list, or a first task marked finished (1), calls
                        // disable(), so later report() calls stop measuring. The prize handling
                        // below still runs either way.
                        if (activityInfoHttpResponse.getData() != null) {
                            List<ActivityInfoHttpResponse.DataBean.TodayTaskListBean> todayTaskListBeans = activityInfoHttpResponse.getData().getTodayTaskList();
                            if (CollectionUtils.isEmpty(todayTaskListBeans) || (!CollectionUtils.isEmpty(todayTaskListBeans) && todayTaskListBeans.get(0).getFinished() == 1)) {
                                disable();
                            }
                            List<ActivityInfoHttpResponse.DataBean.ReceiveActivityBean> codeList = activityInfoHttpResponse.getData().getReceive();
                            if (CollectionUtils.isEmpty(codeList)) {
                                return;
                            }
                            // Only the first prize entry is used. Type 1 opens the success screen
                            // with receiveUrl as the QR code URL and no message; type 2 refreshes
                            // the user and opens the screen with receiveMessage; other types do
                            // nothing.
                            ActivityInfoHttpResponse.DataBean.ReceiveActivityBean bean = codeList.get(0);
                            if (bean.getPrizeType() == 1) {
                                startVipTaskActivity("", 1, bean.getReceiveUrl());
                            } else if (bean.getPrizeType() == 2) {
                                //需要刷新用户信息
                                refreshUserInfo();
                                startVipTaskActivity(bean.getReceiveMessage(), 2, "");
                            }
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        e.printStackTrace();
                        // A 401 error also disables reporting; other errors are only printed.
                        if (e.getCode() == 401) {
                            disable();
                        }
                    }
                });
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUserInfo() {
        // The chain fetches the current user, unwraps its data, stores it through
        // requestUpDateUserInfoAndNotification, and then runs refreshUltimateTv on the stored
        // user. The final result only goes to the log.
        AppCore.getInstance().getMusicService().getUserApi().fetchCurrentUser()
                .compose(ErrorHelper.baseResponseTransformer())
                .map(UserInfoHttpResponse::getData)
                .map(new Function<UserBean, UserBean>() {
                    @Override
                    public UserBean apply(@NonNull UserBean userBean) throws Exception {
                        return AppCore.getInstance().getCacheManager().getMusicOperate().requestUpDateUserInfoAndNotification(userBean);
                    }
                })
                .flatMap(new Function<UserBean, ObservableSource<UserBean>>() {
                    @Override
                    public ObservableSource<UserBean> apply(@NonNull final UserBean userBean) throws Exception {
                        return AppCore.getInstance().getCacheManager().getMusicOperate().refreshUltimateTv(userBean)
                                // http错误时的操作
                                .onErrorResumeNext((Function<Throwable, ObservableSource<UserBean>>) throwable -> resumeOnTimeout(userBean, throwable));
                    }

                    /**
                     * 当出现异常时的处理
                     * 目前只有超时这一种情况
                     */
                    private ObservableSource resumeOnTimeout(UserBean userBean, Throwable e) throws Exception {
                        //超时时,继续用我们的用户信息
                        if (e instanceof TimeException) {
                            return Observable.just(userBean);
                        }
                        // Any error other than a timeout is passed on and ends the chain in
                        // onErrorCompat.
                        return Observable.error(e);
                    }
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<UserBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(UserBean userBean) {
                        XLog.i("---------用户信息查询成功------------->" + userBean.toString());
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        XLog.i("---------用户信息查询失败------------->" + e.getMessage());
                    }

                });

    }

    public void startVipTaskActivity(String msg, int type, String url) {
        // Launches from the top activity when one exists, otherwise from the application context
        // saved by init(). Starting an activity from a non-activity context requires
        // FLAG_ACTIVITY_NEW_TASK, and both branches set it. The extras are msg, type and
        // qrCodeUrl.
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent;
        if (activity != null) {
            intent = new Intent(activity, VipTaskSuccessActivity.class);
            intent.putExtra("msg", msg);
            intent.putExtra("type", type);
            intent.putExtra("qrCodeUrl", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            intent = new Intent(context, VipTaskSuccessActivity.class);
            intent.putExtra("msg", msg);
            intent.putExtra("type", type);
            intent.putExtra("qrCodeUrl", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void setMinProgress(int minProgress) {
        // Changes both the progress threshold in checkPunchInActivity and the same-song gap in
        // report().
        this.minProgress = minProgress;
    }

    public void disable() {

        // Clearing initialized sends later report() calls to the not-initialized branch, and only
        // init() sets it back to true.
        initialized = false;
    }


}
