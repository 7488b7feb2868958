/*
 * Plays a live room stream full screen through the UltimateLivePlayer singleton, taking the room
 * id, title and name from the launching intent. onCreate reads the extras and initialises the
 * player with a per-instance tag and the surface view. loadRoomUrlAndPlay then starts the stream
 * with a callback that picks a video quality, sizes the surface, handles completion and routes
 * errors to a toast-and-finish path. Remote-control keys open and drive a menu bar whose clarity
 * dialog can switch quality or start a payment flow. For non-VIP users in rooms offering quality
 * 4, a corner ad image is fetched, and a background timer posting to mTimeHandler once a second
 * shows it, hides it after a minute and re-enables it twenty minutes later.
 */
package com.dalsaria.dbmusic.model.live;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.menu.BasePlayerMenuBarView;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.databinding.ActivityLiveBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.home.dialog.LiveClarityRightDialog;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ToastUtils;
import com.efs.sdk.launch.LaunchManager;
import com.zaltatro.ultimatetv.IUltimateLivePlayer;
import com.zaltatro.ultimatetv.UltimateLivePlayer;
import com.zaltatro.ultimatetv.api.UltimateVideoApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.Program;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import app.report3.AnalyticsReporter;

import callback2.Consumer;
import callback2.VoidAction;

import util.collection.CollectionUtils;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import io.reactivex.disposables.Disposable;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import observer.Observer2;

import player.PlayerManager;

import app.report2.PlayReporter;

import scheduler.Schedulers;

import app.player.VipReturnListener;
import com.dalsaria.utils.MainThreadHelper;

/**
 * The three parameter names match the ROOM_ID, ROOM_TITLE and ROOM_NAME keys that initData reads
 * from the intent.
 */
