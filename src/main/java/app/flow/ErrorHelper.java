/*
 * Turns song, MV, VIP and generic HTTP results into RxJava streams that either pass the value on
 * or fail with a typed exception, then maps those exceptions to recovery steps. wrapTransformer
 * gives ErrorHandlingTransformer a per-item check plus the shared mapNetworkError, mapUserError
 * and logError handlers, together with main and io scheduler suppliers. The song transformers put
 * handleSongResponse, or handleSongBeanState followed by mvStateTransformer, into that wrapper.
 * mapUserError turns an exception into a RetryConfig whose action may show a dialog, start login,
 * refresh user info or just emit true. State is read from the AppCore settings, UserHelper,
 * PlayerManager and the current top activity.
 */
package app.flow;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.errors.ErrorMessages;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.CodeExpiredException;
import com.dalsaria.dbmusic.model.error.NetErrorException;
import com.dalsaria.dbmusic.model.error.music.AuditionException;
import com.dalsaria.dbmusic.model.error.music.CopyrightException;
import com.dalsaria.dbmusic.model.error.music.LimitFreeTimeOutException;
import com.dalsaria.dbmusic.model.error.music.MvStateException;
import com.dalsaria.dbmusic.model.error.music.NeedVipException;
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvByCopyrightException;
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvException;
import com.dalsaria.dbmusic.model.error.music.PlayStyleNoResourceException;
import com.dalsaria.dbmusic.model.error.music.RetryMvStateException;
import com.dalsaria.dbmusic.model.error.music.ShowMusicMvStateException;
import com.dalsaria.dbmusic.model.error.music.TakeOffException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NoFinishTokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;
import com.dalsaria.dbmusic.model.error.user.PlayStyleNeedLoginException;
import com.dalsaria.dbmusic.model.error.user.UserInfoException;
import com.dalsaria.dbmusic.model.error.user.UserNoMoreException;
import com.dalsaria.dbmusic.model.error.user.UserNotVipException;
import com.dalsaria.dbmusic.model.home.VipDialog;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.login.ui.NavigatorFragment;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.vip.ui.VipActivityV2;
import com.dalsaria.dbmusic.model.vip.vm.VipDataVm;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.ClickUtils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import callback2.Consumer;
import callback2.VoidAction;

import scheduler.Schedulers;

import data.paging.DataSource2;

import retry.RetryConfig;

import player.PlayerManager;

import observer.Observer2;

import app.rx.transform.ErrorHandlingTransformer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * Only static helpers and no instance state; TAG is the log tag for every XLog call below.
 */
public final class ErrorHelper {

    public static final String TAG = "ErrorHelper";

    /**
     * Checks run in a fixed order, and the first one that matches decides the result. A non-empty
     * playable message fails the stream. Then checkOnly, non-VIP-only songs, a VIP current user,
     * or a customSkip that returns false each pass the bean straight through. Only the remaining
     * case fetches song info and runs the audition check. The emitted value is always the caller's
     * own T instance.
     */
    public static <T extends SongBean> Observable<T> handleSongBeanState(
            T songBean,
            boolean checkOnly,
            callback2.Function<T, Boolean> customSkip
    ) {
        String message = UserHelper.getPlayableMessage(songBean);
        if (!TextUtils.isEmpty(message)) {
            XLog.e(TAG, "handlerSongBeanState:\u68c0\u67e5\u5230\u6b4c\u66f2\u6ca1\u6709\u7248\u6743:" + songBean.getSongId());
            // The takedown check comes before checkOnly, so even a check-only call fails for a
            // song that UserHelper reports as not playable.
            return Observable.error(new TakeOffException(message));
        }
        if (checkOnly) {
            return Observable.just(songBean);
        }
        if (!UserHelper.isVipOnlySong(songBean)) {
            XLog.e(TAG, "handlerSongBeanState not vipSong");
            return Observable.just(songBean);
        }
        if (UserHelper.isCurrentUserVip()) {
            XLog.e(TAG, "handlerSongBeanState isVipMusicUser");
            return Observable.just(songBean);
        }
        // A null customSkip never skips. Such callers always reach the network fetch once the VIP
        // checks above have been passed.
        if (customSkip != null && !customSkip.call(songBean)) {
            return Observable.just(songBean);
        }
        // requestSongInfo filters out responses that fail isBizSucceed, so this chain can complete
        // without emitting and without an error when the fetch is rejected.
        return Observable.just(songBean)
                .flatMap((Function<T, ObservableSource<SongBean>>) ErrorHelper::requestSongInfo)
                .flatMap((Function<SongBean, ObservableSource<T>>) songBean1 -> checkAudition(songBean, songBean1));
    }

