/*
 * Shows a dialog that loads a QR code image and displays it from a local file. Once the view
 * exists, the dialog checks the network, shows a progress bar, starts a 20-second timer and asks
 * WxAppletManager for an identity code. When the code arrives, a request chain fetches a
 * KgWxaToken, passes its access token with the identity code to a second call, saves the image
 * body to WXA_QRCODE and sets the saved path on the ImageView on the main thread. The two
 * Disposable fields hold the request chain and the timer, so each can be cancelled before a
 * replacement starts.
 */
package com.zaltatro.ultimatetv.wxa;

import a.b.c.e;
import a.b.c.j.g;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.BaseDialogFragment;
import com.zaltatro.ultimatetv.R;
import com.zaltatro.ultimatetv.entity.KgWxaToken;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.dalsaria.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

@Keep
public class WxaQRCodeFragment extends BaseDialogFragment {

    public final static String TAG = WxaQRCodeFragment.class.getSimpleName();
    /**
     * This is a single fixed file that every download overwrites, because savePhoto deletes any
     * regular file already at this path.
     */
    public final static String WXA_QRCODE = e.g + "wxa_qrcode.png";
    /**
     * The number of seconds the startTimeout timer waits before its completion action runs.
     */
    public final int LOADING_TIME_OUT = 20;
    public ImageView mIvQRCode;
    public ProgressBar mPbLoading;
    public View mFlQRCode;

    /**
     * Holds the current request chain. getWxaQRcode disposes the old chain before storing a new
     * one, and onDestroyView disposes it.
     */
    public Disposable mGetWxaQRCodeDisposable;
    /**
     * Holds the loading timer. startTimeout disposes the previous timer before creating a new one,
     * and the timer is also disposed once an identity code arrives.
     */
    public Disposable mGetWxaQRCodeTimeoutDisposable;

