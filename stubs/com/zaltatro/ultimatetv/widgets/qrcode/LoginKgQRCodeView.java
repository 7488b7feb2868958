// Stand-in for the music SDK's QR-code sign-in view (com.zaltatro.ultimatetv.widgets.qrcode
// .LoginKgQRCodeView), whose sources are not part of this tree; sign-in is a service that is not
// rebuilt here. It lays out the views the app's subclass works on (title, QR frame, expired frame,
// loading bar) and shows them, but never fetches a QR code and never signs anyone in.
package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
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

import com.dalsaria.dbmusic.business.ui.R;

public class LoginKgQRCodeView extends FrameLayout {

    protected TextView mTvTitle;
    /** The frame the QR code is drawn in (id fl_qrcode); subclasses may add views over it. */
    protected FrameLayout mFlQRCode;
    protected ImageView mIvQRCode;
    /** Shown over the QR frame when a code has expired; hidden at the start. */
    protected View mFlExpired;
    protected ProgressBar mPbLoading;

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
     * Builds the title above the QR frame; the frame holds the (empty) QR image, the expired frame
     * and the loading bar. Subclasses that override it call it first.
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

    /** Code reported to loadError: the sign-in service is not part of this build. */
    public static final int ERROR_NO_SERVICE = -1;

    protected LoginCallback mLoginCallback;
    protected boolean mLoadWhenVisible;

    public void setLoginCallback(LoginCallback callback) {
        mLoginCallback = callback;
    }

    /** When true, the view asks for a QR code each time it becomes visible. */
    public void setLoadWhenVisible(boolean loadWhenVisible) {
        mLoadWhenVisible = loadWhenVisible;
    }

    /**
     * Asks for a new QR code. The sign-in service is not rebuilt here, so the request always ends
     * in loadError and no code is shown.
     */
    public void reloadQRCode() {
        showLoading();
        mPbLoading.setVisibility(GONE);
        if (mLoginCallback != null) {
            mLoginCallback.loadError(ERROR_NO_SERVICE, "QR-code sign-in is not available");
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mLoadWhenVisible && visibility == VISIBLE && isShown()) {
            reloadQRCode();
        }
    }
}
