package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.utils.QrCodeUtils;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.api.KgUserApi;
import com.zaltatro.ultimatetv.api.SignUtil;
import com.zaltatro.ultimatetv.api.UltimateUserApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.KgQRCodeUrl;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.util.CallbackUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import scheduler.Schedulers;

/**
 * 酷狗扫码登录界面: the sign-in with a music account by its phone app. The view asks the SDK server
 * for a sign-in code (user/kg/qrcode, through QRCodeCacheManager, which may hand out a preloaded
 * one), draws it, and then asks every few seconds with the code's ticket whether it was scanned
 * and confirmed (user/kg/auth). On the server's yes the user is stored and the login broadcast
 * goes out; once the code's time is up it shows as expired.
 */
public class LoginKgQRCodeView extends FrameLayout {
    private static final String TAG = "LoginKgQRCodeView";
    /** Broadcast (local) when a user has signed in; it carries the user as "user". */
    public static final String ACTION_LOGIN = "com.zaltatro.ultimatetv.action.login";
    /** Seconds between two questions to the server about the code on screen. */
    private static final long POLL_INTERVAL_S = 3;
    /** Side of the drawn code, in pixels. */
    private static final int QR_CODE_SIZE = 450;

    protected TextView mTvTitle;
    /** The frame the QR code is drawn in (id fl_qrcode); subclasses may add views over it. */
    protected FrameLayout mFlQRCode;
    protected ImageView mIvQRCode;
    /** Shown over the QR frame when a code has expired; hidden at the start. */
    protected View mFlExpired;
    protected ProgressBar mPbLoading;

    protected LoginCallback mLoginCallback;
    protected boolean mLoadWhenVisible;

    private Disposable mQRCodeDisposable;
    private Disposable mPollDisposable;
    private Disposable mLoginDisposable;

    public LoginKgQRCodeView(@NonNull Context context) {
        this(context, null);
    }

