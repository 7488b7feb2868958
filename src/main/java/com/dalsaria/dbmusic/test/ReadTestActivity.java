/*
 * Shows the text of a file whose path arrives as the "path" intent extra, which start() puts into
 * the launching intent. onCreate inflates the view binding and rejects an empty path with a toast.
 * Otherwise it reads the file in a ThreadUtil2 task and shows the text in contentText on success.
 * onDestroy passes that task to ThreadUtil2.cancel. The other lifecycle overrides only wrap their
 * super calls in page-tracing begin/end markers.
 */
package com.dalsaria.dbmusic.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.ActivityReadTestBinding;
import com.dalsaria.utils.ThreadUtil2;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;
import app.util2.FileUtils;

public class ReadTestActivity extends BaseActivity {

    /**
     * Stays null when onCreate returns early on an empty path; otherwise it holds the file-reading
     * task that onDestroy cancels.
     */
    public ThreadUtil2.Task<String> task;
    public ActivityReadTestBinding binding;

    /**
     * The path is stored under the key "path", which onCreate reads back with getStringExtra.
     */
    public static void start(Context context, String path) {
        Intent starter = new Intent(context, ReadTestActivity.class);
        starter.putExtra("path", path);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracing markers bracket onCreate: the early return and the normal end both emit the
        // matching End call, so every Begin is closed.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        binding = ActivityReadTestBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        String path = getIntent().getStringExtra("path");
        // TextUtils.isEmpty covers both a missing extra (null) and ""; in that case the screen
        // stays open and shows no content.
        if (TextUtils.isEmpty(path)) {
            ToastHelper.showToastOnMainThread("文件路径为空");
            PageManger.onTracePageEnd(this, "onCreate", true);
            return;
        }
        // The file is read in doInBackground() through ThreadUtil2, so onCreate does not wait for the read.
        // onSuccess puts the result into contentText.
        task = new ThreadUtil2.Task<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // Any Throwable from the read leaves doInBackground; only onSuccess is overridden
                // here, so failures get whatever default handling ThreadUtil2.Task provides.
                return FileUtils.readText(path);
            }

            @Override
            public void onSuccess(String s) {
                // binding is assigned before the task is created, so it is non-null when this
                // runs.
                binding.contentText.setText(s);
            }
        };
        ThreadUtil2.execute(task);
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; if onCreate returned early, task is still null at this
        // point.
        ThreadUtil2.cancel(task);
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
        // This trace passes false as the last argument, while every other trace call in this class
        // passes true.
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
}
