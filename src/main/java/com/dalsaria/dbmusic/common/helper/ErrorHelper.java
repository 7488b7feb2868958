/*
 * Turns server responses and song state into typed exceptions, and picks for each exception the
 * RetryConfig that ErrorHandlingTransformer receives. Each handle method passes a per-item check
 * to wrapWithErrorHandling. That method builds the transformer from the check, ErrorMapper, a
 * Throwable-to-RetryConfig function and a final logging consumer. Song checks run
 * checkSongResponse or checkSongPlayable first, then rewrite their errors into MV exceptions based
 * on the MV priority setting and whether the MV is playable. PageStateObserver maps the error that
 * finally arrives onto a PageStateViewer call.
 */
package com.dalsaria.dbmusic.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.VipDialog;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.login.ui.NavigatorFragment;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.vip.ui.VipActivityV2;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.google.gson.JsonSyntaxException;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.ClickUtils;

import app.core2.AppCore;
import app.core2.UserHelper;
import callback2.Supplier;
import data.paging.DataSource2;
import player.PlayerManager;
import retry.RetryConfig;
import scheduler.Schedulers;
import observer.Observer2;
import app.rx.transform.ErrorHandlingTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import org.json.JSONException;

public final class ErrorHelper {

    public static final int TAKE_OFF_CODE = 1300;
    public static final int AUDITION_CODE = 1303;
    public static final int COPYRIGHT_LOW_CODE = 1301;
    public static final int COPYRIGHT_MID_CODE = 1302;
    public static final int COPYRIGHT_HIGH_CODE = 1304;
    public static final int COPYRIGHT_TOP_CODE = 1305;
    /**
     * Code carried by UserInfoException, raised when the server VIP flag and local user state
     * disagree.
     */
    public static final int USER_INFO_ERROR_CODE = -1003;

    /**
     * Local codes: PageStateObserver reports PAGE_ERROR_CODE for null errors and for errors that
     * are not RxCompatException; NetErrorException carries NET_ERROR_CODE.
     */
    public static final int PAGE_ERROR_CODE = -10002;
    public static final int NET_ERROR_CODE = -10001;
    public static final int DEFAULT_ERROR_CODE = -1000;
    /**
     * LOGIN_CODE_A, LOGIN_CODE_B and NOT_FOUND_USER_CODE all map to NotFoundUserException, both in
     * handleUserResponse and in errorForCode.
     */
    public static final int LOGIN_CODE_A = 1015;
    public static final int NOT_FOUND_USER_CODE = 1001;
    /**
     * Mapped to UserNoMoreException by handleUserResponse only; errorForCode sends it to the
     * default RxCompatException.
     */
    public static final int NO_MORE_USER_CODE = 1604;
    /**
     * Default code of TokenExpiredException and also the code of CodeExpiredException; a response
     * with this code becomes TokenExpiredException, which leads to the login prompt.
     */
    public static final int CODE_EXPIRED_CODE = 1004;
    /**
     * A TokenExpiredException with this code skips the login prompt, both in the RetryConfig
     * builder and in PageStateObserver.
     */
    public static final int NO_FINISH_TOKEN_CODE = 10041;
    public static final int LOGIN_CODE_B = 1016;
    /**
     * A response with this code starts refreshLoginState as a side effect and still ends as an
     * RxCompatException carrying the server code.
     */
    public static final int RELOGIN_CODE = 200004;

    // MV
    public static final int ONLY_PLAY_MV_CODE = -44444;
    /**
     * These codes tag OnlyPlayMvByCopyrightException and MvStateException with its subclasses;
     * ONLY_PLAY_MV_CODE tags OnlyPlayMvException.
     */
    public static final int ONLY_PLAY_MV_COPYRIGHT_CODE = -44446;
    public static final int MV_STATE_CODE = -44445;

    /**
     * handleUserResponse maps this value to CodeExpiredException; TOKEN_EXPIRED_ALT_CODE holds the
     * same value.
     */
    public static final int TOKEN_EXPIRED_CODE = 200401;
    public static final int TOKEN_INVALID_CODE = 200402;
    public static final int TOKEN_EXPIRED_ALT_CODE = 200401;

    /**
     * Delegates to refreshLoginState; handleUserResponse calls it for RELOGIN_CODE.
     */
    public static void refreshLogin() {
        refreshLoginState();
    }

    /**
     * Alias of showLogin; each call builds a new RetryConfig.
     */
    public static RetryConfig showLoginAction() {
        return showLogin();
    }

