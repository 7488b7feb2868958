/*
 * A headless fragment runs one of three flows (login, VIP purchase or runtime permissions) and
 * reports the outcome as a Single<Boolean>. The public entry points add or show the fragment under
 * TAG, then call startTimedFlow. That method creates a fresh resultSubject and stopSubject and,
 * after a one-second main-thread timer, dispatches to the chosen flow. Each flow runs at once if
 * the fragment is added; otherwise it waits on attachSubject, which onAttach fires. The login
 * callback, the VIP return listener or onRequestPermissionsResult then pushes one value into
 * resultSubject and completes it, which resolves the Single.
 */
package com.dalsaria.dbmusic.model.login.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.subjects.PublishSubject;

import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.utils.AppContext;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.player.VipReturnListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callback2.Supplier;

import app.core2.AppConfigManager;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

/**
 * 导航fragment，通过创建一个保持该fragment不销毁的方式来保持onRequestPermissionsResult回调触发
 */
public class NavigatorFragment extends BaseFragment {

    /**
     * attachSubject is created once per instance and emits true once, on attach. stopSubject and
     * resultSubject start null and are replaced on every startTimedFlow call.
     */
    public PublishSubject<Boolean>
            attachSubject = PublishSubject.create(),
            stopSubject,
            resultSubject;

    /**
     * Cleared and rebuilt on each requestPermissionsIfNeeded call, so it only holds permissions
     * missing at the latest check.
     */
    public List<String> missingPermissions = new ArrayList<>();

    /**
     * Kept so onDestroy can cancel a pending dispatch timer and a pending wait for attach in
     * checkPermissions.
     */
    public Disposable
            permissionDisposable,
            timerDisposable;

    /**
     * FLOW_TYPE_* values select the branch in startTimedFlow, where login uses the literal 1.
     * REQUEST_CODE_PERMISSIONS is sent with the request and compared again in
     * onRequestPermissionsResult.
     */
    public static final int
            PERMISSION_REQUEST_STATE_PERMISSION_OK = 1,
            REQUEST_CODE_PERMISSIONS = 2,
            FLOW_TYPE_PERMISSIONS = 3,
            FLOW_TYPE_VIP = 2;
    /**
     * Used both as the log tag and as the FragmentManager tag that getInstance and attachAndRun
     * look up.
     */
    public static final String TAG = "NavigatorFragment";

    /**
     * Returns true only when storage write, phone state and audio recording are all granted.
     */
    public static boolean hasAllPermissions(Context context) {
        try {
            boolean readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean phonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean voicePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            return readPermission && phonePermission && voicePermission;
        } catch (Exception e) {
            // Any exception counts as fully granted, so callers take the success path instead of
            // failing.
            return true;
        }
    }

    private void onAttachSubject(Boolean result) throws Exception {
        Log.i(TAG, "startLogin:attachSubject");
        doLogin();
    }