@RRUri(uri = "music://live", params = {@RRParam(name = "room_id"), @RRParam(name = "room_title"), @RRParam(name = "room_name")})
public class LiveActivity extends BusinessBaseActivity implements Callback.OnReloadListener,
        BasePlayerMenuBarView.PlayerMenuBarListener {

    private static final String TAG = "LiveActivity";
    private static final String ROOM_ID = "room_id";
    private static final String ROOM_TITLE = "room_title";
    private static final String ROOM_NAME = "room_name";
    // Counted on-screen time after which the 1002 branch of mTimeHandler hides the corner image.
    private final static Long TIME_SHOW = 60 * 1000L;
    // Minimum time since the guide was last hidden before the 1001 branch sets mNeedShowGuide back
    // to true.
    private final static Long TIME_DIFF = 20 * 60 * 1000L;

    // Passed both to UltimateLivePlayer.init and to release, so the release in onDestroy uses the
    // same tag this instance registered; set from hashCode in initPlayer.
    private String mLivePlayerTag = "";
    // Plan name and id of the corner ad, stored when its image is shown and reused in the show and
    // click reports, and as the jump config id of the payment flow started by Enter.
    private String mMarketAdPlanName;
    private String mMarketAdPlanId;
    private ActivityLiveBinding mBinding;
    private LoadService mLoadService;
    private String mRoomId;
    private String mRoomName;
    private String mRoomTitle;
    // Qualities reported by the player for the current room, in the order received; read by the
    // quality picker, loadLiveGuideImage and the clarity dialog.
    private List<Integer> mSupportQualities;
    // Highest value in mSupportQualities, reset to 0 each time a new quality list arrives.
    private int mMaxSupportQuality;
    // Time of the last back press that showed the exit hint; a second press within 2000 ms is
    // passed to the default handling.
    private long lastBackTime;
    // Set before a payment flow starts; onResume and onPlayComplete each consume it once to reload
    // the room, since onPause stops the player.
    private boolean mNeedReplay;
    // Kept so the timer handler can pause guide counting and showing while the clarity dialog is
    // open.
    private LiveClarityRightDialog mClarityLeftDialog;
    // 是否需要展示角标
    private volatile boolean mNeedShowGuide = true;

    // Time the guide was last hidden, or first shown if it has not been hidden yet; 0 means it was
    // never shown.
    private long mGuideLastShowTime;
    // Milliseconds the guide has been counted as on screen, advanced in 1000 ms steps.
    private long mGuideShowTime;
    // Started when the corner ad list arrives and interrupted by releaseTimer.
    private Thread mTimerThread;
    // Loop flag for TimerRunnable: cleared in onResume and set in onPause and releaseTimer, which
    // ends the loop on its next check.
    private boolean mIsStop = false;
    // Bound to the main looper, so every guide view change and field update driven by the timer's
    // ticks runs on the UI thread.
    @SuppressLint("HandlerLeak")
    private Handler mTimeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 1001 arrives while the guide is disabled and 1002 while it is enabled; TimerRunnable
            // chooses between them from mNeedShowGuide.
            switch (msg.what) {
                // 设置是否显示角标的状态
                case 1001:
                    // Re-enables the guide only after TIME_DIFF has passed since
                    // mGuideLastShowTime. E.g. if it was hidden at time 0, it is still disabled at
                    // 19 minutes and comes back on the first tick after 20 minutes.
                    if ((System.currentTimeMillis() - mGuideLastShowTime) > TIME_DIFF) {
                        mNeedShowGuide = true;
                    }
                    break;
                case 1002:
                    // One second is counted only while the menu bar is gone, the guide is visible
                    // and no clarity dialog is showing, so time spent behind the menu or the
                    // dialog does not use up the display minute.
                    if (mBinding.menuBar.getVisibility() == View.GONE && mBinding.guideImage.getVisibility() == View.VISIBLE) {
                        if (mClarityLeftDialog != null) {
                            if (!mClarityLeftDialog.isShowing()) {
                                XLog.d(TAG, "mGuideShowTime:" + mGuideShowTime);
                                mGuideShowTime += 1000L;
                            }
                        } else {
                            XLog.d(TAG, "mGuideShowTime:" + mGuideShowTime);
                            mGuideShowTime += 1000L;
                        }
                    }
                    // The counter goes 1000, 2000 and so on, so it first exceeds 60000 at 61000,
                    // the 61st counted tick. It is then reset, the guide is disabled and the hide
                    // time is recorded for the 1001 check.
                    if (mGuideShowTime > TIME_SHOW) {
                        mGuideShowTime = 0L;
                        mNeedShowGuide = false;
                        mGuideLastShowTime = System.currentTimeMillis();
                        XLog.d(TAG, "hide guide view");
                        hideGuideTipsView();
                    } else {
                        // Otherwise the guide is shown again on each tick while the menu bar is
                        // not visible and no dialog is open.
                        if (mBinding.menuBar.getVisibility() != View.VISIBLE) {
                            if (mClarityLeftDialog != null) {
                                if (!mClarityLeftDialog.isShowing()) {
                                    // 展示角标 需手动隐藏
                                    showTips();
                                }
                            } else {
                                showTips();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // Player error codes mapped to messages by getTipMsg; ERROR_IGNORE has no case there, so it
    // falls through to the generic message in handleLoadError.
    private static final int ERROR_NO_SUCH_FILE = 1;
    private static final int ERROR_BROKEN_FILE = 2;
    private static final int ERROR_NO_AUDIO = 3;
    private static final int ERROR_DATASOURCE = 4;
    private static final int ERROR_CONNECT_FAILED = 5;
    private static final int ERROR_NOSTREAM = 6;
    private static final int ERROR_UNKNOWN = 7;
    private static final int ERROR_REALIZEAUDIO_FAILED = 8;
    private static final int ERROR_READ_FRAME_ERROR = 9;
    private static final int ERROR_CONVERTER_ERROR = 10;
    private static final int ERROR_NET_CONNET_ERROR = 12;
    private static final int ERROR_PROXY_ERROR = 13;
    private static final int ERROR_DECODE_ERROR = 14;
    private static final int ERROR_IGNORE = 15;
    private static final int ERROR_TRY_AGAIN = 16;
    private static final int ERROR_INIT_FAILED = 17;
    private static final int ERROR_OTHRE_EXCEPTION = 18;
    private static final int ERROR_DECODEC_INIT_FAILED = 19;
    private static final int ERROR_UNSUPPORTED_QUALITY = 26;
    // Second error table, looked up by getMiPlayerErrorMsg only when getTipMsg finds no match.
    private static final int MI_PLAYER_ERROR_CODE_NOT_SUPPORT_MUSIC = -10001;
    private static final int MI_PLAYER_ERROR_CODE_NOT_SUPPORT_MV = -10002;
    private static final int MI_PLAYER_ERROR_CODE_NOT_SUPPORT_RESOLUTION = -10003;
    private static final int MI_PLAYER_ERROR_CODE_NOT_SUPPORT_FRAME = -10004;
    private static final int MI_PLAYER_ERROR_CODE_HARDWARE = -10005;
    private static final int MI_PLAYER_ERROR_CODE_NOT_SUPPORT_FORMAT = -10008;
    private static final int MI_PLAYER_ERROR_CODE_NOT_CREATE = -10101;
    private static final int MI_PLAYER_ERROR_CODE_NOT_OPEN = -10102;
    private static final int MI_PLAYER_ERROR_CODE_NOT_SUPPORT_FILE = -10103;
    private static final int MI_PLAYER_ERROR_CODE_NOT_SUPPORT_STREAM = -10104;
    private static final int MI_PLAYER_ERROR_CODE_MSTAR_5011 = -10106;
    private static final int MI_PLAYER_ERROR_CODE_VIEW_DESTROY = -10107;

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key release other than Enter calls startCountdown on the menu bar, with
        // showGuideTipsView as the action it is given.
        if (KeyCodeUtils.isKeyUp(event)) {
            if (!KeyCodeUtils.isEnterKey(event.getKeyCode())) {
                mBinding.menuBar.startCountdown(new VoidAction() {
                    @Override
                    public void call() {
                        showGuideTipsView();
                    }
                });
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // Wraps the layout in a LoadSir load service before setting the content, so showLoading and
    // hideLoading swap the loading layer over the same root; the activity itself is the reload
    // listener. Music playing in PlayerManager is paused before the live player starts. The player
    // is only set up on KitKat or later; older releases get a toast and the activity finishes.
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        mBinding = ActivityLiveBinding.inflate(LayoutInflater.from(this));
        mLoadService = LoadSir.getDefault().register(mBinding.getRoot(), this);
        setContentView(mLoadService.getLoadLayout());
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pause();
        }
        initData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initPlayer();
        } else {
            Toast.makeText(LiveActivity.this, ResourceUtils2.getStringSafe(R.string.music_live_not_support), Toast.LENGTH_LONG).show();
            finish();
        }
        mBinding.menuBar.setMenuBarClickListener(this);
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    // Reload requests from the load layer are ignored.
    @Override
    public void onReload(View v) {
    }

    // mRoomId may stay null, in which case loadRoomUrlAndPlay shows loading and starts nothing.
    private void initData() {
        mSupportQualities = new ArrayList<>();
        mRoomId = getIntent().getStringExtra(ROOM_ID);
        mRoomTitle = getIntent().getStringExtra(ROOM_TITLE);
        mRoomName = getIntent().getStringExtra(ROOM_NAME);
    }

    // init must run before the surface view is attached and the room is loaded; the hashCode tag
    // ties this instance to the release call in onDestroy.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initPlayer() {
        mLivePlayerTag = String.valueOf(hashCode());
        UltimateLivePlayer.getInstance().init(this, mLivePlayerTag);
        UltimateLivePlayer.getInstance().setGLSurfaceView(mBinding.surfaceView);
        loadRoomUrlAndPlay();
    }

    // Posted through runOnUiThread because it shows a toast and finishes the activity. A code
    // known to getTipMsg shows the code with the player's own message. Otherwise a code known to
    // getMiPlayerErrorMsg shows the mapped text, and any other code shows a generic string. E.g. 6
    // takes the first path, -10005 the second and 11 the third. Every path ends with finish.
    private void handleLoadError(int errorCode, String errorMsg) {
        this.runOnUiThread(() -> {
            XLog.d(TAG, "handleLoadError code=" + errorCode + " msg=" + errorMsg);
            String tipMsg = getTipMsg(errorCode);
            if (!TextUtils.isEmpty(tipMsg)) {
                ToastUtils.showShort("加载出错, code=" + errorCode + " ：msg:" + errorMsg);
            } else {
                String miPlayerErrorMsg = getMiPlayerErrorMsg(errorCode);
                if (!TextUtils.isEmpty(miPlayerErrorMsg)) {
                    ToastUtils.showShort("播放出现错误, code=" + errorCode + " ：msg:" + getMiPlayerErrorMsg(errorCode));
                } else {
                    ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.music_live_unknown_error));
                }
            }
            finish();
        });
    }

    // Returns the text for a known code, or an empty string, which handleLoadError treats as no
    // match; the -15 case has no named constant.
    private String getTipMsg(int code) {
        String str = "";
        switch (code) {
            case ERROR_NO_SUCH_FILE:
                str = "文件不存在";
                break;
            case ERROR_BROKEN_FILE:
                str = "非法或不支持的音视频文件";
                break;
            case ERROR_NO_AUDIO:
                str = "没有音频数据";
                break;
            case ERROR_DATASOURCE:
                str = "数据源（流）出错";
                break;
            case ERROR_CONNECT_FAILED:
                str = "连接失败";
                break;
            case ERROR_NOSTREAM:
                str = "主播停播，没有对应的流";
                break;
            case ERROR_UNKNOWN:
                str = "其它错误";
                break;
            case ERROR_REALIZEAUDIO_FAILED:
                str = "录音没有权限";
                break;
            case ERROR_READ_FRAME_ERROR:
                str = "读取视频帧失败";
                break;
            case ERROR_CONVERTER_ERROR:
                str = "音频转换失败";
                break;
            case ERROR_NET_CONNET_ERROR:
                str = "网络链接错误";
                break;
            case ERROR_PROXY_ERROR:
                str = "代理错误";
                break;
            case ERROR_DECODE_ERROR:
                str = "解码失败";
                break;
            case ERROR_TRY_AGAIN:
                str = "尝试重试";
                break;
            case ERROR_INIT_FAILED:
                str = "初始化失败";
                break;
            case ERROR_OTHRE_EXCEPTION:
                str = "其他异常";
                break;
            case ERROR_DECODEC_INIT_FAILED:
                str = "解码初始化失败";
                break;
            case ERROR_UNSUPPORTED_QUALITY:
                str = "不支持的画质";
                break;
            case -15:
                str = "直播未开播";
                break;
            default:
                break;
        }
        return str;
    }

    // Works the same way as getTipMsg for the second table; an unmatched code gives an empty
    // string.
    private String getMiPlayerErrorMsg(int code) {
        String str = "";
        switch (code) {
            case MI_PLAYER_ERROR_CODE_NOT_SUPPORT_MUSIC:
                str = "不支持该格式音频";
                break;
            case MI_PLAYER_ERROR_CODE_NOT_SUPPORT_MV:
                str = "不支持该格式视频";
                break;
            case MI_PLAYER_ERROR_CODE_NOT_SUPPORT_RESOLUTION:
                str = "视频分辨率超出该设备支持范围";
                break;
            case MI_PLAYER_ERROR_CODE_NOT_SUPPORT_FRAME:
                str = "该视频帧率超过支持范围";
                break;
            case MI_PLAYER_ERROR_CODE_HARDWARE:
                str = "硬件解码器错误";
                break;
            case MI_PLAYER_ERROR_CODE_NOT_SUPPORT_FORMAT:
                str = "不支持该格式";
                break;
            case MI_PLAYER_ERROR_CODE_NOT_CREATE:
                str = "创建播放器失败";
                break;
            case MI_PLAYER_ERROR_CODE_NOT_OPEN:
                str = "打开播放地址失败";
                break;
            case MI_PLAYER_ERROR_CODE_NOT_SUPPORT_FILE:
                str = "无法识别该文件格式";
                break;
            case MI_PLAYER_ERROR_CODE_NOT_SUPPORT_STREAM:
                str = "解析媒体文件错误或下载码流失败";
                break;
            case MI_PLAYER_ERROR_CODE_MSTAR_5011:
                str = "VIDEO_MSTAR_5011ERROR";
                break;
            case MI_PLAYER_ERROR_CODE_VIEW_DESTROY:
                str = "播放界面已经被销毁";
                break;
            default:
                break;
        }
        return str;
    }

    // Shows the loading layer, builds a fresh callback and asks the player to load and play the
    // room. It is called from initPlayer, and again from onResume or onPlayComplete when a replay
    // is due, so each replay installs a new callback.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void loadRoomUrlAndPlay() {
        showLoading();
        if (mRoomId == null) {
            return;
        }
        IUltimateLivePlayer.Callback playerCallback = new IUltimateLivePlayer.Callback() {
            @Override
            public void onPlayStart() {
                XLog.d(TAG, "onPlayStart");
                PlayReporter.reportInit();
            }

            @Override
            public void onPlayPause() {
                XLog.d(TAG, "onPlayPause");
            }

            @Override
            public void onReceiveLiveSupportQualityInfoList(List<IUltimateLivePlayer.VideoQualityInfo> list) {
                XLog.d(TAG, "onReceiveLiveSupportQuality");
                if (mSupportQualities == null) {
                    mSupportQualities = new ArrayList<>();
                }
                mMaxSupportQuality = 0;
                mSupportQualities.clear();
                for (IUltimateLivePlayer.VideoQualityInfo videoQualityInfo : list) {
                    if (videoQualityInfo.getQuality() > mMaxSupportQuality) {
                        mMaxSupportQuality = videoQualityInfo.getQuality();
                    }
                    mSupportQualities.add(videoQualityInfo.getQuality());
                }
                XLog.d(TAG, "changeVideoQuality start");
                // 如果是会员直接播放高品质的
                if (UserHelper.isCurrentUserVip()) {
                    XLog.d(TAG, "user is vip and mSupportQualities size:" + mSupportQualities.size());
                    if (mMaxSupportQuality == 4) {
                        XLog.d(TAG, "live support FHD and play FHD");
                        UltimateLivePlayer.getInstance().changeVideoQuality(4);
                    } else {
                        XLog.d(TAG, "live not support FHD and play reverse first");
                        List<Integer> supportQualities = new ArrayList<>(mSupportQualities);
                        Collections.sort(supportQualities, Collections.<Integer>reverseOrder());
                        //设置最大的
                        UltimateLivePlayer.getInstance().changeVideoQuality(supportQualities.get(0));
                    }
                } else {
                    XLog.d(TAG, "user not vip and mSupportQualities size:" + mSupportQualities.size());
                    // Non-VIP users: with qualities [4, 2, 1] the sorted top is 4 and the size is
                    // 3, so 2 is played. With [4, 2] or [4], the VIP hint is shown and the
                    // activity finishes. With [2, 1], the top value 2 is played.
                    List<Integer> supportQualities = new ArrayList<>(mSupportQualities);
                    Collections.sort(supportQualities, Collections.<Integer>reverseOrder());
                    // 非会员，支持高品质的，高品质播放一定是第一个
                    if (4 == supportQualities.get(0)) {
                        XLog.d(TAG, "support FHD and supportQualities" + supportQualities);
                        if (supportQualities.size() > 2) {
                            XLog.d(TAG, "set second support quality");
                            UltimateLivePlayer.getInstance().changeVideoQuality(supportQualities.get(1));
                        } else {
                            XLog.d(TAG, "just support FHD need jump buy vip");
                            ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.music_live_vip_tip));
                            LiveActivity.this.finish();
                        }
                    } else {
                        XLog.d(TAG, "not support FHD and supportQualities" + supportQualities);
                        UltimateLivePlayer.getInstance().changeVideoQuality(supportQualities.get(0));
                    }
                }
            }

            @Override
            public void onReceiveLiveSize(int width, int height) {
                XLog.d(TAG, "onReceiveLiveSize width:" + width + "   height:" + height);
                // The layout change is posted because it must happen on the UI thread.
                LiveActivity.this.runOnUiThread(() -> onMvSizeChanged(width, height));
            }

            @Override
            public void onPlayError(int i, String s) {
                XLog.e(TAG, "onPlayError, code: " + i + ", msg: " + s);
                handleLoadError(i, s);
            }

            @Override
            public void OnFirstFrameRendered() {
                XLog.d(TAG, "OnFirstFrameRendered");
            }

            @Override
            public void onLoadError(int errorcode, String errormsg) {
                XLog.e(TAG, "onLoadError code:" + errorcode + "   msg:" + errormsg);
                handleLoadError(errorcode, errormsg);
            }

            @Override
            public void onPlayComplete() {
                XLog.d(TAG, "onPlayComplete");
                // A replay marked before payment reloads the room directly instead of querying its
                // status.
                if (mNeedReplay) {
                    mNeedReplay = false;
                    loadRoomUrlAndPlay();
                } else {
                    if (!TextUtils.isEmpty(mRoomId)) {
                        // Otherwise the API is asked whether the room is still live. Status 1
                        // reloads the room; any other status, a null response or a failure shows
                        // the ended toast and finishes. A missing room id finishes at once.
                        UltimateVideoApi.getLiveRoomInfo(mRoomId).subscribeOn(Schedulers.io()).observeOn(Schedulers.mainThread()).subscribe(new Observer2<Response<Program>>() {
                            @Override
                            public void onFailure(RxCompatException exception) {
                                super.onFailure(exception);
                                Toast.makeText(LiveActivity.this, ResourceUtils2.getStringSafe(R.string.music_live_complete), Toast.LENGTH_LONG).show();
                                LiveActivity.this.finish();
                            }

                            @Override
                            public void onResponse(Response<Program> djMusicAlbumEntityResponse) {
                                if (djMusicAlbumEntityResponse != null) {
                                    if (djMusicAlbumEntityResponse.getStatus() == 1) {
                                        loadRoomUrlAndPlay();
                                    } else {
                                        Toast.makeText(LiveActivity.this, ResourceUtils2.getStringSafe(R.string.music_live_complete), Toast.LENGTH_LONG).show();
                                        LiveActivity.this.finish();
                                    }
                                } else {
                                    Toast.makeText(LiveActivity.this, ResourceUtils2.getStringSafe(R.string.music_live_complete), Toast.LENGTH_LONG).show();
                                    LiveActivity.this.finish();
                                }
                            }

                            @Override
                            public void onSubscribed(Disposable d) {

                            }
                        });
                    } else {
                        Toast.makeText(LiveActivity.this, ResourceUtils2.getStringSafe(R.string.music_live_complete), Toast.LENGTH_LONG).show();
                        LiveActivity.this.finish();
                    }
                }
            }

            @Override
            public void onBufferingStart() {
                XLog.d(TAG, "onBufferingStart");
            }

            @Override
            public void onBufferingEnd() {
                XLog.d(TAG, "onBufferingEnd");
            }

            @Override
            public void onBufferingUpdate(int percent) {
                XLog.d(TAG, "onBufferingUpdate, percent = " + percent);
            }

            @Override
            public void onPrepared() {
                XLog.d(TAG, "onPrepared");
                // Loading was shown by loadRoomUrlAndPlay or changeVideoQuality and is cleared
                // here. The menu bar is then filled with the current quality and the room names
                // before the guide ad is requested.
                hideLoading();

                int curVideoQuality = UltimateLivePlayer.getInstance().getCurVideoQuality();
                XLog.d(TAG, "size:" + mSupportQualities.size() + " curVideoQuality:" + curVideoQuality);
                mBinding.menuBar.updateClarity(curVideoQuality);
                mBinding.menuBar.setLiveNameAndSinger(mRoomTitle, mRoomName);

                loadLiveGuideImage();
            }

            @Override
            public void OnLiveRoomStatus(boolean isOpen) {
                XLog.d(TAG, isOpen ? "此房间正在直播" : "此房间未开播");

                // Only a closed room triggers anything: the activity finishes on the UI thread
                // with the not-started toast.
                if (!isOpen) {
                    LiveActivity.this.runOnUiThread(() -> finishWithNotStarted());
                }
            }

            private void finishWithNotStarted() {
                Toast.makeText(LiveActivity.this, ResourceUtils2.getStringSafe(R.string.music_live_not_start), Toast.LENGTH_LONG).show();
                finish();
            }

            // Fits the surface inside its parent while keeping the video ratio, trying full width
            // first and falling back to full height if the result is too tall. E.g. a 1920x1080
            // parent and a 720x1280 video give a height of 1920*1280/720 = 3413, which is too
            // tall, so the surface becomes 1080 high and 1080*720/1280 = 607 wide. A zero or
            // negative size falls back to 4:3: 1920*3/4 = 1440 is too tall, so the result is
            // 1440x1080.
            private void onMvSizeChanged(int width, int height) {
                ViewGroup.LayoutParams lp = mBinding.surfaceView.getLayoutParams();

                int parentWidth = ((View) mBinding.surfaceView.getParent()).getMeasuredWidth();
                int parentHeight = ((View) mBinding.surfaceView.getParent()).getMeasuredHeight();
                XLog.d(TAG, "parentWidth:" + parentWidth + "   parentHeight:" + parentHeight);
                if (height > 0 && width > 0) {
                    lp.width = parentWidth;
                    lp.height = parentWidth * height / width;
                    if (lp.height > parentHeight) {
                        lp.height = parentHeight;
                        lp.width = parentHeight * width / height;
                    }
                } else {
                    lp.width = parentWidth;
                    lp.height = parentWidth * 3 / 4;
                    if (lp.height > parentHeight) {
                        lp.height = parentHeight;
                        lp.width = parentHeight * 4 / 3;
                    }
                }
                XLog.d(TAG, ">>>>>>>>>>lp.width:" + lp.width + "   lp.height:" + lp.height);
                mBinding.surfaceView.setLayoutParams(lp);
                // The surface buffer is fixed to the same size as the view.
                mBinding.surfaceView.getHolder().setFixedSize(lp.width, lp.height);
            }
        };

        if (mRoomId != null) {
            UltimateLivePlayer.getInstance().loadAndPlay(mRoomId, null, null, playerCallback);
        }
    }

    private void loadLiveGuideImage() {

        // Only non-VIP users with a known quality list are considered.
        if (!UserHelper.isCurrentUserVip() && !CollectionUtils.isEmpty(mSupportQualities)) {
            boolean hasFHD = false;
            // hasFHD is reassigned for each item, but the loop breaks as soon as it is true, so it
            // ends true exactly when some quality equals 4.
            for (Integer quality : mSupportQualities) {
                if (quality == 4) {
                    hasFHD = true;
                } else {
                    hasFHD = false;
                }
                if (hasFHD) {
                    break;
                }
            }
            if (hasFHD) {
                // 展示角标需要的逻辑
                AppCore.getInstance().getMusicService().getCollectDao().fetchMarketAdCorner().subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.mainThread()).subscribe(new Observer2<MarketAdHttpResponse>() {
                    @Override
                    public void onResponse(MarketAdHttpResponse marketAdHttpResponse) {
                        MarketAdHttpResponse.DataBean data = marketAdHttpResponse.getData();
                        if (data != null) {
                            List<MarketAdHttpResponse.DataBean.ListBean> list = data.getList();
                            if (!CollectionUtils.isEmpty(list)) {
                                // 非会员并且支持高品质画质，开启线程计时
                                mTimerThread = new Thread(new TimerRunnable());
                                mTimerThread.start();
                                MarketAdHttpResponse.DataBean.ListBean listBean = list.get(0);
                                if (!TextUtils.isEmpty(listBean.getImg())) {
                                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(listBean.getWidth(), listBean.getHeight());
                                    if (listBean.getPosition() != null) {
                                        lp.leftMargin = ResourceUtils2.dimenToPx(listBean.getPosition().getMarginLeft());
                                        lp.topMargin = ResourceUtils2.dimenToPx(listBean.getPosition().getMarginTop());
                                    }
                                    mBinding.guideImage.setLayoutParams(lp);
                                    ViewHelper.visible(mBinding.guideImage);
                                    ImageLoader.loadImageIfPresent(mBinding.guideImage, listBean.getImg());
                                    mMarketAdPlanName = data.getPlanName();
                                    mMarketAdPlanId = data.getPlanId().toString();
                                    MusicRecordWrapper.RecordBuilder()
                                            .setTopic("dbyy_adv")
                                            .setFunction("adv")
                                            .addPageName("dbyy_live_play")
                                            .addAdvPosition("fly_adv")
                                            .addAdvContent(TextUtils.isEmpty(mMarketAdPlanName) ? "" : mMarketAdPlanName)
                                            .addAdvId(TextUtils.isEmpty(mMarketAdPlanId) ? "" : mMarketAdPlanId)
                                            .setActionShow()
                                            .submit();
                                }
                            }
                        }
                    }

                    @Override
                    public void onSubscribed(Disposable d) {

                    }
                });
            }
        }
    }

    // The first show time is recorded only while it is still 0; later values come from the hide in
    // the 1002 branch.
    private void showTips() {
        if (mGuideLastShowTime == 0) {
            mGuideLastShowTime = System.currentTimeMillis();
        }
        XLog.d(TAG, "show guide view");
        showGuideTipsView();
    }

    // Shows the guide only when the room offers quality 4 or the user is not VIP, and only while
    // mNeedShowGuide is true, so both releaseTimer and the one-minute hide block it. Called from
    // the countdown action, operateConsole and showTips; the animation is posted to the UI thread.
    private void showGuideTipsView() {
        if (mMaxSupportQuality >= 4 || !UserHelper.isCurrentUserVip()) {
            if (!mNeedShowGuide) {
                return;
            }
            com.dalsaria.utils.MainThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBinding.guideImage.animate().alpha(1.0f).setDuration(600).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Making the view visible at alpha 0 when the animation starts lets
                            // the 600 ms fade run from fully transparent.
                            ViewHelper.visible(mBinding.guideImage);
                            mBinding.guideImage.setAlpha(0.0f);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();

                }
            });
        }
    }

    // Fades the guide out over 600 ms and sets it gone at the end. The gone state matters because
    // the 1002 counter and the Enter key both check for VISIBLE.
    private void hideGuideTipsView() {
        com.dalsaria.utils.MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBinding.guideImage.animate().alpha(0.0f).setDuration(600).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewHelper.gone(mBinding.guideImage);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        });
    }

    // Handles menu bar clicks by item type: 154 opens the clarity dialog and 14 opens feedback.
    @Override
    public void onPlayerMenuBarClickListener(@NonNull ContentVm vm) {
        // 按钮点击时 延时隐藏逻辑重来
        mBinding.menuBar.startCountdown();
        final int type = vm.getType();
        if (type == 154) {
            // The current quality is captured once, so the dialog callback compares the choice
            // against the quality at the time the dialog opened.
            int currentQuality = UltimateLivePlayer.getInstance().getCurVideoQuality();
            mClarityLeftDialog = LiveClarityRightDialog.newInstance(this, mSupportQualities, UserHelper.isUserLoggedIn(), currentQuality, new Consumer<Integer>() {
                @Override
                public void call(Integer quality) {
                    // Choosing the quality already playing only shows a hint.
                    if (currentQuality == quality) {
                        ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.music_live_clarity));
                    } else {
                        // A restricted quality marks a replay and opens payment; on a VIP return
                        // the timer is stopped, the guide removed and the chosen quality applied.
                        // An unrestricted quality is applied at once.
                        if (UserHelper.isDefinitionRestricted(quality, 0)) {
                            mNeedReplay = true;
                            AppConfigManager.getInstance().getDjService().startPay(LiveActivity.this, PayInfoBuild.create().setContentId(UltimateLivePlayer.getInstance().getCurLiveRoomId()).setContentName(mRoomTitle).setFrom("page_live_change_definition").setVipReturnListener(new VipReturnListener() {
                                @Override
                                public void onVipReturn(boolean vip) {
                                    if (vip) {
                                        releaseTimer();
                                        ViewHelper.gone(mBinding.guideImage);
                                        // 如果小于高品质，马上改变清晰度
                                        changeVideoQuality(quality);
                                        mBinding.menuBar.updateClarity(quality);
                                    }
                                }
                            }));
                        } else {
                            changeVideoQuality(quality);
                            mBinding.menuBar.updateClarity(quality);
                        }
                    }
                }
            });
            // The dialog is kept in mClarityLeftDialog, so the timer handler skips counting and
            // showing while it is open.
            mClarityLeftDialog.show();
            // 显示了dialog后 菜单栏隐藏
            mBinding.menuBar.hideMenuBarView();
        }
        // 投诉问题反馈按钮点击
        else if (type == 14) {
            requestFeedBack();
        }
    }

    // Shows loading before the switch; hideLoading is called from onPrepared and onDestroy.
    private void changeVideoQuality(int quality) {
        showLoading();
        UltimateLivePlayer.getInstance().changeVideoQuality(quality);
    }

    @Override
    public void onPlayerMenuBarProgressChange(long pos) {
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();

    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    // Clears mIsStop and, when the player is idle and a replay is pending, reloads the room once;
    // without a pending replay, onResume does not restart playback.
    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        mIsStop = false;
        if (!UltimateLivePlayer.getInstance().isPlaying()) {
            XLog.d(TAG, "onResume load live");
            if (mNeedReplay) {
                mNeedReplay = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    loadRoomUrlAndPlay();
                }
            }
        }
        LaunchManager.onTracePage(this, "page_onResume", false);
        PageManger.onTracePageEnd(this, "onResume", true);
    }

    // Setting mIsStop ends the timer loop on its next check; the live player is then stopped.
    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        mIsStop = true;
        UltimateLivePlayer.getInstance().stop();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    // Clears the loading layer, releases the player under this instance's tag and stops the timer.
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        release();
        releaseTimer();
    }

    // Drops queued ticks, interrupts the timer thread's sleep, ends its loop and disables the
    // guide. It runs on destroy and after the user becomes VIP, so the guide does not return.
    private void releaseTimer() {
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacksAndMessages(null);
        }
        if (mTimerThread != null) {
            mTimerThread.interrupt();
        }
        mIsStop = true;
        mNeedShowGuide = false;
    }

    // true hides the guide and shows the menu bar with focus on clarity; false does the reverse,
    // showing the guide before hiding the bar.
    private void operateConsole(boolean show) {
        if (show) {
            hideGuideTipsView();
            mBinding.menuBar.showMenuBarView();
            // 显示菜单栏后判断列表是否需要请求焦点
            mBinding.menuBar.requestClarityFocus();
        } else {
            showGuideTipsView();
            mBinding.menuBar.hideMenuBarView();
        }
    }

    // Back first closes the menu or asks for a second press. Up and down open the menu, or pass
    // through once it is shown. Left is consumed when switchClarityHasFocus reports true. Enter on
    // a visible guide starts payment.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 返回键优先派发
        if (KeyCodeUtils.isBackKey(keyCode)) {
            if (mBinding.menuBar.isShowingMenuView()) {
                operateConsole(false);
                return true;
            } else {
                //音乐界面目前没有返回。所以这里返回按钮自己处理返回倒计时
                long currentTime = System.currentTimeMillis();
                // lastBackTime starts at 0, so the first press always shows the hint. E.g. presses
                // at 10000 and then 11500 give a gap of 1500, which is within 2000, so the second
                // press reaches the default handling.
                if (currentTime - lastBackTime > 2000) {
                    ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.music_control_back_tip));
                    lastBackTime = currentTime;
                    return true;
                }
            }
        }
        // 需要处理的按键 显示控制台
        else if (KeyCodeUtils.isDownKey(keyCode) || KeyCodeUtils.isUpKey(keyCode)) {
            // 显示前判断是不是已经显示了 进行键盘数据传递
            if (mBinding.menuBar.isShowingMenuView()) {
                return super.onKeyDown(keyCode, event);
            }
            operateConsole(true);
            return true;
        } else if (KeyCodeUtils.isLeftKey(keyCode)) {
            // 只有显示菜单栏的时候才进行处理
            if (mBinding.menuBar.isShowingMenuView()) {
                if (mBinding.menuBar.switchClarityHasFocus()) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        } else if (KeyCodeUtils.isEnterKey(keyCode)) {
            // Enter while the guide is visible marks a replay and opens payment with the ad plan
            // id; on a VIP return the timer stops, the guide is removed and quality 4 is applied.
            // A click event is also reported, and the key still goes on to super.
            if (mBinding.guideImage.getVisibility() == View.VISIBLE) {
                mNeedReplay = true;
                AppConfigManager.getInstance().getDjService().startPay(LiveActivity.this, PayInfoBuild.create().setContentId(UltimateLivePlayer.getInstance().getCurLiveRoomId()).setJumpConfigId(TextUtils.isEmpty(mMarketAdPlanId) ? "" : mMarketAdPlanId).setContentName(mRoomTitle).setFrom("page_live_clarity_pop").setVipReturnListener(new VipReturnListener() {
                    @Override
                    public void onVipReturn(boolean vip) {
                        if (vip) {
                            releaseTimer();
                            ViewHelper.gone(mBinding.guideImage);
                            // 如果小于高品质，马上改变清晰度
                            changeVideoQuality(4);
                            mBinding.menuBar.updateClarity(4);
                        }
                    }
                }));
                MusicRecordWrapper.RecordBuilder()
                        .setTopic("dbyy_adv")
                        .setFunction("adv")
                        .addPageName("dbyy_live_play")
                        .addAdvPosition("fly_adv")
                        .addAdvContent(TextUtils.isEmpty(mMarketAdPlanName) ? "" : mMarketAdPlanName)
                        .addAdvId(TextUtils.isEmpty(mMarketAdPlanId) ? "" : mMarketAdPlanId)
                        .setActionClick()
                        .submit();
            }
        }
        // Keys not consumed above, including Enter, reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    //投诉问题反馈
    public void requestFeedBack() {
        // Opens the feedback dialog and reports a controller/feedback key-value event.
        AppCore.getInstance().getCacheManager().getMusicOperate().showFeedbookDialog(this);
        AnalyticsReporter.getInstance().reportKeyValue("controller", "feedback");
    }

    // Ticks once a second until mIsStop is set, posting 1002 while the guide is enabled and 1001
    // while it is disabled; the handler does the work on the main thread. An interrupt is caught
    // and logged, and the loop then checks mIsStop again.
    public class TimerRunnable implements Runnable {


        @Override
        public void run() {
            while (!mIsStop) {
                try {
                    Thread.sleep(1000);
                    if (mNeedShowGuide) {
                        mTimeHandler.sendEmptyMessage(1002);
                    } else {
                        mTimeHandler.sendEmptyMessage(1001);
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "timer thread error:", e);
                }
            }
        }
    }

    // Posts showSuccess through runOnUiThread, so it can be called from any thread.
    private void hideLoading() {
        LiveActivity.this.runOnUiThread(() -> mLoadService.showSuccess());
    }

    // Releases the player under the tag that was given to init.
    private void release() {
        UltimateLivePlayer.getInstance().release(mLivePlayerTag);
    }

    // Unlike hideLoading, it calls showCallback directly without posting to the UI thread.
    private void showLoading() {
        mLoadService.showCallback(LayoutLoading.class);
    }


}