    /**
     * 将接口返回的业务错误码转换为对应的异常
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseHttpResponse> ErrorHandlingTransformer<T> handleUserResponse() {
        // A successful response passes through unchanged; any failure ends as an error, either a
        // typed exception or an RxCompatException with the server code and message. Example: code
        // 1604 gives UserNoMoreException, while an unlisted code such as 500 gives
        // RxCompatException(500, message).
        return wrapWithErrorHandling(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T t) throws Exception {
                if (t.isBizSucceed(false)) {
                    return Observable.just(t);
                }
                switch (t.getCode()) {
                    case TAKE_OFF_CODE:
                        // The message comes from entry 2 of UserHelper.playableErrorMessages, not from
                        // the response.
                        return Observable.error(new TakeOffException(UserHelper.playableErrorMessages.get(Integer.valueOf(2))));
                    case NOT_FOUND_USER_CODE:  //找不到用户
                    case LOGIN_CODE_A:
                    case LOGIN_CODE_B:
                        return Observable.error(new NotFoundUserException());
                    case NO_MORE_USER_CODE:  //没有更多的用户
                        return Observable.error(new UserNoMoreException());
                    case CODE_EXPIRED_CODE:
                        return Observable.error(new TokenExpiredException());
                    // RELOGIN_CODE starts the VIP refresh, then breaks out of the switch, so the
                    // response still fails with the generic RxCompatException below.
                    case RELOGIN_CODE:
                        refreshLogin();
                        break;
                    case TOKEN_EXPIRED_CODE:
                        return Observable.error(new CodeExpiredException());
                    default:
                        break;
                }
                return Observable.error(new RxCompatException(t.getCode(), t.getMessage()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T extends Integer> ErrorHandlingTransformer<T> handleTokenExpired() {
        return wrapWithErrorHandling(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T integer) throws Exception {
                if (200003 == integer) {
                    return Observable.error(new TokenExpiredException());
                }
                return null;

            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T extends HomeSingle.HomeItemSingle> ErrorHandlingTransformer<T> handleTakeOff() {
        // An item whose playable code maps to a non-empty message fails with TakeOffException
        // carrying that message. The one-argument constructor keeps isShowTakeOffByCopyright true,
        // so the retry function shows the tip dialog.
        return wrapWithErrorHandling(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T single) throws Exception {
                String takeOffMessage = UserHelper.getPlayableMessageByCode(single.getPlayableCode());
                if (!TextUtils.isEmpty(takeOffMessage)) {
                    return Observable.error(new TakeOffException(takeOffMessage));
                }
                return Observable.just(single);
            }
        });
    }

    /**
     * The VIP state is marked stale at once. Only a business-successful refresh marks it fresh
     * again.
     */
    public static void refreshLoginState() {
        AppCore.getInstance().getSettings().setVipRefreshed(false);
        AppCore.getInstance().getMusicService().getVipInteractor()
                .refreshVipState()
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onResponse(BaseHttpResponse baseHttpResponse) {
                        if (baseHttpResponse.isBizSucceed(false)) {
                            AppCore.getInstance().getSettings().setVipRefreshed(true);
                        }
                    }

                    @Override
                    public void onSubscribed(Disposable d) {

                    }

                });
    }

    /**
     * Synchronized only while the RetryConfig is built; the dialog runs later, outside the lock.
     * When no activity is tracked or the login screen is already on top, an empty RetryConfig is
     * returned, so login screens never stack.
     */
    public static synchronized RetryConfig showLogin() {
        XLog.i("errorhelper--->showLogin");
        // Must be non-null whenever an activity other than LoginActivity is on top, because
        // getKgLogin is called on it without a check.
        final UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && activity.getClass() != LoginActivity.class) {
            // Sent as soon as the config is built, not when its supplier later runs.
            RxBusHelper.sendLoginManager();
            // With getKgLogin equal to "1" the user first sees a confirm dialog: cancel resolves
            // false without opening login, and confirm continues into startLoginFlow and resolves
            // with its result.
            if (TextUtils.equals(userBean.getKgLogin(), "1")) {
                // The dialog is created inside the supplier's Single, so nothing is shown until
                // that Single is subscribed; each button callback emits its Boolean.
                return new RetryConfig(() -> Single.<Boolean>create(emitter -> {
                        ConfirmationTipDialog dialog = new ConfirmationTipDialog(activity, "登录信息已过期，请重新登录！", "立即登录");
                        dialog.setListener(new ConfirmationTipDialog.TipCallback() {
                            @Override
                            public void onConfirm() {
                                emitter.onSuccess(true);

                            }

                            @Override
                            public void onCancel() {
                                emitter.onSuccess(false);

                            }
                        });
                        dialog.show();
                    }).flatMap(aBoolean -> {
                        if (!aBoolean) {
                            return Single.just(false);
                        }
                        // The activity is cast to FragmentActivity, so the top activity must be
                        // one; flatMap(Single::just) passes the login result through unchanged.
                        return NavigatorFragment.getInstance((FragmentActivity) activity).startLoginFlow((FragmentActivity) activity).flatMap(Single::just);
                    })
                );
            }

            // In every other case login starts at once with no confirm dialog, and the login
            // result is only logged on its way through.
            return new RetryConfig((Supplier<Single<Boolean>>) () -> {
                XLog.i("errorhelper--->调起登录");
                return NavigatorFragment.getInstance((FragmentActivity) activity)
                        .startLoginFlow((FragmentActivity) activity)
                        .doOnSuccess(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean loginResult) throws Exception {
                                XLog.i("errorhelper--->当前没有登录，登录结果：" + loginResult);
                            }
                        });
            });
        } else {
            return new RetryConfig();
        }
    }

    /**
     * handle song info
     */
    public static <T extends SongHttpResponse> ErrorHandlingTransformer<T> handleSong(SongBean songBean, boolean showLogin, boolean isLoginJump) {
        // Same as handleSongWithMv with showMvDialog false, so the MV priority check stays active.
        return handleSongWithMv(songBean, showLogin, isLoginJump, false);
    }


    /**
     * handle song info
     */
    @SuppressWarnings("unchecked")
    public static <T extends SongHttpResponse> ErrorHandlingTransformer<T> handleSongWithMv(SongBean songBean, boolean showLogin, boolean isLoginJump, boolean showMvDialog) {
        // checkSongResponse runs first. Its item then goes through the MV priority check, and its
        // errors may be swapped for MV exceptions in onErrorResumeNext. The outcome is delivered
        // on the main thread.
        return wrapWithErrorHandling(response ->
                checkSongResponse(response, showLogin)
                        .flatMap(doCheckMv -> {
                            // Runs only when showMvDialog is false and MV priority play is on. The
                            // MV id comes from the response's SongInfoBean, and from songBean only
                            // when that info is null.
                            if (!showMvDialog && AppCore.getInstance().getSettings().isMvPriorityPlayMode()) {
                                SongInfoBean songInfoBean = response.getSongInfoBean();
                                String mvId;
                                if (songInfoBean == null) {
                                    mvId = songBean.getMvId();
                                } else {
                                    mvId = songInfoBean.getMvId();
                                }
                                if (!TextUtils.isEmpty(mvId) && !UserHelper.isMvPlayable(mvId)) {
                                    // songBean receives the response's info only when it had none,
                                    // so a SongInfoBean already on it is kept.
                                    if (songBean.getSongInfoBean() == null) {
                                        songBean.setSongInfoBean(response.getSongInfoBean());
                                    }
                                    // The constructor sets showMvState to true; it is then
                                    // replaced by isLoginJump, and ErrorMapper opens the MV dialog
                                    // only when it is true.
                                    MvStateException mvStateException = new MvStateException(songBean);
                                    mvStateException.setShowMvState(isLoginJump);
                                    mvStateException.setSongState(true);
                                    return Observable.error(mvStateException);
                                }
                            }
                            return Observable.just(doCheckMv);
                        })
                        .onErrorResumeNext(throwable -> {
                            boolean isTakeOff = throwable instanceof TakeOffException;
                            if (isTakeOff || throwable instanceof CopyrightException) {
                                SongInfoBean songInfoBean;
                                String mvId;
                                if (isTakeOff && (songInfoBean = response.getSongInfoBean()) != null) {
                                    mvId = songInfoBean.getMvId();
                                } else {
                                    mvId = "";
                                }
                                if (TextUtils.isEmpty(mvId)) {
                                    mvId = songBean.getMvId();
                                }
                                if (!TextUtils.isEmpty(mvId)) {
                                    boolean mvCheckEnabled = AppCore.getInstance().getSettings().isMvPriorityPlayMode();
                                    boolean isCopyright = throwable instanceof CopyrightException;
                                    boolean songUnavailable = isCopyright || !TextUtils.isEmpty(UserHelper.getPlayableMessage(songBean));
                                    if (mvCheckEnabled || songUnavailable) {
                                        if (UserHelper.isMvPlayable(mvId)) {
                                            if (isCopyright) {
                                                return Observable.error(new OnlyPlayMvByCopyrightException(throwable.getMessage()));
                                            }
                                            return Observable.error(new OnlyPlayMvException());
                                        }
                                        MvStateException mvStateException = new MvStateException(songBean);
                                        mvStateException.setSongState(false);
                                        mvStateException.setShowMvState(isLoginJump);
                                        return Observable.error(mvStateException);
                                    }
                                }
                            }
                            return Observable.error(throwable);
                        })
                        .observeOn(Schedulers.mainThread())
        );
    }

    public static <T extends SongHttpResponse> Observable<T> checkSongResponse(T response, boolean showLogin) {
        // Success needs a SongInfoBean, no take-off message for its playable codes, and a VIP flag
        // that matches local state. Failure codes go through errorForCode.
        if (response.isBizSucceed(false)) {
            if (response.getSongInfoBean() == null) {
                XLog.e("handleSongInfoBeanByVip   为 it.getSongInfoBean()");
                // A successful response without song info still fails, with the localized
                // play-failed text.
                return Observable.error(new RxCompatException(ResourceUtils2.getStringSafe(R.string.play_failed)));
            }
            String takeOffMessage = UserHelper.getPlayableMessageByCode(response.getSongInfoBean().getPlayableCodes());
            if (!TextUtils.isEmpty(takeOffMessage)) {
                // showLogin is stored as isShowTakeOffByCopyright, so with false the retry
                // function returns an empty RetryConfig and no tip dialog appears.
                return Observable.error(new TakeOffException(takeOffMessage, showLogin));
            }
            String isVipUser = response.getIsVipUser();
            // An empty flag skips the comparison. Server "1" needs a local user who is logged in
            // and VIP. Server "0" fails only when the local user is logged in, VIP and isKgLogin,
            // all three at once; any other value passes.
            if (!TextUtils.isEmpty(isVipUser)) {
                if (TextUtils.equals(isVipUser, String.valueOf(1))) {  //当前是VIP用户
                    if (!UserHelper.isUserLoggedIn() || !UserHelper.isCurrentUserVip()) {
                        return Observable.error(new UserInfoException());
                    }
                } else if (TextUtils.equals(isVipUser, String.valueOf(0))) { //不是VIP
                    if (UserHelper.isUserLoggedIn() && UserHelper.isCurrentUserVip() && UserHelper.isKgLogin()) {
                        return Observable.error(new UserInfoException());
                    }
                }
            }
            return Observable.just(response);
        } else {
            return errorForCode(response.getCode(), response.getMessage());
        }
    }

    public static <T> Observable<T> errorForCode(int code, String msg) {
        switch (code) {
            case LOGIN_CODE_A:
            case LOGIN_CODE_B:
            case NOT_FOUND_USER_CODE:// 找不到用户
                return Observable.error(new NotFoundUserException());
            case RELOGIN_CODE:
                refreshLoginState();
                return Observable.error(new RxCompatException(code, msg));
            case AUDITION_CODE:
            case COPYRIGHT_LOW_CODE:
            case COPYRIGHT_MID_CODE:
            case COPYRIGHT_TOP_CODE:
            case COPYRIGHT_HIGH_CODE:
                return Observable.error(new CopyrightException(code, msg));
            case CODE_EXPIRED_CODE: //验证过期
                return Observable.error(new TokenExpiredException());
            default:
                return Observable.error(new RxCompatException(code, msg));
        }
    }

    /*************************************
     ***************** 播放 **************
     ************************************/

    /**
     * handle song audition
     */
    public static <T extends SongBean> ErrorHandlingTransformer<T> handleSongWithAudition(boolean showLogin, boolean isToAudition, boolean isLoginJump, boolean showMvDialog, DataSource2<SongBean> currentSongIdentity) {
        // Each song is checked with checkSongPlayable, whose result then passes through
        // mvStateTransformer with isVip false.
        return wrapWithErrorHandling(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T t) throws Exception {
                // Starting from a dummy item moves the check onto the io scheduler, since
                // checkSongPlayable may call fetchSongByCode.
                return Observable.just("")
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Object, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(Object o) throws Exception {
                                // The filter returns false only when the song is already the
                                // player's current song from a matching data source; false lets a
                                // VIP-only song through without the fetch and trial check.
                                return checkSongPlayable(t, showLogin, new callback2.Function<T, Boolean>() {
                                    @Override
                                    public Boolean call(T songBean) {
                                        DataSource2<SongBean> songIdentity = PlayerManager.getInstance().getDataSource();
                                        // If either data source is unknown the filter returns
                                        // true, so the full check runs.
                                        if (songIdentity == null || currentSongIdentity == null) {
                                            return true;
                                        }

                                        // A source type of 63 matches any player source; otherwise
                                        // type and id must both equal the player's.
                                        if (currentSongIdentity.type() == 63
                                                || (currentSongIdentity.type() == songIdentity.type() && TextUtils.equals(currentSongIdentity.id(), songIdentity.id()))) {
                                            SongBean playingSong = PlayerManager.getInstance().getCurrentSong();
                                            if (playingSong != null && TextUtils.equals(playingSong.getSongId(), songBean.getSongId())) {
                                                return false;
                                            }

                                        }
                                        return true;
                                    }
                                })
                                        .compose(mvStateTransformer(t, isToAudition, false, isLoginJump, showMvDialog));
                            }
                        });
            }
        });
    }

    /**
     * Like handleSongWithAudition, but runs on the caller's scheduler, and the filter only
     * compares song ids with the current song. It passes isVip true, so MV errors become
     * ShowMusicMvStateException.
     */
    public static <T extends SongBean> ErrorHandlingTransformer<T> handleSongVip(boolean showLogin, boolean isToAudition, boolean isLoginJump, boolean showMvDialog) {
        return wrapWithErrorHandling(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T t) throws Exception {
                return checkSongPlayable(t, showLogin, new callback2.Function<T, Boolean>() {
                    @Override
                    public Boolean call(T songBean) {
                        SongBean playingSong = PlayerManager.getInstance().getCurrentSong();
                        if (playingSong != null && TextUtils.equals(playingSong.getSongId(), songBean.getSongId())) {
                            return false;
                        }
                        return true;
                    }
                })
                        .compose(mvStateTransformer(t, isToAudition, true, isLoginJump, showMvDialog));
            }
        });
    }

    /**
     * 检查 MV 状态，并在歌曲不可播放时转换为 MV 相关的异常
     *
     * @param <T> 歌曲实体泛型
     */
    public static <T extends SongBean> ObservableTransformer<T, T> mvStateTransformer(T song, boolean isToAudition, boolean isVip, boolean isLoginJump, boolean showMvDialog) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .flatMap(songBean -> {
                            // A song passes unchanged when MV priority is off, showMvDialog is
                            // set, its MV id is empty, or the MV is playable. Only a song with a
                            // non-empty, unplayable MV fails here.
                            if (!AppCore.getInstance().getSettings().isMvPriorityPlayMode() || showMvDialog || TextUtils.isEmpty(songBean.getMvId()) || UserHelper.isMvPlayable(songBean.getMvId())) {
                                return Observable.just(songBean);
                            }
                            MvStateException mvStateException;
                            if (isVip) {
                                mvStateException = new ShowMusicMvStateException(songBean);
                            } else {
                                mvStateException = new MvStateException(songBean);
                            }
                            mvStateException.setShowMvState(isLoginJump);
                            mvStateException.setSongState(true);
                            return Observable.error(mvStateException);
                        })
                        .onErrorResumeNext(throwable -> {
                            // Without isToAudition every error, including the MvStateException
                            // from the step above, is passed on untouched.
                            if (!isToAudition) {
                                return Observable.error(throwable);
                            }

                            // These two errors are swapped for MV exceptions only when the song
                            // argument has an MV id; the song argument, not the emitted item, is
                            // used for the id and stored in the new exception.
                            if (throwable instanceof TakeOffException ||
                                    throwable instanceof AuditionException) {
                                String mvId = UserHelper.getSongMvId(song);
                                if (!TextUtils.isEmpty(mvId)) {
                                    if (UserHelper.isMvPlayable(mvId)) {
                                        OnlyPlayMvException onlyPlayMvException = new OnlyPlayMvException();
                                        onlyPlayMvException.setSongBean(song);
                                        return Observable.error(onlyPlayMvException);
                                    } else {
                                        MvStateException mvStateException;
                                        if (isVip) {
                                            mvStateException = new ShowMusicMvStateException(song);
                                        } else {
                                            mvStateException = new MvStateException(song);
                                        }
                                        mvStateException.setSongState(isLoginJump);
                                        // showMvState is forced true here, so ErrorMapper offers
                                        // the MV dialog for this exception.
                                        mvStateException.setShowMvState(true);
                                        return Observable.error(mvStateException);
                                    }
                                }
                            }
                            return Observable.error(throwable);
                        }).observeOn(Schedulers.mainThread());
            }
        };
    }

    /**
     * 校验歌曲是否可以播放
     *
     * @param songBean 音频实体
     */
    public static <T extends SongBean> Observable<T> checkSongPlayable(T songBean, boolean showLogin, callback2.Function<T, Boolean> songIdentityConditionFilter) {
        // A take-off message always fails first. Then showLogin, a song that is not VIP-only, or a
        // VIP user all pass at once. Only a VIP-only song for a non-VIP user, with the filter
        // returning true, goes on to the info fetch and trial check.
        String takeOffMessage = UserHelper.getPlayableMessage(songBean);
        if (!TextUtils.isEmpty(takeOffMessage))
            return Observable.error(new TakeOffException(takeOffMessage));

        if (showLogin) {
            return Observable.just(songBean);
        } else {
            if (!UserHelper.isVipOnlySong(songBean)) {
                return Observable.just(songBean);
            } else {
                if (UserHelper.isCurrentUserVip())
                    return Observable.just(songBean);
                else {
                    // A null filter counts as true, so the fetch and trial check run.
                    if (songIdentityConditionFilter != null && !songIdentityConditionFilter.call(songBean))
                        return Observable.just(songBean);

                    return Observable.just(songBean)
                    .flatMap((Function<T, ObservableSource<T>>) songBean1 -> {
                        // An existing SongInfoBean is reused. Otherwise it is fetched, and a
                        // response that is not business-successful is filtered out, so the stream
                        // completes with no item and the trial check never runs.
                        if (songBean1.getSongInfoBean() != null)
                            return Observable.just(songBean1);
                        else {
                            return AppCore.getInstance().getMusicService().getSongInteractor()
                                    .fetchSongByCode(songBean1.getSongId())
                                    .filter(new Predicate<SongHttpResponse>() {
                                        @Override
                                        public boolean test(SongHttpResponse songInfoByIdHttpResponse) {
                                            return songInfoByIdHttpResponse.isBizSucceed(false);
                                        }
                                    })
                                    .map(response -> (T) fillSongInfo(songBean1, response)) //获取歌曲信息，并且填入到Song中
                                    .toObservable();
                        }
                    })
                    .flatMap((Function<T, ObservableSource<T>>) songBean12 -> {
                        if (UserHelper.isTrialPlayable(songBean12)) {
                            return Observable.error(new AuditionException("该歌曲暂无不支持试听，您先听听其他歌曲吧")); //不能播放 但是 没有试听地址
                        } else {
                            // fillSongInfo changes and returns the same instance, so songBean here
                            // already carries the fetched fields.
                            return Observable.just(songBean);
                        }
                    });
                }
            }
        }
    }

    /**
     * Copies only the VIP flag, playable codes and trial flag into data and returns data itself. A
     * response without SongInfoBean throws NullPointerException here.
     */
    public static SongBean fillSongInfo(SongBean data, SongHttpResponse response) throws Exception {
        SongInfoBean bean = response.getSongInfoBean();
        data.setIsVipSong(bean.getIsVipSong());
        data.setPlayableCode(bean.getPlayableCodes());
        data.setTryPlayable(bean.getTryPlayable());
        return data;
    }

    /**
     * 返回统一的包装错误处理事件
     */
    @SuppressWarnings("unchecked")
    public static <T> ErrorHandlingTransformer<T> wrapWithErrorHandling(Function<T, Observable<T>> transformer) {
        // Arguments in order: main and io scheduler suppliers, the per-item function, ErrorMapper,
        // the throwable-to-RetryConfig function, and a final consumer that logs or toasts.
        return new ErrorHandlingTransformer<T>(
                Schedulers::mainThread,
                Schedulers::io,
                transformer,
                new ErrorMapper()::apply,
                new Function<Throwable, RetryConfig>() {
                    @Override
                    public RetryConfig apply(Throwable throwable) {
                        // Shows the VIP dialog unless the VIP screen is on top. Confirm opens the
                        // VIP page and cancel resolves false. With no activity, or with the VIP
                        // screen on top, the code falls through to an empty RetryConfig.
                        if (throwable instanceof NeedVipException) {
                            Activity topActivity = ActivityUtils.getTopActivity();

                            if (topActivity != null
                                    && topActivity.getClass() != VipActivityV2.class) {
                                // The dialog callback feeds its Boolean into the emitter; true
                                // continues into startVipFlow, whose result becomes the outcome.
                                return new RetryConfig(() -> Single.<Boolean>create(emitter -> VipDialog.createVipDialog(topActivity, ((NeedVipException) throwable).songBean, emitter::onSuccess).show()).flatMap(aBoolean -> {
                                    if (!aBoolean) {
                                        return Single.just(false);
                                    }
                                    return NavigatorFragment.getInstance((FragmentActivity) topActivity).startVipFlow((FragmentActivity) topActivity).flatMap(Single::just);
                                }));
                            }
                        } else if (throwable instanceof TakeOffException || throwable instanceof AuditionException) {
                            // A TakeOffException built with showLogin false gets an empty config.
                            // Other take-offs and every AuditionException show a one-button tip
                            // dialog with the exception message, where either button resolves its
                            // Boolean.
                            if (throwable instanceof TakeOffException
                                    && !((TakeOffException) throwable).isShowTakeOffByCopyright) {
                                return new RetryConfig();
                            }

                            String msg = throwable.getMessage();

                            // With no activity, or with the VIP screen on top, control falls to
                            // the empty RetryConfig at the end.
                            Activity topActivity = ActivityUtils.getTopActivity();
                            if (topActivity != null
                                    && topActivity.getClass() != VipActivityV2.class) {
                                return new RetryConfig(() -> Single.<Boolean>create(emitter -> {
                                    ConfirmationTipDialog dialog = new ConfirmationTipDialog(topActivity, msg, "我知道了");
                                    dialog.setListener(new ConfirmationTipDialog.TipCallback() {
                                        @Override
                                        public void onConfirm() {
                                            emitter.onSuccess(true);
                                        }

                                        @Override
                                        public void onCancel() {
                                            emitter.onSuccess(false);
                                        }
                                    });
                                    dialog.show();
                                }));
                            }
                        } else if (throwable instanceof NotFoundUserException
                                || throwable instanceof TokenExpiredException) {
                            // NotFoundUserException always goes to showLoginAction, which itself
                            // returns an empty config when no activity is tracked or the login
                            // screen is on top.
                            if (throwable instanceof TokenExpiredException) {
                                if (((TokenExpiredException) throwable).getCode() != NO_FINISH_TOKEN_CODE) {
                                    return showLoginAction();
                                }
                                return new RetryConfig();
                            }
                            return showLoginAction();
                        } else if (throwable instanceof RetryMvStateException) {
                            // MvDialogSubscriber raises this when the user chooses to continue; it
                            // resolves true at once with no UI.
                            return new RetryConfig(new Supplier<Single<Boolean>>() {
                                @Override
                                public Single<Boolean> call() {
                                    return Single.just(true);
                                }
                            });
                        } else if (throwable instanceof UserInfoException) {
                            XLog.i("-------测试----->" + throwable.getMessage());
                            // Re-requests user info: the first callback resolves true and the
                            // other two resolve false.
                            return new RetryConfig(() -> Single.<Boolean>create(emitter -> new UserPresenter<>(null)
                                    .requestUserInfo(userBean -> emitter.onSuccess(true), () -> emitter.onSuccess(false), () -> emitter.onSuccess(false))));
                        }

                        // Any other error gets an empty RetryConfig.
                        return new RetryConfig();
                    }
                },
                throwable -> {
                    // Final consumer. Each listed type returns early, and each of them except the
                    // JSON errors extends RxCompatException, so without those returns it would
                    // reach the toast at the end.
                    if (throwable == null) {
                        return;
                    }

                    if (AppCore.getInstance().isDebugMode()) {
                        throwable.printStackTrace();
                    }
                    // JSON errors during a fast click are dropped. Otherwise they are logged, and
                    // toasted only in debug mode; none of the checks below match them.
                    if (throwable instanceof JSONException || throwable instanceof JsonSyntaxException) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        if (AppCore.getInstance().isDebugMode()) {
                            ToastHelper.showToastOnMainThread("Json解析异常！");
                        }
                        XLog.d("Json解析异常！");
                    }

                    // NetErrorException does not return here, so it also reaches the
                    // RxCompatException toast below.
                    if (throwable instanceof NetErrorException) {
                        XLog.d("网络异常！");
                    }

                    if (throwable instanceof TokenExpiredException) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        XLog.e("Token失效，需要重新登录！");
                        return;
                    }

                    if (throwable instanceof TakeOffException) {
                        XLog.e("歌曲下架");
                        return;
                    }

                    if (throwable instanceof AuditionException) {
                        XLog.e("当前用户不能播放该歌曲的正式地址，但是也没有试听地址");
                        return;
                    }

                    if (throwable instanceof UserInfoException) {
                        XLog.e("当前用户信息和后台的信息不匹配，需要重新更新");
                        return;
                    }

                    // getSongBean is dereferenced, so an MvStateException must carry a song.
                    if (throwable instanceof MvStateException) {
                        SongBean songBean = ((MvStateException) throwable).getSongBean();
                        XLog.e(throwable.getMessage() + "---" + songBean.getSongId() + "----" + songBean.getMvId());
                        return;
                    }

                    if (throwable instanceof OnlyPlayMvException || throwable instanceof OnlyPlayMvByCopyrightException) {
                        XLog.e(throwable.getMessage());
                        return;
                    }
                    if (throwable instanceof CopyrightException) {
                        return;
                    }

                    // Only RxCompatException errors not returned above reach here, for example
                    // NetErrorException, NotFoundUserException, UserNoMoreException,
                    // CodeExpiredException or a raw server code; they are toasted and logged.
                    if (throwable instanceof RxCompatException) {
                        ToastHelper.showToastOnMainThread(throwable.getMessage());
                        XLog.d(throwable.getMessage() + "");
                    }
                });
    }

    /**
     * Not an RxCompatException. The retry function reads songBean to build the VIP dialog.
     */
    public static class NeedVipException extends RuntimeException {
        public SongBean songBean;

        public NeedVipException(SongBean songBean) {
            super("当前歌曲是付费歌曲");
            this.songBean = songBean;
        }
    }

    /**
     * Both constructors use the same message; only the code differs, and NO_FINISH_TOKEN_CODE
     * suppresses the login prompt in the retry function.
     */
    public static class TokenExpiredException extends RxCompatException {

        public TokenExpiredException() {
            super(CODE_EXPIRED_CODE, "请重新登录！");
        }

        public TokenExpiredException(int code) {
            super(code, "请重新登录！");
        }
    }

    /**
     * ErrorMapper creates this for token errors repeated within its 2000 ms window.
     */
    public static class NoFinishTokenExpiredException extends TokenExpiredException {

        public NoFinishTokenExpiredException() {
            super(NO_FINISH_TOKEN_CODE);
        }
    }

    public static class NotFoundUserException extends RxCompatException {

        public NotFoundUserException() {
            super(NOT_FOUND_USER_CODE, "找不到用户，请重新登录");
        }
    }

    public static class UserNoMoreException extends RxCompatException {

        public UserNoMoreException() {
            super(NO_MORE_USER_CODE, "没有更多的用户");
        }
    }

    /**
     * Shares CODE_EXPIRED_CODE with TokenExpiredException but is a separate type, so instanceof
     * TokenExpiredException checks miss it and the retry function gives it an empty config.
     */
    public static class CodeExpiredException extends RxCompatException {

        public CodeExpiredException() {
            super(CODE_EXPIRED_CODE, "验证码过期");
        }
    }

    // 网络异常，即连接失败

    public static class NetErrorException extends RxCompatException {

        /**
         * ErrorMapper produces this from connection, timeout and unknown-host errors;
         * PageStateObserver shows the network error page for it.
         */
        public NetErrorException() {
            super(NET_ERROR_CODE, "网络异常，请连接网络");
        }
    }

    public static class ConnectFailedAlertDialogException extends RxCompatException {

    }

    /**
     * mvStateTransformer sets songBean; handleSongWithMv leaves it null.
     */
    public static class OnlyPlayMvException extends RxCompatException {
        public SongBean songBean;

        public OnlyPlayMvException() {
            super(ONLY_PLAY_MV_CODE, "仅仅可以播放mv");
        }

        public SongBean getSongBean() {
            return songBean;
        }

        public void setSongBean(SongBean songBean) {
            this.songBean = songBean;
        }
    }

    public static class OnlyPlayMvByCopyrightException extends RxCompatException {
        public SongBean songBean;

        public OnlyPlayMvByCopyrightException(String msg) {
            super(ONLY_PLAY_MV_COPYRIGHT_CODE, msg);
        }

        public SongBean getSongBean() {
            return songBean;
        }

        public void setSongBean(SongBean songBean) {
            this.songBean = songBean;
        }
    }

    public static class TakeOffException extends RxCompatException {
        /**
         * Defaults to true; only checkSongResponse passes showLogin here, and false makes the
         * retry function return an empty config instead of the tip dialog.
         */
        public boolean isShowTakeOffByCopyright = true;

        public TakeOffException(String message) {
            super(TAKE_OFF_CODE, message);
        }

        public TakeOffException(String message, boolean isShowTakeOffByCopyright) {
            super(TAKE_OFF_CODE, message);
            this.isShowTakeOffByCopyright = isShowTakeOffByCopyright;
        }
    }

    public static class CopyrightException extends RxCompatException {

        public CopyrightException(int code, String message) {
            super(code, message);
        }
    }

    public static class AuditionException extends RxCompatException {

        public AuditionException(String message) {
            super(AUDITION_CODE, message);
        }
    }

    public static class MvStateException extends RxCompatException {
        /**
         * ErrorMapper reads this: false passes the error on without the MV dialog. The constructor
         * sets it true, and callers may overwrite it.
         */
        public boolean isShowMvState;
        public SongBean songBean;

        public MvStateException(SongBean songBean) {
            super(MV_STATE_CODE, "MV不能播放");
            this.songBean = songBean;
            setShowMvState(true);
        }

        public SongBean getSongBean() {
            return songBean;
        }

        public boolean isShowMvState() {
            return isShowMvState;
        }

        public void setShowMvState(boolean isShowMvState) {
            this.isShowMvState = isShowMvState;
        }

        public void setSongState(boolean songState) {
        }
    }

    /**
     * Used instead of MvStateException when mvStateTransformer runs with isVip true.
     */
    public static class ShowMusicMvStateException extends MvStateException {

        public ShowMusicMvStateException(SongBean songBean) {
            super(songBean);
        }
    }

    /**
     * MvDialogSubscriber emits this for a false choice once the dialog's second callback has set
     * its counter.
     */
    public static class PlayListMvStateException extends MvStateException {

        public PlayListMvStateException(SongBean songBean) {
            super(songBean);
        }
    }

    /**
     * MvDialogSubscriber emits this when the user continues; the retry function resolves it true
     * at once.
     */
    public static class RetryMvStateException extends MvStateException {

        public RetryMvStateException(SongBean songBean) {
            super(songBean);
        }
    }

    /**
     * Raised by checkSongResponse when the server VIP flag and the local login or VIP state
     * disagree; the retry function re-requests user info for it.
     */
    public static class UserInfoException extends RxCompatException {

        public UserInfoException() {
            super(USER_INFO_ERROR_CODE, " 用户信息不同步，请尝试重新登录");
        }
    }

    /**
     * Observer base that forwards data to onData and turns any error, including one thrown by
     * onData, into exactly one PageStateViewer call unless shouldSkipError returns true.
     */
    public static abstract class PageStateObserver<T> implements Observer<T> {
        public PageStateViewer pageViewer;

        public PageStateObserver(PageStateViewer pageViewer) {
            this.pageViewer = pageViewer;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            onSubscribed(d);
        }

        public abstract void onSubscribed(Disposable d);

        @Override
        public final void onNext(T t) {
            // An exception from onData is routed to onError, so the viewer shows an error page
            // instead of the exception propagating.
            try {
                onData(t);
            } catch (Throwable throwable) {
                onError(throwable);
            }
        }

        public abstract void onData(T t);


        @Override
        public final void onError(Throwable throwable) {
            // A null error cannot be wrapped or skipped, so it reports PAGE_ERROR_CODE directly.
            if (throwable == null) {
                pageViewer.onRequestPageError(PAGE_ERROR_CODE);
                return;
            }
            // The wrapped copy is only for shouldSkipError; the checks below still test the
            // original throwable.
            RxCompatException e = new RxCompatException(throwable);
            if (shouldSkipError(e)) {
                return;
            }
            // A TokenExpiredException with any code but NO_FINISH_TOKEN_CODE finishes the request.
            // A NoFinishTokenExpiredException or NotFoundUserException shows an error page with
            // its code, for example 1001 for NotFoundUserException.
            if (throwable instanceof TokenExpiredException || throwable instanceof NotFoundUserException) {
                if (throwable instanceof TokenExpiredException
                        && ((TokenExpiredException) throwable).getCode() != NO_FINISH_TOKEN_CODE) {
                    pageViewer.onRequestFinish();
                } else {
                    pageViewer.onRequestPageError(((RxCompatException) throwable).getCode());
                }
            } else if (throwable instanceof NetErrorException) {
                pageViewer.onRequestPageNetError();
            } else if (throwable instanceof RxCompatException) {
                pageViewer.onRequestPageError(((RxCompatException) throwable).getCode());
            } else {
                pageViewer.onRequestPageError(PAGE_ERROR_CODE);
            }
        }

        @Override
        public final void onComplete() {
            // Exceptions thrown by onDone are swallowed.
            try {
                onDone();
            } catch (Throwable e) {

            }
        }

        /**
         * 已完成
         */
        public void onDone() {

        }

        /**
         * 是否跳过错误
         *
         * @param e 错误信息
         */
        public boolean shouldSkipError(RxCompatException e) {
            // By default no error is skipped; a subclass returning true leaves the viewer
            // untouched, though a null error is reported before this is asked.
            return false;
        }
    }

    /**
     * True for the four codes that handleUserResponse and errorForCode map to
     * NotFoundUserException or TokenExpiredException; RELOGIN_CODE is not included.
     */
    public static boolean isUserStateCode(int code) {
        return code == NOT_FOUND_USER_CODE
                || code == CODE_EXPIRED_CODE
                || code == LOGIN_CODE_B
                || code == LOGIN_CODE_A;
    }
}