    /**
     * The first matching type wins, and any other throwable gets a no-argument RetryConfig.
     * TakeOffException and AuditionException share the takedown dialog, while
     * TokenExpiredException and NotFoundUserException share the login path. RetryMvStateException
     * retries through justTrue with no UI at all.
     */
    public static RetryConfig mapUserError(Throwable throwable) throws Exception {
        if (throwable instanceof NeedVipException) {
            return handleNeedVip((NeedVipException) throwable);
        } else if (throwable instanceof TakeOffException) {
            return handleTakeOffError(throwable);
        } else if (throwable instanceof AuditionException) {
            return handleTakeOffError(throwable);
        } else if (throwable instanceof TokenExpiredException) {
            return handleTokenExpired(throwable);
        } else if (throwable instanceof NotFoundUserException) {
            return handleTokenExpired(throwable);
        } else if (throwable instanceof RetryMvStateException) {
            return new RetryConfig(() -> justTrue());
        } else if (throwable instanceof UserInfoException) {
            return handleUserInfoError(throwable);
        }
        return new RetryConfig();
    }

    /**
     * Connection, timeout and unknown-host failures all become NetErrorException. MvStateException
     * goes on to the MV dialog handling. Every other throwable is re-emitted unchanged.
     */
    public static Observable mapNetworkError(Throwable throwable) throws Exception {
        if (throwable instanceof ConnectException) {
            return Observable.error(new NetErrorException());
        } else if (throwable instanceof SocketTimeoutException) {
            return Observable.error(new NetErrorException());
        } else if (throwable instanceof UnknownHostException) {
            return Observable.error(new NetErrorException());
        } else if (throwable instanceof TokenExpiredException) {
            XLog.e(TAG, "errorhelper----->token \u8fc7\u671f\u68c0\u67e5");
            // ClickUtils.isFastClick(2000) acts as a throttle. A token expiry that arrives within
            // its 2000 ms window is replaced by NoFinishTokenExpiredException instead of being
            // passed on as is.
            if (ClickUtils.isFastClick(2000)) {
                XLog.e(TAG, "errorhelper----->token \u8fc7\u671f\u68c0\u67e5\uff1a\u76f8\u540c\u7684\u4e8b\u4ef6\u8fc7\u591a");
                return Observable.error(new NoFinishTokenExpiredException());
            }
            return Observable.error(throwable);
        } else if (throwable instanceof MvStateException) {
            return handleMvStateError(throwable);
        }
        return Observable.error(throwable);
    }

    /**
     * Acts only when ignoreMv is false and MV-priority mode is on. The MV id comes from the
     * response's info bean if it has one, otherwise from songBean. If that MV is not playable, the
     * stream fails with MvStateException with songState set to true; in every other case upstream
     * is emitted.
     */
    public static ObservableSource checkMvState(boolean ignoreMv, SongHttpResponse response, SongBean songBean, boolean showMvState, SongHttpResponse
            upstream) throws Exception {
        if (!ignoreMv && AppCore.getInstance().getSettings().isMvPriorityPlayMode()) {
            String mvId = (response.getSongInfoBean() == null) ? songBean.getMvId() : response.getSongInfoBean().getMvId();
            if (!TextUtils.isEmpty(mvId) && !UserHelper.isMvPlayable(mvId)) {
                // The response's info is copied in only when the bean has none, so the exception
                // carries song info without overwriting info that was already there.
                if (songBean.getSongInfoBean() == null) {
                    songBean.setSongInfoBean(response.getSongInfoBean());
                }
                MvStateException mvStateException = new MvStateException(songBean);
                mvStateException.setShowMvState(showMvState);
                mvStateException.setSongState(true);
                return Observable.error(mvStateException);
            }
        }
        return Observable.just(upstream);
    }

    public static ObservableSource handleMvError(SongHttpResponse response, SongBean songBean, boolean showMvState, Throwable
            throwable) throws Exception {
        if (throwable instanceof TakeOffException || throwable instanceof CopyrightException) {
            String mvId = "";
            if ((throwable instanceof TakeOffException) && response.getSongInfoBean() != null) {
                mvId = response.getSongInfoBean().getMvId();
            }
            if (TextUtils.isEmpty(mvId)) {
                mvId = songBean.getMvId();
            }
            if (!TextUtils.isEmpty(mvId)) {
                boolean onlyPlay = AppCore.getInstance().getSettings().isMvPriorityPlayMode();
                boolean onlyPlayByCopyright = (throwable instanceof CopyrightException)
                        || !TextUtils.isEmpty(UserHelper.getPlayableMessage(songBean));
                if (onlyPlay || onlyPlayByCopyright) {
                    if (UserHelper.isMvPlayable(mvId)) {
                        if (throwable instanceof CopyrightException) {
                            return Observable.error(new OnlyPlayMvByCopyrightException("\u8fd9\u9996\u6b4c\u66f2\u6682\u65e0\u7248\u6743\uff0c\u5df2\u4e3a\u60a8\u4f18\u5148\u64ad\u653e\u8be5\u6b4c\u66f2\u7684MV"));
                        } else {
                            return Observable.error(new OnlyPlayMvException());
                        }
                    } else {
                        MvStateException mvStateException = new MvStateException(songBean);
                        mvStateException.setSongState(false);
                        mvStateException.setShowMvState(showMvState);
                        return Observable.error(mvStateException);
                    }
                }
            }
        }
        return Observable.error(throwable);
    }