    public WxaQRCodeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up here because onViewCreated calls showLoadingView, which uses
        // mPbLoading and mFlQRCode right away.
        View inflate = inflater.inflate(R.layout.dialog_wxa_qrcode, container, false);
        mFlQRCode = inflate.findViewById(R.id.fl_qrcode);
        mIvQRCode = inflate.findViewById(R.id.iv_qrcode);
        mPbLoading = inflate.findViewById(R.id.loading);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the chain here stops its main-thread callbacks from reaching views that are
        // being torn down.
        RxUtil.dispose(mGetWxaQRCodeDisposable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no network the dialog closes at once, before any timer or request is started.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            ToastUtils.showLong("无网络，请检查网络");
            dismiss();
            return;
        }
        showLoadingView();
        // onIdentityCodeReceived starts the image request and only then cancels the timer, so the
        // timer covers only the wait for the identity code.
        WxAppletManager.getInstance().getIdentityCode(new WxAppletManager.IdentityCodeCallback() {
            // 获取到识别码
            @Override
            public void onIdentityCodeReceived(String identityCode) {
                getWxaQRcode(identityCode);
                RxUtil.dispose(mGetWxaQRCodeTimeoutDisposable);
            }

            // 网络错误
            @Override
            public void onNetworkError() {
                ToastUtils.showLong("无网络，请检查网络");
                dismissIfNotAdded();
            }

            @Override
            public void bindSuccess() {
                ToastUtils.showLong("绑定成功！");
            }
        });
    }

    private void dismissIfNotAdded() {
        if (!isAdded()) {
            dismiss();
        }
    }

    /**
     * The isRefresh flag is passed to g.e().a. The KgWxaToken from a successful response supplies
     * the access token, which goes with identityCode to the second call, and parseResponse maps
     * that call's Response to a string. On the main thread, the string goes to showQrcode and any
     * error goes to showError. The subscription is returned so the caller can store and dispose
     * it.
     */
    private Disposable getKGWxaToken(String identityCode, boolean isRefresh) {
        return g.e()
                .a(isRefresh)
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    KGLog.i(TAG, "getWxaToken()>>" + response.isSuccess());
                    // When isSuccess is false, Observable.error skips parseResponse and the flow
                    // goes straight to showError.
                    if (response.isSuccess()) {
                        KgWxaToken kgWxaToken = response.getData();
                        String accessToken = kgWxaToken.getAccessToken();

                        return a.b.c.r.c.b().a(accessToken, identityCode);
                    }
                    return Observable.error(new Exception("getAccessToken failed!"));
                })
                .map(response -> parseResponse(identityCode, response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // The map step yields a String, so this raw Consumer casts it
                                   // back. The value is the saved file path or the text that
                                   // parseResponse returned.
                                   String url = (String) o;
                                   showQrcode(url);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showError(throwable);
                            }
                        }
                );
    }


    @SuppressLint("CheckResult")
    private void getWxaQRcode(String identityCode) {
        // Returns early when the fragment is not attached, so no request starts for a detached
        // dialog.
        if (!isAdded()) {
            return;
        }
        // An empty identity code and the literal "0" both count as failures and show a toast.
        if (TextUtils.isEmpty(identityCode) || "0".equals(identityCode)) {
            ToastUtils.showLong("二维码加载失败，请重试");
            dismissIfNotAdded();
        }

        // The running chain is cancelled before the new one is stored, so only one tracked chain
        // at a time updates the views.
        RxUtil.dispose(mGetWxaQRCodeDisposable);
        mGetWxaQRCodeDisposable = getKGWxaToken(identityCode, false);

    }

    /**
     * Set to true just before a retry with isRefresh starts, and cleared when a non-application
     * body is saved.
     */
    public boolean mIsRefresh;

    /**
     * Branches on the body's top-level media type. Any type other than application, for example
     * image/png, is saved as the image and its path is returned. An application body, for example
     * application/json, is read as text. If that text is {"errmsg":...}, indexOf gives 2, which is
     * above 0, so when no retry is pending a new chain starts with isRefresh true and the text is
     * returned. Otherwise, and for a null body, the result is null.
     */
    private String parseResponse(String identityCode, Response response) throws IOException {
        if (response.body() != null) {
            if (!"application".equals(((ResponseBody) response.body()).contentType().type())) {
                mIsRefresh = false;
                InputStream inputStream = ((ResponseBody) response.body()).byteStream();
                return savePhoto(inputStream, WXA_QRCODE);
            } else {
                String errorBody = ((ResponseBody) response.body()).string();
                //说明可能accessToken过期,重新获取一下
                int i = errorBody.indexOf("errmsg");
                if (i > 0 && !mIsRefresh) {
                    mIsRefresh = true;
                    // mIsRefresh is set before this call, so an error body in the retry's own
                    // parseResponse does not start another retry.
                    getKGWxaToken(identityCode, true);
                    return errorBody;
                }
            }
        }
        return null;
    }

    private void showQrcode(String url) {
        showQqcodeView(url);
    }

    private void showError(Throwable throwable) {
        ToastUtils.showLong("二维码加载失败，请重试");
        dismissIfNotAdded();
    }

    /**
     * Copies the stream to qrCodePath in 1024-byte chunks. Returns the path on success, and an
     * empty string for a null stream or any exception. Both streams are closed in finally, and
     * close failures are ignored.
     */
    private String savePhoto(InputStream inputStream, String qrCodePath) {
        if (inputStream == null) {
            return "";
        }
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(qrCodePath);
            // A directory at the path is not deleted, so the later file steps throw and the empty
            // string is returned.
            if (file.exists()) {
                if (file.isFile()) {  //如果已经存在并且是文件
                    file.delete();
                }
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream. Only the len bytes read are written, so a last
            // partial chunk of 300 bytes writes exactly 300.
            while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
            return qrCodePath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ex) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                }
            }
        }
        return "";
    }

    private void showLoadingView() {
        // The timer starts before the views switch, so the 20-second limit counts from the moment
        // loading is shown.
        startTimeout();
        mPbLoading.setVisibility(View.VISIBLE);
        mFlQRCode.setVisibility(View.GONE);
    }

    private void showQqcodeView(String path) {
        mPbLoading.setVisibility(View.GONE);
        mFlQRCode.setVisibility(View.VISIBLE);

        // path is the value produced by parseResponse, which on success is the WXA_QRCODE file
        // path.
        mIvQRCode.setImageURI(Uri.parse(path));
    }

    private void startTimeout() {
        RxUtil.dispose(mGetWxaQRCodeTimeoutDisposable);
        // Only the completion action does anything. Observable.timer emits once after
        // LOADING_TIME_OUT seconds and then completes, and completion calls dismissIfNotAdded. The
        // value and error consumers are empty.
        mGetWxaQRCodeTimeoutDisposable = Observable.timer(LOADING_TIME_OUT, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissIfNotAdded();
                    }
                });
    }
}
