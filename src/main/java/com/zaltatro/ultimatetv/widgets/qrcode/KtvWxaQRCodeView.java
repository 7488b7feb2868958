package com.zaltatro.ultimatetv.widgets.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.wxa.WxAppletManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the QR code with which the WeChat mini-program orders songs on this device: the device's
 * identity code from the relay (WxAppletManager), drawn as a QR code. When the code's validity
 * runs out the callback hears onQRCodeExpired.
 */
public class KtvWxaQRCodeView extends FrameLayout {

    private static final String TAG = "KtvWxaQRCodeView";

    /** Loading failed because the relay could not be reached; reloading at once will not help. */
    public static final int ERROR_NETWORK = -20;
    /** The relay gave no usable identity code, or the code could not be drawn. */
    public static final int ERROR_NO_CODE = -1;

    private static final int DEFAULT_SIZE_PX = 300;

    /**
     * What happens to the code; all calls come on the main thread.
     */
    public interface Callback {
        void getIdentifyCodeEnd();

        void bindSuccess();

        void onQRCodeDisplay();

        void onQRCodeExpired();

        void loadError(int code, String msg);
    }

    private final ImageView imageView;
    private Callback callback;
    private boolean loadWhenVisible;
    private boolean loadWhenCall;
    private boolean pendingLoad;
    private boolean released;
    private final Runnable expireTask = this::onExpired;

    public KtvWxaQRCodeView(@NonNull Context context) {
        this(context, null);
    }

    public KtvWxaQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KtvWxaQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Loads only while the view itself is visible; a reload asked for while it is hidden waits until
     * it is made visible. The page's loading state may still cover it: the code shown ends that.
     */
    public void setLoadWhenVisible(boolean loadWhenVisible) {
        this.loadWhenVisible = loadWhenVisible;
    }

    /**
     * Loads only when reloadQRCode is called, not by itself when attached.
     */
    public void setLoadWhenCall(boolean loadWhenCall) {
        this.loadWhenCall = loadWhenCall;
    }

    /**
     * Asks the relay for the identity code again and shows it.
     */
    public void reloadQRCode() {
        released = false;
        if (loadWhenVisible && getVisibility() != VISIBLE) {
            pendingLoad = true;
            return;
        }
        pendingLoad = false;
        removeCallbacks(expireTask);
        WxAppletManager.getInstance().getIdentityCode(new WxAppletManager.IdentityCodeCallback() {
            @Override
            public void onIdentityCodeReceived(String identityCode) {
                post(() -> onIdentityCode(identityCode));
            }

            @Override
            public void onNetworkError() {
                post(() -> {
                    if (released) {
                        return;
                    }
                    if (callback != null) {
                        callback.getIdentifyCodeEnd();
                        callback.loadError(ERROR_NETWORK, "network unavailable");
                    }
                });
            }

            @Override
            public void bindSuccess() {
                post(() -> {
                    if (!released && callback != null) {
                        callback.bindSuccess();
                    }
                });
            }
        });
    }

    /**
     * Stops the expiry timer and forgets the callback; the view no longer reacts to the relay.
     */
    public void release() {
        released = true;
        pendingLoad = false;
        removeCallbacks(expireTask);
        callback = null;
        imageView.setImageDrawable(null);
    }

    /**
     * Shows a code drawn elsewhere in place of the relay's: the view's own loading and expiry stop
     * until reloadQRCode is called again.
     */
    public void setImageBitmap(Bitmap bitmap) {
        loadWhenCall = true;
        pendingLoad = false;
        released = true;
        removeCallbacks(expireTask);
        imageView.setImageBitmap(bitmap);
    }

    private void onIdentityCode(String identityCode) {
        if (released) {
            return;
        }
        if (callback != null) {
            callback.getIdentifyCodeEnd();
        }
        Bitmap bitmap = TextUtils.isEmpty(identityCode) || "0".equals(identityCode) ? null : encode(identityCode);
        if (bitmap == null) {
            if (callback != null) {
                callback.loadError(ERROR_NO_CODE, "no identity code");
            }
            return;
        }
        imageView.setImageBitmap(bitmap);
        if (callback != null) {
            callback.onQRCodeDisplay();
        }
        int validity = WxAppletManager.getInstance().getIdentityCodeValidity();
        if (validity > 0) {
            postDelayed(expireTask, validity * 1000L);
        }
    }

    private void onExpired() {
        if (!released && callback != null) {
            callback.onQRCodeExpired();
        }
    }

    private Bitmap encode(String content) {
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            size = DEFAULT_SIZE_PX;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            KGLog.e(TAG, "encode: " + e);
            return null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loadWhenCall && !released) {
            reloadQRCode();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(expireTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (pendingLoad && getVisibility() == VISIBLE) {
            reloadQRCode();
        }
    }
}