    public static Observable handleSongResponse(
            boolean showTakeOffByCopyright,
            boolean ignoreMv,
            SongBean songBean,
            boolean showState,
            SongHttpResponse songHttpResponse
    ) throws Exception {
        //step1: 检测当前api O端返回的信息是否是异常状态
        return handleSongInfoResponse(songHttpResponse, showTakeOffByCopyright)
                //step2: 检测mv状态
                .flatMap((Function<SongHttpResponse, ObservableSource<Object>>)
                        it -> checkMvState(ignoreMv, songHttpResponse, songBean, showState, it))
                //step3: 处理mv相关异常
                .onErrorResumeNext(
                        (Function<Throwable, ObservableSource<Object>>)
                                throwable -> handleMvError(songHttpResponse, songBean, showState, throwable))
                .observeOn(Schedulers.main());
    }

    // 更新SongBean
    public static SongBean updateSongInfo(SongBean songBean, SongHttpResponse response) throws Exception {
        // Copies only the VIP flag, the playable codes and the trial flag onto the same bean and
        // returns that bean; the bean's SongInfoBean field itself is not set here.
        SongInfoBean songInfoBean = response.getSongInfoBean();
        XLog.d(TAG, "handlerSongBeanState requestSongInfo:" + songInfoBean);
        songBean.setIsVipSong(songInfoBean.getIsVipSong());
        songBean.setPlayableCode(songInfoBean.getPlayableCodes());
        songBean.setTryPlayable(songInfoBean.getTryPlayable());
        return songBean;
    }

    // 查询SongBean额外信息
    public static ObservableSource requestSongInfo(SongBean songBean) throws Exception {
        XLog.d(TAG, "handlerSongBeanState songBean:" + songBean);
        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        // A bean that already holds a SongInfoBean skips the network fetch and is emitted as is.
        if (songInfoBean != null) {
            XLog.e(TAG, "handlerSongBeanState songInfoBean:" + songInfoBean);
            return Observable.just(songBean);
        }
        // The Single from fetchSongByCode is filtered by business success. A rejected response
        // therefore gives an empty Observable rather than an error, and handleSongBeanState's
        // chain ends silently.
        return AppCore.getInstance().getMusicService().getSongInteractor().fetchSongByCode(SongDisplayUtils.getSongId(songBean))
                .filter(response -> ErrorHelper.isBizSucceed2(response))
                .map(response -> updateSongInfo(songBean, response))
                .toObservable();
    }

    public static ObservableSource checkAudition(SongBean oldBean, SongBean newBean) throws Exception {
        // The decision uses the freshly updated bean, but the old bean is emitted, so callers keep
        // their own typed instance. The stream fails with AuditionException whenever
        // UserHelper.isTrialPlayable returns true for newBean.
        if (UserHelper.isTrialPlayable(newBean)) {
            XLog.e(TAG, "handlerSongBeanState noAbleAudition");
            return Observable.error(new AuditionException("\u8be5\u6b4c\u66f2\u6682\u4e0d\u652f\u6301\u8bd5\u542c\uff0c\u60a8\u5148\u542c\u542c\u5176\u4ed6\u6b4c\u66f2\u5427"));
        }
        return Observable.just(oldBean);
    }

    public static Observable handleSongBean(
            boolean checkOnly,
            boolean showTakeOffByCopyright,
            boolean isPlaying,
            boolean ignoreMv,
            SongBean songBean
    ) throws Exception {
        // customSkip returns true only when this song's id differs from the player's current song.
        // The song that is already playing therefore skips the info fetch and the audition check.
        return handleSongBeanState(songBean, checkOnly, new callback2.Function<SongBean, Boolean>() {
            @Override
            public Boolean call(SongBean _songBean) {
                return !TextUtils.equals(SongDisplayUtils.getSongId(PlayerManager.getInstance().getCurrentSong()), SongDisplayUtils.getSongId(_songBean));
            }
        }).compose(mvStateTransformer(songBean, showTakeOffByCopyright, true, isPlaying, ignoreMv));
    }

    public static void showVipDialog(Activity activity, NeedVipException needVipException, SingleEmitter emitter) throws Exception {
        // The emitter receives the dialog's needLogin answer. The Single stays pending until the
        // dialog invokes this callback.
        VipDialog.createVipDialog(activity, needVipException.getSongBean(), new Consumer<Boolean>() {
            @Override
            public void call(Boolean needLogin) {
                emitter.onSuccess(needLogin);
            }
        }).show();
    }

    public static Single showVipDialogFlow(Activity activity, NeedVipException needVipException) {
        // The dialog's answer drives showLoginIfConfirmed, so the login or VIP flow starts only
        // when the user's answer is true.
        return Single.<Boolean>create(emitter -> showVipDialog(activity, needVipException, emitter))
                .flatMap(needLogin -> showLoginIfConfirmed(activity, needLogin));
    }