    /**
     * Reuses the fragment already registered under TAG. Otherwise it returns a new, unattached
     * instance that attachAndRun adds.
     */
    public static NavigatorFragment getInstance(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            return new NavigatorFragment();
        } else {
            return (NavigatorFragment) fragment;
        }
    }

    /**
     * 各种权限检测与申请
     */
    public final void requestPermissionsIfNeeded() {
        // Below Android M no runtime request is made, and control falls through to report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            missingPermissions.clear();
            //首先判断是否具有写手机存储的权限
            boolean readPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            //电话状态
            boolean phonePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            //录音权限
            boolean voicePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            // The list order is storage, audio, then phone, which is not the order of the checks
            // above.
            if (!readPermission) {
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!voicePermission) {
                missingPermissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!phonePermission) {
                missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // requestPermissions needs an array, so the list is copied element by element.
            String[] permissionsString = new String[missingPermissions.size()];
            for (int i = 0; i < missingPermissions.size(); i++) {
                permissionsString[i] = missingPermissions.get(i);
            }
            if (!missingPermissions.isEmpty()) {
                //申请权限
                Log.i(TAG, "startActivitySingle6");
                // The outcome arrives later in onRequestPermissionsResult. Returning here keeps
                // resultSubject open until then.
                requestPermissions(permissionsString, REQUEST_CODE_PERMISSIONS);
                return;
            }
        }

        // 已经具备所有权限
        if (resultSubject != null) {
            Log.i(TAG, "startActivitySingle7");
            // Nothing is emitted when no flow has created resultSubject yet.
            resultSubject.onNext(true);
            resultSubject.onComplete();
        }
    }

    /**
     * 添加到activity
     */
    public final Single<Boolean> attachAndRun(FragmentActivity activity, Supplier<Single<Boolean>> operation) {
        Log.i(TAG, "start1");
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existFragment = fm.findFragmentByTag(TAG);
        if (existFragment == null) {
            Log.i(TAG, "start2");
            // The commit is asynchronous, so the fragment may not be attached when operation runs.
            // The flows cope by waiting on attachSubject while isAdded is false.
            fm.beginTransaction().add(this, TAG).commitAllowingStateLoss();
            // operation is one of the flow suppliers, which return the Single built by
            // startTimedFlow.
            return operation.call();
        } else {
            Log.i(TAG, "start3");
            // An existing fragment is shown rather than added again, so only one fragment sits
            // under TAG.
            fm.beginTransaction().show(existFragment).commitAllowingStateLoss();
            return operation.call();
        }
    }

    /**
     * Type 1 selects the login branch in startTimedFlow.
     */
    private Single<Boolean> loginFlow() {
        return startTimedFlow(1);
    }

    @SuppressLint("CheckResult")
    public final void loginWhenReady() {
        if (!isAdded()) {
            // Waits for onAttach before logging in. The Disposable is not kept, which is why
            // CheckResult is suppressed above.
            attachSubject.subscribe(this::onAttachSubject);
        } else {
            Log.i(TAG, "startLogin");
            doLogin();
        }
    }

    public final void doLogin() {
        Log.i(TAG, "startLoginForResult");
        // The boolean from the login callback becomes the flow result. Emitting one value and
        // completing lets single() in startTimedFlow resolve.
        AppConfigManager.getInstance().getEqualizerService().login(getContext(), aBoolean -> {
            Log.i(TAG, "startLoginForResult:" + aBoolean);
            if (resultSubject != null) {
                resultSubject.onNext(aBoolean);
                resultSubject.onComplete();
            }
        });
    }

    private Single<Boolean> permissionFlow() {
        // Routes through the permissions branch, which also adds the 30-second timeout.
        return startTimedFlow(FLOW_TYPE_PERMISSIONS);
    }

    private void onPermissionsReady(Boolean result) throws Exception {
        requestPermissionsIfNeeded();
    }

    /**
     * Each call while detached overwrites permissionDisposable with a new wait on attachSubject.
     */
    public final void checkPermissions() {
        Log.i(TAG, "startPermission:" + isAdded());
        if (!isAdded()) {
            permissionDisposable = attachSubject.doOnNext(aBoolean -> {
                Log.i(TAG, "startActivitySingle4");
            }).subscribe(this::onPermissionsReady);
        } else {
            Log.i(TAG, "startActivitySingle5");
            requestPermissionsIfNeeded();
        }
    }

    public Single<Boolean> ensureAllPermissions(FragmentActivity activity) {
        // Fast path: when everything is already granted, the fragment is never added and true is
        // returned at once.
        if (hasAllPermissions(activity)) {
            return Single.just(true);
        } else {
            return attachAndRun(activity, this::permissionFlow);
        }
    }

    private Single<Boolean> vipFlow() {
        return startTimedFlow(FLOW_TYPE_VIP);
    }

    private void onVipReady(Boolean result) throws Exception {
        showVipDialog();
    }

    public final void showVipWhenReady() {
        if (!isAdded()) {
            attachSubject.subscribe(this::onVipReady);
        } else {
            showVipDialog();
        }
    }

    public final void showVipDialog() {
        // The VIP return listener's boolean is forwarded as the flow result, then the subject
        // completes.
        AppConfigManager.getInstance().getDjService().startPay(getContext(), PayInfoBuild
                .create()
                .setFrom("接口提示需要VIP")
                .setVipReturnListener(new VipReturnListener() {
                    @Override
                    public void onVipReturn(boolean b) {
                        if (resultSubject != null) {
                            resultSubject.onNext(b);
                            resultSubject.onComplete();
                        }
                    }
                }));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This check only logs. The onNext and onComplete below run either way, and after the
        // first completion a PublishSubject ignores further calls.
        if (attachSubject != null && !attachSubject.hasComplete()) {
            Log.i(TAG, "onAttach hasComplete ");
        }
        attachSubject.onNext(true);
        attachSubject.onComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the timer stops a flow dispatching on a destroyed fragment. Disposing
        // permissionDisposable drops a pending wait for attach.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
    }

    /**
     * type must be 1 (login), FLOW_TYPE_VIP or FLOW_TYPE_PERMISSIONS. Any other value starts no
     * flow, so the returned Single only ends through stopSubject or, for permissions, the timeout.
     */
    public final Single<Boolean> startTimedFlow(@IntRange(from = 1, to = FLOW_TYPE_PERMISSIONS) final int type) {
        // Callbacks read the resultSubject field when they fire, so a second call before the first
        // finishes sends later results to the newer subject.
        resultSubject = PublishSubject.create();
        stopSubject = PublishSubject.create();
        Log.i(TAG, "startActivitySingle1");
        // The flow is dispatched after one second on the main thread. timerDisposable lets
        // onDestroy cancel it if destruction comes first.
        timerDisposable = Observable.timer(1, TimeUnit.SECONDS, scheduler.Schedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Log.i(TAG, "startActivitySingle2");
                if (type == 1) {
                    runLogin(NavigatorFragment.this);
                } else if (type == FLOW_TYPE_VIP) {
                    runVip(NavigatorFragment.this);
                } else if (type == FLOW_TYPE_PERMISSIONS) {
                    runPermissions(NavigatorFragment.this);
                }
            }
        });

        // A 30-second timeout on the computation scheduler guards the permission branch. Its
        // single() default is evaluated when the chain is built, so an empty completion reports
        // the state from before the request. Any error, such as the timeout when the dialog is
        // left open, is replaced by a fresh permission check.
        if (type == FLOW_TYPE_PERMISSIONS) {
            // 设置检测超时，如果超时，则检测是否真的具备了权限
            return resultSubject
                    .timeout(30, TimeUnit.SECONDS, scheduler.Schedulers.computation())
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            Log.i(TAG, "startActivitySingle3");
                        }
                    })
                    .takeUntil(stopSubject)
                    .single(hasPermissions(AppContext.getContext()))
                    .onErrorResumeNext(new Function<Throwable, SingleSource<? extends Boolean>>() {
                        @Override
                        public SingleSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                            return Single.just(hasPermissions(AppContext.getContext()));
                        }
                    });
        } else {
            // Login and VIP have no timeout. They yield the single value pushed by their callback,
            // or false if stopSubject emits before any value arrives.
            return resultSubject.takeUntil(stopSubject).single(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts denied entries. For example, grantResults [GRANTED, DENIED] gives lack 1 and
        // reports false. An empty array leaves lack at 0, so a matching request code reports true.
        int lack = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                lack++;
            }
        }
        if (resultSubject != null) {
            resultSubject.onNext(requestCode == REQUEST_CODE_PERMISSIONS && lack == 0);
            resultSubject.onComplete();
        }
        Log.i(TAG, "startActivitySingle8:" + lack);

    }

    /**
     * Adds or shows the fragment, then starts the login flow.
     */
    public Single<Boolean> startLoginFlow(FragmentActivity activity) {
        return attachAndRun(activity, this::loginFlow);
    }

    /**
     * Adds or shows the fragment, then starts the VIP payment flow.
     */
    public Single<Boolean> startVipFlow(FragmentActivity activity) {
        return attachAndRun(activity, this::vipFlow);
    }

    /**
     * Static helpers called from the timer callback in startTimedFlow, one per flow type.
     */
    public static void runLogin(NavigatorFragment instance) {
        instance.loginWhenReady();
    }

    public static void runVip(NavigatorFragment instance) {
        instance.showVipWhenReady();
    }

    public static void runPermissions(NavigatorFragment instance) {
        instance.checkPermissions();
    }

    /**
     * Delegates to hasAllPermissions, including its treat-exception-as-granted rule.
     */
    public static boolean hasPermissions(Context context2) {
        return hasAllPermissions(context2);
    }

    /**
     * Returns the current raw resultSubject, which is null before any flow has started.
     */
    public static PublishSubject getResultSubject(NavigatorFragment navigatorFragment) {
        return navigatorFragment.resultSubject;
    }
}