    public LoginKgQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginKgQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the title above the QR frame; the frame holds the QR image, the expired frame and the
     * loading bar. Subclasses that override it call it first.
     */
    public void initView(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText("扫码登录");
        column.addView(mTvTitle, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mFlQRCode = new FrameLayout(context);
        mFlQRCode.setId(R.id.fl_qrcode);

        mIvQRCode = new ImageView(context);
        mIvQRCode.setVisibility(INVISIBLE);
        mFlQRCode.addView(mIvQRCode, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout expired = new FrameLayout(context);
        TextView expiredText = new TextView(context);
        expiredText.setGravity(Gravity.CENTER);
        expiredText.setText("二维码已过期");
        expired.addView(expiredText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        expired.setVisibility(GONE);
        mFlExpired = expired;
        mFlQRCode.addView(mFlExpired, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPbLoading = new ProgressBar(context);
        mPbLoading.setVisibility(GONE);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        mFlQRCode.addView(mPbLoading, loadingParams);

        column.addView(mFlQRCode, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        columnParams.gravity = Gravity.CENTER;
        addView(column, columnParams);
    }

    /** Hides the expired state and shows the loading bar. */
    public void showLoading() {
        mFlExpired.setVisibility(GONE);
        mPbLoading.setVisibility(VISIBLE);
    }

    public void setLoginCallback(LoginCallback callback) {
        mLoginCallback = callback;
    }

    /** When true, the view asks for a QR code each time it becomes visible. */
    public void setLoadWhenVisible(boolean loadWhenVisible) {
        mLoadWhenVisible = loadWhenVisible;
    }

    /** Asks for a new QR code, dropping the one on screen and its questions to the server. */
    public void reloadQRCode() {
        disposeAll();
        showLoading();
        mQRCodeDisposable = QRCodeCacheManager.getInstance().getKgLoginQRCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    KgQRCodeUrl code = response.getData();
                    if (response.isSuccess() && code != null && !TextUtils.isEmpty(code.getQrcode())) {
                        showQRCode(code);
                    } else {
                        loadQRCodeFailed(response.getCode(), response.getMsg());
                    }
                }, throwable -> loadQRCodeFailed(-1, throwable.getMessage()));
    }

    private void showQRCode(KgQRCodeUrl code) {
        Bitmap bitmap = QrCodeUtils.createQrCode(code.getQrcode(), QR_CODE_SIZE, QR_CODE_SIZE);
        if (bitmap == null) {
            loadQRCodeFailed(-1, "二维码生成失败");
            return;
        }
        mIvQRCode.setImageBitmap(bitmap);
        mIvQRCode.setVisibility(VISIBLE);
        mPbLoading.setVisibility(GONE);
        CallbackUtil.catchAndCheckNull(mLoginCallback, LoginCallback::onQRCodeDisplay);
        pollAuth(code);
    }

    /**
     * Asks with the code's ticket until the server answers with the user's credentials; stops
     * when the code has expired (expire is the server's time, in seconds).
     */
    private void pollAuth(KgQRCodeUrl code) {
        RxUtil.dispose(mPollDisposable);
        mPollDisposable = Observable.interval(POLL_INTERVAL_S, TimeUnit.SECONDS, Schedulers.io())
                .takeWhile(tick -> SignUtil.getCorrectTimestamp() < code.getExpire())
                .concatMap(tick -> UltimateUserApi.checkKgAuth(code.getTicket())
                        .onErrorReturn(throwable -> Response.fail(-1, throwable.getMessage())))
                .filter(response -> response.isSuccess() && response.getData() != null
                        && !TextUtils.isEmpty(response.getData().getToken()))
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> login(response.getData()),
                        throwable -> KGLog.e(TAG, "checkKgAuth: " + throwable),
                        this::onExpired);
    }

    private void onExpired() {
        KGLog.d(TAG, "QR code expired");
        mFlExpired.setVisibility(VISIBLE);
        mPbLoading.setVisibility(GONE);
        CallbackUtil.catchAndCheckNull(mLoginCallback, LoginCallback::onQRCodeExpired);
    }

    /**
     * Stores the credentials, then the user's profile; a failure puts back the user signed in
     * before, so a failed sign-in does not sign anyone out.
     */
    private void login(UserAuth auth) {
        mPbLoading.setVisibility(VISIBLE);
        User originUser = UserManager.getInstance().getLoginUser();
        User user = new User();
        UserManager.getInstance().saveUserAuth(auth);
        user.setUserAuth(auth);
        RxUtil.dispose(mLoginDisposable);
        mLoginDisposable = KgUserApi.getUserInfo()
                .retryWhen(new RetryWhenHandler(2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        user.add(response.getData());
                        UserManager.getInstance().saveUser(user);
                        loginResult(0, "登录成功");
                    } else {
                        restoreUser(originUser);
                        loginResult(response.getCode(), response.getMsg());
                    }
                }, throwable -> {
                    restoreUser(originUser);
                    loginResult(-1, throwable.getMessage());
                });
    }

    private static void restoreUser(User originUser) {
        if (originUser != null) {
            UserManager.getInstance().saveUser(originUser);
        } else {
            UserManager.getInstance().clearUser(false);
        }
    }

    private void loginResult(int code, String msg) {
        if (code == 0) {
            Intent intent = new Intent(ACTION_LOGIN);
            intent.putExtra("user", (Parcelable) UserManager.getInstance().getLoginUser());
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
        CallbackUtil.catchAndCheckNull(mLoginCallback, callback -> callback.loginResult(code, msg));
    }

    private void loadQRCodeFailed(int code, String msg) {
        KGLog.d(TAG, "loadQRCodeFailed, code: " + code + ", msg: " + msg);
        mPbLoading.setVisibility(GONE);
        CallbackUtil.catchAndCheckNull(mLoginCallback, callback -> callback.loadError(code, msg));
    }

    public void disposeAll() {
        RxUtil.dispose(mQRCodeDisposable);
        RxUtil.dispose(mPollDisposable);
        RxUtil.dispose(mLoginDisposable);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mLoadWhenVisible && visibility == VISIBLE && isShown()) {
            reloadQRCode();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposeAll();
    }
}
