/*
 * Shows the exit dialog with recommended apps and turns its two buttons, the Back/Escape keys and
 * the Home key into calls on the error reporter. bindAd wires the listeners, starts a Home-key
 * watcher and shows the dialog; release clears the apps and stops the watcher. The cancelButton
 * and exitButton fields are compared by both the click and key handlers to tell which button
 * fired.
 */
package app.ad;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import app.receiver2.HomeKeyWatcher;
import app.sdk.core.ui.view.ad.RecommendAppData;
import app.ad.recommend.RecommendAppsView;
import adbase.AdEventListener;
import dialog.AdDialog;
import app.network.LogUtil;

/**
 * 退出广告处理类
 */
public class ExitCaldeTor extends AdEventListener<RecommendAppsView, RecommendAppData> implements View.OnClickListener {

    public HomeKeyWatcher exitListener;
    public AdDialog exitDialog;
    public TextView cancelButton;

    public TextView exitButton;

    @Nullable
    @Override
    public RecommendAppsView createView(@NonNull Context context) {
        return new RecommendAppsView(context);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing without a reporter. exitButton cancels before dismissing, while
        // cancelButton dismisses first and then reports "click exit".
        if (errorReporter != null) {
            if (v == exitButton) {
                errorReporter.onCancel();
                exitDialog.dismiss();
            } else if (v == cancelButton) {
                exitDialog.dismiss();
                errorReporter.reportEvent("click exit");
            }

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LogUtil.log(event);
        // Key-up and other non-down actions go to the superclass handler.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKey(v, keyCode, event);
        }
        if (errorReporter != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    errorReporter.onCancel();
                    AdDialog.dismissDialog(exitDialog);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Center or Enter on any other view falls out of the switch and returns false,
                    // leaving the event for other handlers.
                    if (v == exitButton) {
                        errorReporter.onCancel();
                        AdDialog.dismissDialog(exitDialog);
                        return true;
                    } else if (v == cancelButton) {
                        // The key path also sets the request flag before reporting, which the
                        // click path does not do.
                        DalsariaAdManager.setIsRequest(true);
                        errorReporter.reportEvent("click exit");
                        AdDialog.dismissDialog(exitDialog);
                        return true;
                    }
            }
        }
        return false;
    }

    @Override
    public void release(RecommendAppsView view) throws Throwable {
        if (view != null) {
            view.clearRecommendApps();
        }
        if (exitListener != null) {
            exitListener.stop();
        }
    }

    @Override
    public boolean bindAd(RecommendAppsView view, RecommendAppData data) throws Throwable {
        // The fields are taken from the opposite getters: cancelButton from getBtExit and
        // exitButton from getBtCancel. The click and key handlers compare against these fields.
        cancelButton = view.getBtExit();
        exitButton = view.getBtCancel();
        cancelButton.setFocusable(true);
        exitButton.setFocusable(true);
        view.setOnKeyListener(this);
        exitButton.setOnKeyListener(this);
        cancelButton.setOnKeyListener(this);
        exitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Initial focus goes to cancelButton, so key navigation starts there.
        cancelButton.requestFocus();
        view.setRecommendAppData(data.getRecommendApps());

        exitListener = new HomeKeyWatcher(DalsariaAdManager.getInstance().getApplicationContext());
        exitListener.setListener(new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                // The callback reads exitDialog when Home is pressed. The field is assigned
                // further down in this method, after the watcher has started.
                if (errorReporter != null) {
                    errorReporter.reportEvent("click home");
                }
                AdDialog adDialog = exitDialog;
                adDialog.dismiss();
            }

            @Override
            public void onHomeLongPressed() {}
        });
        exitListener.start();

        // The dialog is created after the view is filled with apps, then shown and bound to the
        // view.
        exitDialog = new AdDialog(view.getContext());
        exitDialog.show();
        exitDialog.bindView(view);
        return true;
    }

}
