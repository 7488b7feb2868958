/*
 * Shows the `ActivityMusicPlayBinding` layout. Each lifecycle callback is wrapped with tracing
 * calls from `LaunchManager` and `PageManger`. Begin/end pairs bracket the `super` call, so the
 * recorded span covers the base activity's own work for that stage.
 */
package com.dalsaria.dbmusic.model.show;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.databinding.ActivityMusicPlayBinding;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

public class MusicShowActivity extends BaseActivity {

    public ActivityMusicPlayBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both traces start before `super.onCreate`, and the end mark follows `setContentView`, so
        // inflation time is inside the measured span.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        // `binding` is public and only assigned here, so it is null for anything that reads it
        // before `onCreate` runs.
        binding = ActivityMusicPlayBinding.inflate(
                LayoutInflater.from(this)
        );
        setContentView(binding.getRoot());
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        // Unlike the other `LaunchManager` calls here, this one passes false.
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Destroy is the only callback with no tracing.
        super.onDestroy();
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }
}