    public static SingleSource showLoginIfConfirmed(Activity activity, Boolean needLogin) throws Exception {
        // A false answer ends with false. A true answer casts the activity to FragmentActivity,
        // which throws ClassCastException for a plain Activity. It then emits whatever
        // startVipFlow yields.
        if (!needLogin) {
            return Single.just(false);
        }
        return NavigatorFragment.getInstance((FragmentActivity) activity).startVipFlow((FragmentActivity) activity)
                .flatMap(Single::just);
    }

    public static void showConfirmationDialog(Activity activity, String message, String confirmMessage, SingleEmitter emitter) throws Exception {
        ConfirmationTipDialog dialog = new ConfirmationTipDialog(activity, message, confirmMessage);
        // Confirm and cancel both emit false, so the Single completes when either button is used
        // and never triggers a real retry.
        dialog.setListener(new BConfirmationTipDialog.TipCallback() {
            @Override
            public void onConfirm() {
                emitter.onSuccess(false);
            }

            @Override
            public void onCancel() {
                emitter.onSuccess(false);
            }
        });
        dialog.show();
    }

    public static Single showConfirmationTip(Activity activity, String message, String confirmMessage) {
        return Single.create(emitter -> showConfirmationDialog(activity, message, confirmMessage, emitter));
    }

    public static void refreshUserInfo(SingleEmitter emitter) throws Exception {
        UserPresenter userPresenter = new UserPresenter(null);
        // Success emits true, and both failure callbacks emit false. The Single therefore never
        // ends in an error, whatever the outcome of the request.
        userPresenter.requestUserInfo(new Consumer<UserBean>() {
            @Override
            public void call(UserBean userBean) {
                emitter.onSuccess(true);
                XLog.e(TAG, "-------\u6d4b\u8bd5----->\u66f4\u65b0\u7528\u6237\u4fe1\u606f\u6210\u529f");
            }
        }, new VoidAction() {
            @Override
            public void call() {
                emitter.onSuccess(false);
                XLog.e(TAG, "-------\u6d4b\u8bd5----->\u66f4\u65b0\u7528\u6237\u4fe1\u606f\u5931\u8d25");
            }
        }, new VoidAction() {
            @Override
            public void call() {
                emitter.onSuccess(false);
                XLog.e(TAG, "-------\u6d4b\u8bd5----->\u66f4\u65b0\u7528\u6237\u4fe1\u606f\u662ftoken \u5931\u6548 \u6216\u8005 \u627e\u4e0d\u5230\u7528\u6237");
            }
        });
    }

    public static Single refreshUserInfoCompletable() {
        // Emits true only when the user info request succeeds; see refreshUserInfo.
        return Single.create(emitter -> refreshUserInfo(emitter));
    }

    public static void refreshVipState() {
        // The flag is cleared before the request and set back to true only when the response
        // reports business success. A failed refresh leaves it false.
        AppCore.getInstance().getSettings().setVipRefreshed(false);
        AppCore.getInstance().getMusicService().getVipInteractor().refreshVipState().subscribe(new Observer2<BaseHttpResponse>() {
            @Override
            public void onResult(BaseHttpResponse baseHttpResponse) {
                if (baseHttpResponse.isBizSucceed(false)) {
                    AppCore.getInstance().getSettings().setVipRefreshed(true);
                }
            }

            @Override
            public void onSubscribed(Disposable disposable) {
            }
        });

    }

    // 需要VIP权限
    // 弹框提示， 在回调中理清需要重试的步骤
    public static RetryConfig handleNeedVip(NeedVipException throwable) {
        // 通过判断是否存容器中是否存在vip界面
        Activity activity = ActivityUtils.getTopActivity();
        // No dialog is shown without a top activity or while VipActivityV2 is on top. In those
        // cases a no-argument RetryConfig is returned.
        if (activity != null && (activity.getClass() != VipActivityV2.class)) {
            return new RetryConfig(() -> showVipDialogFlow(activity, throwable));
        }
        return new RetryConfig();
    }

    public static @Nullable
    RetryConfig handleTakeOffError(Throwable throwable) {
        if (throwable instanceof TakeOffException && !((TakeOffException) throwable).isShowTakeOffByCopyright()) {
            return new RetryConfig();
        }
        String message = throwable.getMessage();
        Activity activity = ActivityUtils.getTopActivity();
        // The same top-activity rule as handleNeedVip applies. Without a suitable activity the tip
        // is skipped, and a no-argument RetryConfig is returned.
        if (activity != null && activity.getClass() != VipActivityV2.class) {
            return new RetryConfig(() -> showConfirmationTip(activity, message, "\u6211\u77e5\u9053\u4e86"));
        }
        return new RetryConfig();
    }

