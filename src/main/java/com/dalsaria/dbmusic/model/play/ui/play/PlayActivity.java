/*
 * Play-screen activity that wraps its lifecycle callbacks in performance tracing. PageManger begin
 * and end marks bracket the super call in onCreate, onStart, onResume and onPause, so each
 * measured span covers the base activity's work. LaunchManager marks page events for create,
 * start, resume, restart and stop.
 */
package com.dalsaria.dbmusic.model.play.ui.play;

import android.os.Bundle;

import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

public class PlayActivity extends BusinessBaseActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

     @Override
     public void onResume() {
         PageManger.onTracePageBegin(this, "onResume", true);
         super.onResume();
         PageManger.onTracePageEnd(this, "onResume", true);
         // Unlike the other LaunchManager marks, this one comes after the super call, so it
         // follows the resume work, and it passes false instead of true.
         LaunchManager.onTracePage(this, "page_onResume", false);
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
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

}
