/*
 * A debug screen that turns log collection on or off, uploads the collected logs and shows the
 * device id and channel. Turning collection on deletes the old .txt logs, then sets the out-log
 * and collect-logs settings on the IO scheduler, and then restarts the app. Turning it off deletes
 * the files, clears the setting and also restarts. As TestLogCatContract.View2 it receives
 * showLogText and onUploadFinished, and the second of these deletes the log files again. Every Rx
 * chain adds its Disposable to one CompositeDisposable, and the restart is a Runnable posted on
 * the switch view, so onDestroy can cancel both.
 */
package com.dalsaria.dbmusic.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.ActivityLogcatTestBinding;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.utils.ClickUtils;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.DeviceInfo2;

import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.io.File;

import channel.ChannelUtils;

import observer.Observer2;
import app.util2.FileUtils;

public class TestLogCatActivity extends BaseActivity implements TestLogCatContract.View2 {

    public static final String TAG = "TestLogCatActivity";
    /**
     * Collects the subscriptions of all three Observable chains; disposing it in onDestroy stops
     * pending IO work from reaching onNext and triggering a restart.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public TestLogCatContract.Presenter presenter;
    public ActivityLogcatTestBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TestLogCatActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back is blocked while the presenter reports not disposed, which the toast treats as an
        // upload in progress; presenter is set in onCreate, so it is non-null here.
        if (!presenter.isDisposed()) {
            ToastHelper.showToastOnMainThread("当前正在上传中，请稍后");
            return;
        }
        super.onBackPressed();
    }

    public void onClickLogCat(View view) {
        // Rapid repeated taps are dropped, so one burst cannot start two overlapping toggles and
        // restarts.
        if (ClickUtils.isFastClick()) {
            return;
        }
        boolean enableUploadLog = AppCore.getInstance().getSettings().isCollectLogsOpen();
        // The label flips to the new state before the background work runs; for example, with
        // collection on, the label changes to the "tap to enable" text and disableLogCat starts.
        updateSwitchText(!enableUploadLog);
        if (enableUploadLog) {
            disableLogCat();
        } else {
            enableLogCat();
        }
    }

    public void onClickSub(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The upload starts and collection is switched off at once, without waiting for the upload
        // and without a restart; the log files are removed later in onUploadFinished.
        presenter.uploadLogs();
        AppCore.getInstance().getSettings().setCollectLogsOpen(false);
        updateSwitchText(false);
    }

    private void updateSwitchText(boolean enableUploadLog) {
        if (enableUploadLog) {
            binding.viewOpenLog.setText("点击关闭");
        } else {
            binding.viewOpenLog.setText("点击开启");
        }
    }

    private void disableLogCat() {
        // The deletion runs on the IO scheduler. The setting change and requestRestart run in
        // onNext, so they happen only after a deletion that did not throw.
        Observable.just("")
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        deleteTestLogFiles();
                    }
                })
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        AppCore.getInstance().getSettings().setCollectLogsOpen(false);
                        requestRestart();
                    }
                });
    }

    private void deleteTestLogFiles() {
        XLog.e("删除 deleteTestLogFiles:");
        // In the LOGCAT structure directory, only entries whose absolute path ends with "txt" are
        // deleted; all other files are left in place.
        File logFolder = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.LOGCAT);
        File[] listFiles = logFolder.listFiles();
        for (File listFile : listFiles) {
            if(listFile.getAbsolutePath().endsWith("txt")){
                XLog.e("删除 file:" + listFile.getAbsolutePath());
                FileUtils.deleteFileIfExists(listFile);
            }
        }
    }


    private void enableLogCat() {
        // On the IO thread the steps run in this order: delete the old .txt logs, enable out-log,
        // then mark collection open, so the collect setting is written only after the old files
        // are gone.
        Observable
                .just("")
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        deleteTestLogFiles();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        AppCore.getInstance().getSettings().setOutLog(true);
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        AppCore.getInstance().getSettings().setCollectLogsOpen(true);
                    }
                })
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        requestRestart();
                    }
                });
    }

    @Override
    public void onUploadFinished() {
        // After an upload the .txt log files are deleted on the IO thread; onNext does nothing
        // here, so no restart follows.
        Observable
                .just("")
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        deleteTestLogFiles();
                    }
                })
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    private void showDeviceInfo() {
        // Builds two lines, "DeviceId:" plus the id and "Channel:" plus the channel, each ending
        // in a newline, and shows them in the deviceId view.
        StringBuffer buffer = new StringBuffer();
        buffer.append("DeviceId:").append(DeviceInfo2.getInstance().getDeviceId()).append("\n");
        buffer.append("Channel:").append(ChannelUtils.getChannel()).append("\n");
        binding.deviceId.setText(buffer.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        binding = ActivityLogcatTestBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // The presenter is created here, before onBackPressed or onClickSub can run, because both
        // of them dereference it.
        presenter = new TestLogCatPresenter(this);
        // The label starts from the stored collect-logs setting, so it matches what the toggles
        // will read.
        updateSwitchText(AppCore.getInstance().getSettings().isCollectLogsOpen());
        showDeviceInfo();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing first stops pending chains from calling requestRestart; removing the posted
        // runnable then drops a restart that was queued but has not run yet.
        disposables.dispose();
        binding.viewOpenLog.removeCallbacks(restartRunnable);
    }

    @Override
    public void showLogText(String text) {
        binding.msg.setText(text);
    }

    private void requestRestart() {
        // requestRestart is called from onNext on the IO thread; posting to the view moves the
        // restart onto the main thread.
        binding.viewOpenLog.post(restartRunnable);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    /**
     * Gets the launcher intent for this package and starts it in a fresh task with no transition
     * animation, then finishes this activity and kills the process through AppConfigManager. If
     * the package has no launch intent, the app is only finished and killed, not relaunched.
     */
    public Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            // 重启App
            Intent intent = getApplication()
                    .getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                // Android applies FLAG_ACTIVITY_CLEAR_TASK only together with
                // FLAG_ACTIVITY_NEW_TASK, so both are set to replace the existing task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
            finish();
            AppConfigManager.getInstance().exitAndKillProcess();
        }
    };
}