    // Token过期
    public static @NotNull
    RetryConfig handleTokenExpired(Throwable throwable) {
        // A TokenExpiredException with code 10041 gets a no-argument RetryConfig. Any other code,
        // and NotFoundUserException, gets the login action from LoginFlow.
        if (throwable instanceof TokenExpiredException) {
            if (((TokenExpiredException) throwable).getCode() != 10041) {
                return LoginFlow.buildLoginAction();
            }
            return new RetryConfig();
        } else {
            return LoginFlow.buildLoginAction();
        }
    }

    public static @NotNull
    RetryConfig handleUserInfoError(Throwable throwable) {
        XLog.e(TAG, "-------\u6d4b\u8bd5----->" + throwable.getMessage());
        // The retry action re-requests user info, and it succeeds with true only if that request
        // succeeds.
        return new RetryConfig(() -> refreshUserInfoCompletable());
    }

    public static void logError(Throwable throwable) {
        // Null input is ignored. When isLogToFile is set, every error also prints its stack trace
        // before it is classified below.
        if (throwable == null) {
            return;
        }
        if (AppCore.getInstance().isLogToFile()) {
            throwable.printStackTrace();
        }
        if (throwable instanceof JSONException || throwable instanceof JsonSyntaxException) {
            // JSON parse errors are throttled through isFastClick and end here. The toast appears
            // only when isLogToFile is set; the log line is written regardless.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (AppCore.getInstance().isLogToFile()) {
                ToastHelper.showToastOnMainThread("\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff01");
            }
            XLog.e(TAG, "Json\u89e3\u6790\u5f02\u5e38\uff01");
            return;
        }
        // This check does not return, so a NetErrorException still goes on through the type chain
        // below after it is logged.
        if (throwable instanceof NetErrorException) {
            XLog.e(TAG, "\u7f51\u7edc\u5f02\u5e38\uff01");
        }
        if (throwable instanceof TokenExpiredException) {
            // Token expiries inside the isFastClick window are dropped without logging.
            if (ClickUtils.isFastClick()) {
                return;
            }
            XLog.e(TAG, "Token\u5931\u6548\uff0c\u9700\u8981\u91cd\u65b0\u767b\u5f55\uff01");
        } else if (throwable instanceof TakeOffException) {
            XLog.e(TAG, "\u6b4c\u66f2\u4e0b\u67b6");
        } else if (throwable instanceof AuditionException) {
            XLog.e(TAG, "\u5f53\u524d\u7528\u6237\u4e0d\u80fd\u64ad\u653e\u8be5\u6b4c\u66f2\u7684\u6b63\u5f0f\u5730\u5740\uff0c\u4f46\u662f\u4e5f\u6ca1\u6709\u8bd5\u542c\u5730\u5740");
        } else if (throwable instanceof UserInfoException) {
            XLog.e(TAG, "\u5f53\u524d\u7528\u6237\u4fe1\u606f\u548c\u540e\u53f0\u7684\u4fe1\u606f\u4e0d\u5339\u914d\uff0c\u9700\u8981\u91cd\u65b0\u66f4\u65b0");
        } else if (throwable instanceof MvStateException) {
            SongBean songBean = ((MvStateException) throwable).getSongBean();
            XLog.e(TAG, throwable.getMessage() + "---" + songBean.getSongId() + "----" + songBean.getMvId());
        } else if (throwable instanceof OnlyPlayMvException || throwable instanceof OnlyPlayMvByCopyrightException) {
            XLog.e(TAG, throwable.getMessage());
        } else if (throwable instanceof CopyrightException) {

        } else if (throwable instanceof PlayStyleNeedLoginException ||
                throwable instanceof UserNotVipException ||
                throwable instanceof LimitFreeTimeOutException ||
                throwable instanceof PlayStyleNoResourceException) {
            XLog.e(TAG, throwable.getMessage());
        } else if (throwable instanceof RxCompatException) {
            // Errors whose message equals this fixed text get no toast. For any other message,
            // codes 1306, 401 and 400 are still skipped, while other codes toast the ErrorMessages
            // text for the code, or the exception's own message when that text is empty.
            if (!"\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc".equals(throwable.getMessage())) {
                switch (((RxCompatException) throwable).getCode()) {
                    case 1306:
                    case 401:
                    case 400:
                        break;
                    default:
                        String msg = ErrorMessages.getServiceMessage(((RxCompatException) throwable).getCode());
                        ToastHelper.showToastOnMainThread(TextUtils.isEmpty(msg) ? throwable.getMessage() : msg);
                        break;
                }
            }
            XLog.e(TAG, throwable.getMessage());
        }
    }

    public static <T> Observable<T> errorFromCode(int code, String message) {
        switch (code) {
            case 1004:
                return Observable.error(new TokenExpiredException());
            case 200004:
                refreshVipState();
                break;
            case 1001:
            case 1015:
            case 1016:
                return Observable.error(new NotFoundUserException());

            case 1301:
            case 1302:
            case 1303:
            case 1304:
            case 1305:
                return Observable.error(new CopyrightException(code, message));
            default:
                break;
        }

        return Observable.error(new RxCompatException(code, message));
    }

    public static <T> Observable<T> handleMvStateError(Throwable throwable) {
        // The cast relies on the caller: mapNetworkError calls this only after checking for
        // MvStateException. Errors not marked to show their MV state are re-emitted unchanged.
        if (!((MvStateException) throwable).isShowMvState()) {
            return Observable.error(throwable);
        }
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            // The empty string only triggers the chain. observeOn(main) ensures that MvDialogFunc
            // builds and shows the dialog on the main thread, and the dialog's callbacks then end
            // the stream with an error.
            return Observable.just("")
                    .observeOn(Schedulers.main())
                    .flatMap(new MvDialogFunc(activity, throwable));
        } else {
            // Without a top activity there is nowhere to show the dialog, so the original error is
            // re-emitted.
            return Observable.error(throwable);
        }
    }

    public static <T extends SongHttpResponse> Observable<T> handleSongInfoResponse(final T response, boolean showTakeOffByCopyright) {
        // A business failure is handed to errorFromCode. On success, a missing info bean fails
        // with the play_failed resource string, and a playable-code message fails as a takedown
        // carrying showTakeOffByCopyright.
        if (response.isBizSucceed(false)) {
            if (response.getSongInfoBean() == null) {
                XLog.e(TAG, "handleSongInfoBeanByVip   \u4e3a it.getSongInfoBean()");
                return Observable.error(new RxCompatException(
                        ResourceUtils2.getStringSafe(com.dalsaria.dbmusic.R.string.play_failed)));
            } else {
                final String playableMessage = UserHelper.getPlayableMessageByCode(response.getSongInfoBean().getPlayableCodes());
                if (!TextUtils.isEmpty(playableMessage)) {
                    return Observable.error(new TakeOffException(playableMessage, showTakeOffByCopyright));
                }
                final String isVipUser = response.getIsVipUser();
                // An empty or unrecognised isVipUser skips the consistency check. For example, if
                // the server says "1" while the local user is logged out, the result is
                // UserInfoException, and mapUserError answers that with a user-info refresh.
                if (!TextUtils.isEmpty(isVipUser)) {
                    if (TextUtils.equals(isVipUser, String.valueOf(1))) {
                        if (!UserHelper.isUserLoggedIn() || !UserHelper.isCurrentUserVip()) {
                            // 接口返回当前用户是Vip 但是本地用户信息不是VIP
                            return Observable.error(new UserInfoException());
                        }
                    } else if (TextUtils.equals(isVipUser, String.valueOf(0))) {
                        // 接口返回当前用户不是VIP 但是本地用户信息是VIP
                        if (UserHelper.isUserLoggedIn() && UserHelper.isCurrentUserVip() && UserHelper.isKgLogin()) {
                            return Observable.error(new UserInfoException());
                        }
                    }
                }
                return Observable.just(response);
            }
        }
        return errorFromCode(response.getCode(), response.getMessage());
    }

    public static <T extends HomeSingle.HomeItemSingle> ErrorHandlingTransformer<T> homeSingleTransformer() {
        return wrapTransformer(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T single) throws Exception {
                // A home item whose playable code maps to a message fails as a takedown; otherwise
                // the item is passed through.
                String playableMessage = UserHelper.getPlayableMessageByCode(single.getPlayableCode());
                if (!TextUtils.isEmpty(playableMessage)) {
                    return Observable.error(new TakeOffException(playableMessage));
                }
                return Observable.just(single);
            }
        });
    }

    public static <T extends SongHttpResponse> ErrorHandlingTransformer<T> songResponseTransformer(
            final SongBean input,
            final boolean showTakeOffDialog,
            final boolean showMvState
    ) {
        // Same as the options variant with ignoreMv false, so MV-priority checks stay active.
        return songResponseTransformerWithOptions(input, showTakeOffDialog, showMvState, false);
    }

    public static <T extends SongHttpResponse> ErrorHandlingTransformer<T> songResponseTransformerWithOptions(
            final SongBean input,
            final boolean showTakeOffDialog,
            final boolean showMvState,
            final boolean ignoreMv
    ) {
        // handleSongResponse expects (showTakeOffByCopyright, ignoreMv, songBean, showState,
        // response), and these arguments match that order.
        return wrapTransformer(songHttpResponse -> handleSongResponse(showTakeOffDialog, ignoreMv, input, showMvState, songHttpResponse));
    }

    public static <T extends SongBean> ErrorHandlingTransformer<T> songBeanTransformer(
            final boolean checkOnly,
            final boolean showTakeOffDialog,
            final boolean showMvState,
            final boolean isPlaying
    ) {
        // Delegates to handleSongBean, which applies the current-song skip and the MV transformer.
        return wrapTransformer(songBean -> handleSongBean(checkOnly, showTakeOffDialog, showMvState, isPlaying, songBean));
    }

    public static <T extends SongBean> ErrorHandlingTransformer<T> songBeanTransformerWithPlayable(
            final boolean checkOnly,
            final boolean showTakeOffDialog,
            final boolean showMvState,
            final boolean isPlaying,
            final DataSource2<SongBean> dataSource
    ) {
        return wrapTransformer(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T t) throws Exception {
                // subscribeOn(io) moves the state checks, including any song-info fetch, off the
                // caller's thread.
                return Observable.just("").subscribeOn(Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(String s) throws Exception {
                                // Returning false skips the fetch and audition check. That happens
                                // only when both data sources exist, the song matches the player's
                                // current song, and the source condition below holds. Any missing
                                // source returns true.
                                return handleSongBeanState(t, checkOnly, songBean -> {
                                            DataSource2<SongBean> dataSource1 = PlayerManager.getInstance().getDataSource();
                                            if (dataSource1 == null) {
                                                return true;
                                            }
                                            if (dataSource == null) {
                                                return true;
                                            }
                                            // && binds tighter than ||. Type 63 alone is therefore
                                            // enough, or else both the type and the id must equal
                                            // the player's data source.
                                            if (dataSource.type() == 63
                                                    || dataSource.type() == dataSource1.type() && TextUtils.equals(dataSource.id(), dataSource1.id())) {
                                                SongBean playSong = PlayerManager.getInstance().getCurrentSong();
                                                if (playSong != null && TextUtils.equals(SongDisplayUtils.getSongId(playSong), SongDisplayUtils.getSongId(songBean))) {
                                                    return false;
                                                }
                                            }
                                            return true;
                                        })
                                        .compose(mvStateTransformer(t, showTakeOffDialog, false, showMvState, isPlaying));
                            }
                        });
            }
        });
    }

    public static Single justTrue() {
        // This is the retry action for RetryMvStateException: it emits true immediately.
        return Single.just(true);
    }

    public static boolean isBizSucceed2(SongHttpResponse it) throws Exception {
        // Used as the filter in requestSongInfo; false means the response is dropped, not turned
        // into an error.
        return it.isBizSucceed(false);
    }

    public static void refreshVipStatus() {
        // These thin delegates give the transformers and lambdas a single place to call refresh,
        // logging and the login-code check.
        ErrorHelper.refreshVipState();
    }

    public static void handleError(Throwable throwable) {
        ErrorHelper.logError(throwable);
    }

    public static boolean isLoginCode(int code) {
        return AppCore.isLoginErrorState(code);
    }

    public static <T extends BaseHttpResponse> ErrorHandlingTransformer<T> baseResponseTransformer() {
        return wrapTransformer(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T t) throws Exception {
                if (t.isBizSucceed(false)) {
                    return Observable.just(t);
                }
                switch (t.getCode()) {
                    case 200003:
                    // token失效
                    case 1004:
                        return Observable.error(new TokenExpiredException());
                    case 200004:
                        // 更新VIP状态
                        refreshVipStatus();
                        break;
                    case 200401:
                        return Observable.error(new CodeExpiredException());
                    case 1300:
                        return Observable.error(new TakeOffException(
                                UserHelper.playableErrorMessages.get(Integer.valueOf(2))));
                    case 1401:
                        return Observable.error(new PlayStyleNeedLoginException(t.getMessage()));
                    case 1403:
                        return Observable.error(new UserNotVipException(t.getMessage()));
                    case 1412:
                        return Observable.error(new LimitFreeTimeOutException(t.getMessage()));
                    case 1404:
                        return Observable.error(new PlayStyleNoResourceException(t.getMessage()));
                    case 1001:
                    case 1015:
                    case 1016:
                        return Observable.error(new NotFoundUserException());
                    case 1604:
                        return Observable.error(new UserNoMoreException());
                    default:
                        break;
                }
                return Observable.error(new RxCompatException(t.getCode(), t.getMessage()));
            }
        });
    }

    public static <T> ErrorHandlingTransformer<T> wrapTransformer(Function<T, Observable<T>> function) {
        // Every transformer built here shares these mappers and logError. A change to
        // mapNetworkError or mapUserError affects all song, home, base and VIP streams at once.
        return new ErrorHandlingTransformer<>(
                Schedulers::main,
                Schedulers::io,
                function,
                throwable -> ErrorHelper.mapNetworkError(throwable),
                throwable -> ErrorHelper.mapUserError(throwable),
                new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorHelper.handleError(throwable);
                    }
                }
        );
    }

    public static <T extends VipDataVm> ErrorHandlingTransformer<T> vipDataTransformer() {
        return wrapTransformer(new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T vipDataVm) throws Exception {
                // A failed upgrade-package response is cleared to null instead of failing the
                // stream, so callers must handle a null upgrade package.
                if (!vipDataVm.getUpgradePackageData().isBizSucceed(false)) {
                    // 重置最优套餐
                    vipDataVm.setUpgradePackageData(null);
                }
                // The stream passes only when both the KTV and the music VIP responses succeed.
                // When both fail, the KTV error is reported. For example, with KTV succeeding and
                // music returning 1004, the result is TokenExpiredException.
                if (vipDataVm.getKtvVipData().isBizSucceed(false) && vipDataVm.getMusicVipData().isBizSucceed(false)) {
                    return Observable.just(vipDataVm);
                }
                if (!vipDataVm.getKtvVipData().isBizSucceed(false)) {
                    return handleVipResponse(vipDataVm.getKtvVipData());
                }
                return handleVipResponse(vipDataVm.getMusicVipData());
            }

            public final @NotNull
            <T extends VipDataVm> Observable<T> handleVipResponse(VipHttpResponse needVipResponse) {
                // This mirrors baseResponseTransformer but has no 200003 and no play-style codes;
                // those codes end as a generic RxCompatException.
                switch (needVipResponse.getCode()) {
                    case 200004:
                        // 更新VIP状态
                        refreshVipStatus();
                        break;
                    case 1001:
                    case 1015:
                    case 1016:
                        return Observable.error(new NotFoundUserException());
                    case 1004:
                        return Observable.error(new TokenExpiredException());
                    case 1300:
                        return Observable.error(new TakeOffException(
                                UserHelper.playableErrorMessages.get(Integer.valueOf(2))));
                    case 200401:
                        return Observable.error(new CodeExpiredException());
                    case 1604:
                        return Observable.error(new UserNoMoreException());
                    default:
                        break;
                }
                return Observable.error(new RxCompatException(needVipResponse.getCode(), needVipResponse.getMessage()));
            }
        });
    }

    public static <T extends SongBean> ObservableTransformer<T, T> mvStateTransformer(
            T input,
            boolean showTakeOffDialog,
            boolean showTakeOffDialog1,
            boolean showTakeOffDialog2,
            boolean showMvState
    ) {
        // The first stage runs only in MV-priority mode with showMvState false and an unplayable
        // MV id on the item. It fails with songState true, and ShowMusicMvStateException is used
        // when showTakeOffDialog1 is true. The recovery stage also sees those errors but re-emits
        // them, because they are not takedown or audition errors.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(T t) throws Exception {
                                if (AppCore.getInstance().getSettings().isMvPriorityPlayMode()
                                        && !showMvState
                                        && !TextUtils.isEmpty(t.getMvId())
                                        && !UserHelper.isMvPlayable(t.getMvId())) {
                                    MvStateException mvStateException;
                                    if (showTakeOffDialog1) {
                                        mvStateException = new ShowMusicMvStateException(t);
                                    } else {
                                        mvStateException = new MvStateException(t);
                                    }
                                    mvStateException.setShowMvState(showTakeOffDialog2);
                                    mvStateException.setSongState(true);
                                    return Observable.error(mvStateException);
                                }
                                return Observable.just(t);
                            }
                        })
                        .onErrorResumeNext(
                                (Function<Throwable, ObservableSource<T>>) throwable -> {
                                    // Recovery works on the constructor's input bean, not on the
                                    // item that failed. A transformer reused for a different song
                                    // would therefore report the wrong MV.
                                    XLog.e(TAG, "handleMvState:\u68c0\u67e5\u662f\u5426\u5904\u7406mv:" + input.getSongId()
                                            + ":" + showTakeOffDialog);
                                    // Only when showTakeOffDialog is set does a takedown or
                                    // audition failure of a song that has an MV become an MV
                                    // outcome: playable gives OnlyPlayMvException, unplayable
                                    // gives an MV state error.
                                    if (showTakeOffDialog) {
                                        if (throwable instanceof TakeOffException || throwable instanceof AuditionException) {
                                            String mvId = UserHelper.getSongMvId(input);
                                            //不支持试听的歌曲 有MV  优先播放mv
                                            if (!TextUtils.isEmpty(mvId)) {
                                                if (UserHelper.isMvPlayable(mvId)) {
                                                    OnlyPlayMvException onlyPlayMvException = new OnlyPlayMvException();
                                                    onlyPlayMvException.setSongBean(input);
                                                    return Observable.error(onlyPlayMvException);
                                                } else {
                                                    MvStateException mvStateException;
                                                    if (showTakeOffDialog1) {
                                                        mvStateException = new ShowMusicMvStateException(input);
                                                    } else {
                                                        mvStateException = new MvStateException(input);
                                                    }
                                                    // The flags take different roles than in the first
                                                    // stage. showTakeOffDialog2 sets songState here, and
                                                    // showMvState is forced to true, so
                                                    // handleMvStateError will try to show the MV dialog.
                                                    mvStateException.setSongState(showTakeOffDialog2);
                                                    mvStateException.setShowMvState(true);
                                                    return Observable.error(mvStateException);
                                                }
                                            }
                                        }
                                    }
                                    return Observable.error(throwable);
                                }
                        )
                        .observeOn(Schedulers.main());
            }
        };
    }

}
