/*
 * An update prompt Activity built from an UpdateInfo passed in the launching intent. It offers a
 * direct download, a download or open of a market app, a skip toggle and cancel, and picks its
 * layout from the force-update and market flags. parseIntent reads those flags and registers a
 * package-added receiver and a download observer; onDestroy removes both. initButtons records each
 * button's visibility in visibilityMap so setViewsVisible can swap the buttons for the progress
 * bar during a download. Download events update progress directly and post codes 1–4 to the
 * handler, and a finished download is handed to ApkInstaller.
 */
package com.dalsaria.update.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import app.download.DownloadManager2;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.update.ActivityStack;
import com.dalsaria.update.R;
import com.dalsaria.update.Update;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.net.UpdateDownloader;
import com.dalsaria.update.util.ApkInstaller;
import app.rx.Logger;
import com.dalsaria.update.util.DisplayUtils;
import com.dalsaria.update.util.ErrorReporter;
import com.dalsaria.update.util.ViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import observer.DownloadObserver;

/**
 * The activity is its own click and focus listener, so the buttons report to onClick and the skip
 * button and content view report to onFocusChange.
 */
public class UpdateDialog extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Read from the IS_SYSTEM_APP extra; in force mode, when true, the back key is consumed
     * without closing the dialog.
     */
    private boolean isSystemApp;
    /**
     * Registered in parseIntent and unregistered in onDestroy.
     */
    private PackageReceiver receiver;
    private ImageView skipIcon;

    private Button skipButton, nowButton, marketButton, cancelButton;

    // 标识某控件可见性
    private Map<View, Integer> visibilityMap = new HashMap<>();

    /**
     * Toggled by the skip button and read only in finish, where a true value records this version
     * code as skipped.
     */
    private boolean skipChecked;
    /**
     * True while the running download is the market app itself; it picks message 4 over 2 on
     * completion and picks the failure toast.
     */
    private Boolean waitingMarketInstall = false;
    /**
     * Derived from getIsMktUpt: "0" gives true, any other value gives false; true hides the market
     * button.
     */
    private Boolean marketDownloadable;
    /**
     * Set to false only when getIsMktUpt is neither "1" nor "0".
     */
    private Boolean showNowButton = true;

    /**
     * Replaced in parseIntent by the serialized "apkMessage" extra.
     */
    private UpdateInfo updateInfo = new UpdateInfo();
    private RoundDrawableProgressBar progressBar;
    private TextView progressText;
    private TextView contentView;
    private TextView timestampView;
    /**
     * Assigned to this in parseIntent; the static accessors and onDestroy use it as the Context.
     */
    private UpdateDialog activity;
    /**
     * Set from getUpdateMdl: "1" gives true and "0" gives false; any other value leaves it
     * unassigned.
     */
    private Boolean forceUpdate;
    /**
     * Set when a download completes, so checkInstallPermission can install it again after
     * onResume.
     */
    private File apkFile;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 开始下载
                case 1:
                    // Hides the buttons and shows the progress bar at 0.
                    UpdateDialog.setContentVisible(UpdateDialog.this, false);
                    break;
                // 应用市场下载完成
                case 4:
                    // Restores the buttons and points the market button at the now installable
                    // market app.
                    UpdateDialog.setContentVisible(UpdateDialog.this, true);
                    UpdateDialog.getMarketButton(UpdateDialog.this).setText(R.string.dbup_to_market);
                    UpdateDialog.getMarketButton(UpdateDialog.this).requestFocus();
                    break;
                // 下载失败
                case 3:
                    UpdateDialog.setContentVisible(UpdateDialog.this, true);
                    if (UpdateDialog.isWaitingMarketInstall(UpdateDialog.this)) {
                        Toast.makeText(UpdateDialog.getActivity(UpdateDialog.this), R.string.dbup_download_mk_err, Toast.LENGTH_SHORT).show();
                        UpdateDialog.getMarketButton(UpdateDialog.this).setText(R.string.dbup_to_market);
                        UpdateDialog.getMarketButton(UpdateDialog.this).requestFocus();
                    } else {
                        Toast.makeText(UpdateDialog.getActivity(UpdateDialog.this), R.string.dbup_download_err, Toast.LENGTH_SHORT).show();
                        // getForceUpdate returns showNowButton, so the retry label appears
                        // whenever the now button is in use.
                        if (UpdateDialog.getForceUpdate(UpdateDialog.this)) {
                            UpdateDialog.getNowButton(UpdateDialog.this).setText(R.string.dbup_retry);
                            UpdateDialog.getNowButton(UpdateDialog.this).requestFocus();
                        } else {
                            // Without a now button to retry, focus goes to the market button.
                            UpdateDialog.getMarketButton(UpdateDialog.this).requestFocus();
                        }
                    }
                    break;
                // 下载完成
                case 2:
                    UpdateDialog.setContentVisible(UpdateDialog.this, true);
                    UpdateDialog.getNowButton(UpdateDialog.this).setText(R.string.dbup_right_away);
                    UpdateDialog.getNowButton(UpdateDialog.this).requestFocus();
                    break;
            }
        }
    };

    /**
     * downloading, idle and waiting only move the progress bar; completed resolves the local file
     * for the entry's url through the download manager's config; any other status counts as a
     * failure.
     */
    private DownloadObserver downloadObserver = new DownloadObserver() {
        @Override
        public void onStatusChanged(DownloadEntry event) {
            if (event == null) return;

            switch (event.status) {
                case downloading:
                case idle:
                case waiting:
                    // The progress is cast to int before it reaches the bar and the percent text.
                    UpdateDialog.setDownloadProgress(UpdateDialog.this, (int) event.progress);
                    Logger.debug("progress" + (int) event.progress);
                    break;

                case completed:
                    UpdateDialog.setDownloadProgress(UpdateDialog.this, 100);
                    Logger.debug("completed");
                    File file = DownloadManager2.getInstance(UpdateDialog.getActivity(UpdateDialog.this)).getConfig()
                            .resolveFile(event.url, UpdateDialog.getActivity(UpdateDialog.this));
                    Logger.debug("file:" + file.getPath());
                    UpdateDialog.onDownloadFinished(UpdateDialog.this, file);
                    break;

                default:
                    // resumeAll runs before the failure is reported to the UI.
                    DownloadManager2.getInstance(UpdateDialog.getActivity(UpdateDialog.this)).resumeAll();
                    Logger.debug("下载失败：" + event.url);

                    // Failure is posted as code 3 so the toast and button changes run in
                    // handleMessage.
                    Message message = new Message();
                    message.what = 3;
                    UpdateDialog.getHandler(UpdateDialog.this).sendMessage(message);
                    break;
            }
        }
    };

    /**
     * These static accessors give the anonymous handler and observer access to the dialog's
     * private state.
     */
    public static void setContentVisible(UpdateDialog dialog, boolean visible) {
        dialog.setViewsVisible(visible);
    }

    public static Button getMarketButton(UpdateDialog dialog) {
        return dialog.marketButton;
    }

    public static UpdateDialog getActivity(UpdateDialog dialog) {
        return dialog.activity;
    }

    /**
     * Returns showNowButton, not the forceUpdate field.
     */
    public static Boolean getForceUpdate(UpdateDialog dialog) {
        return dialog.showNowButton;
    }

    public static Button getNowButton(UpdateDialog dialog) {
        return dialog.nowButton;
    }

    public static Handler getHandler(UpdateDialog dialog) {
        return dialog.handler;
    }


    /**
     * super.finish runs first, then a checked skip is reported with code 3 and saved to the
     * "isSkip" prefs.
     */
    @Override
    public void finish() {
        super.finish();
        if (skipChecked) {
            ErrorReporter.report(activity, updateInfo, 3, false);

            SharedPreferences sharedPreferences = getSharedPreferences("isSkip", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String skip = sharedPreferences.getString("skip", "");

            // The "skip" value is a comma-joined string that gains a code only when it does not
            // already contain it; from "" adding "120" gives ",120", then ",120,121".
            if (!skip.contains(updateInfo.getCode())) {
                skip = skip + "," + updateInfo.getCode();
                editor.putString("skip", skip);
                Logger.debug("onClick", "skip" + skip);
                editor.apply();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // The now button starts a direct download, but only after ViewUtils.canInstall passes;
        // otherwise it shows the download error toast.
        if (view == nowButton) {
            if (!ViewUtils.canInstall(this)) {
                showDownloadError();
                return;
            }

            ErrorReporter.report(activity, updateInfo, 2, false);
            // Cleared so that completion takes the code 2 path and the direct-download error
            // toast.
            waitingMarketInstall = false;
            startUpdate(false);

        } else if (view == cancelButton) {
            ErrorReporter.report(activity, updateInfo, 4, false);
            finish();

        } else if (view == skipButton) {
            // The icon is redrawn as focused, since the clicked button holds focus.
            skipChecked = !skipChecked;
            updateSkipIcon(true);

        } else if (view == marketButton) {
            // Reports code 1, then resolves the market package name with a default fallback.
            ErrorReporter.report(activity, updateInfo, 1, false);

            String pkgName = updateInfo.getDangbeimarket().resolveDbpackage("com.dangbeimarket");
            // When the market app is missing, its installer is downloaded via startUpdate(true);
            // when present, its detail screen is opened for this update's detail URL.
            if (!isPackageInstalled(activity, pkgName)) {

                if (!ViewUtils.canInstall(this)) {
                    showDownloadError();
                    return;
                }

                waitingMarketInstall = true;
                startUpdate(true);
                Toast.makeText(activity, R.string.dbup_downloading_mk, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.setAction("com.dangbeimarket.action.act.detail");
                intent.putExtra("url", updateInfo.getDetailUrl());
                intent.putExtra("transfer", "DBUpdate");
                intent.setPackage(pkgName);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.db_update_dialog_update);
        // parseIntent must run before initViews, which reads updateInfo and the layout flags.
        parseIntent();
        initViews();

        try {
            // Callback failures are caught so the dialog still opens.
            Update.UpdateCallback callback = Update.updateCallback;
            if (callback != null) {
                callback.onUpdateDialogShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityStack.getInstance().push(this);

        // Zeroing the permission flag here means the onResume that follows onCreate does not
        // install anything.
        resetPermissionFlag();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // activity is non-null here because parseIntent ran in onCreate.
        activity.unregisterReceiver(receiver);
        DownloadManager2.getInstance(activity).removeObserver(downloadObserver);

        try {
            DownloadManager2.getInstance(activity).resumeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Update.UpdateCallback callback = Update.updateCallback;
            if (callback != null) {
                callback.onUpdateDialogDismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each focus change first resets the content scrollbar to its resting width.
        contentView.setScrollBarSize(DisplayUtils.scaleWidth(2));
        contentView.setScrollbarFadingEnabled(false);

        if (v == skipButton) {
            updateSkipIcon(hasFocus);
        } else if (v == contentView) {
            // A focused content view gets a wider scrollbar (10 scaled) and a narrower one (1)
            // when focus leaves it.
            if (hasFocus) {
                contentView.setScrollBarSize(DisplayUtils.scaleWidth(10));
            } else {
                contentView.setScrollBarSize(DisplayUtils.scaleWidth(1));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is handled; it is reported with code 4, the
        // same code as cancel.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            ErrorReporter.report(activity, updateInfo, 4, false);

            if (!forceUpdate) {
                finish();
            } else {
                // In force mode a system app ignores back; otherwise the dialog closes and
                // Update.exit runs 200 ms later.
                if (isSystemApp) {
                    return true;
                }
                finish();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Update.getInstance().exit();
                    }
                }, 200);
            }
            return true;
        }

        // skip按钮上按down键时焦点移到立即更新按钮
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && skipButton.hasFocus()) {
            nowButton.requestFocus();
        }


        // Other keys, including the redirected D-pad down, still go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an install can be retried after returning from another screen.
        checkInstallPermission();
    }

    public static Boolean isWaitingMarketInstall(UpdateDialog dialog) {
        return dialog.waitingMarketInstall;
    }

    /**
     * 设置进度条可见性
     */
    private void setProgressVisible(boolean visible) {
        // The bar resets to 0 on every toggle, so a new download starts from an empty bar.
        updateProgressUi(0);
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮与进度条可见性切换
     */
    private void setViewsVisible(boolean visible) {
        // Progress views are shown exactly when the buttons are hidden, and the reverse.
        setProgressVisible(!visible);

        Set<View> views = visibilityMap.keySet();
        // Restores each view to the visibility recorded in initButtons; in force mode cancelButton
        // maps to GONE and stays hidden after a failure. Views not in the map are untouched.
        for (View view : views) {
            if (visible) {
                view.setVisibility(visibilityMap.get(view));
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新跳过图标
     */
    private void updateSkipIcon(boolean hasFocus) {
        // Checked and focused shows icon_skip_selected, checked and unfocused shows icon_skip, and
        // unchecked always shows icon_unskip.
        if (hasFocus) {
            if (skipChecked) {
                skipIcon.setImageResource(R.drawable.icon_skip_selected);
            } else {
                skipIcon.setImageResource(R.drawable.icon_unskip);
            }
        } else {
            if (skipChecked) {
                skipIcon.setImageResource(R.drawable.icon_skip);
            } else {
                skipIcon.setImageResource(R.drawable.icon_unskip);
            }
        }
    }

    /**
     * 检查安装包安装权限 【8.0及以上】
     */
    private void checkInstallPermission() {
        try {
            // On API 26 and above, an app that targets 26 or more and cannot request installs
            // returns early; otherwise a nonzero after_apply_permission plus a stored apkFile
            // triggers an install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                    return;
                }
                int i = getSharedPreferences("isSkip", MODE_PRIVATE).getInt("after_apply_permission", 0);
                if (i != 0) {
                    if (apkFile != null) {
                        ApkInstaller.install(this, apkFile);
                    }
                }
            }
        } catch (Throwable e) {
            // Throwable is caught, so a failing install here never crashes the resume.
            e.printStackTrace();
        }
    }

    /**
     * 提示下载出错
     */
    private void showDownloadError() {
        Toast.makeText(this, R.string.dbup_download_err, Toast.LENGTH_SHORT).show();
    }

    // 更新进度条
    public static void setDownloadProgress(UpdateDialog dialog, int progress) {
        dialog.updateProgressUi(progress);
    }

    // 下载完成
    public static void onDownloadFinished(UpdateDialog dialog, File apkFile) {
        dialog.onDownloadComplete(apkFile);
    }

    private void updateProgressUi(int progress) {
        progressBar.setCurrent(progress);
        // %% prints a literal percent sign, so 45 becomes "下载45%".
        progressText.setText(String.format("下载%d%%", progress));
    }

    /**
     * Must run after initViews has set timestampView. Each branch sets the visible buttons,
     * records them in visibilityMap, sizes and places them and focuses the main action.
     */
    private void initButtons() {
        skipIcon = findViewById(R.id.iv_update_skip);
        skipIcon.setLayoutParams(ViewUtils.createLayoutParams(360, 490, 40, 40));

        skipButton = findViewById(R.id.btn_gone);
        skipButton.setOnFocusChangeListener(this);
        skipButton.setOnClickListener(this);
        skipButton.setLayoutParams(ViewUtils.createLayoutParams(330, 470, 340, 80));
        skipButton.setPadding(DisplayUtils.scaleWidth(86), 0, 0, 0);
        skipButton.setTextSize(DisplayUtils.scaleFont(28));
        skipButton.setBackgroundDrawable(ViewUtils.createLayerDrawable(ViewUtils.createGradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), DisplayUtils.scaleWidth(4)), ViewUtils.createRoundRect(0, DisplayUtils.scaleWidth(4))));


        nowButton = findViewById(R.id.btn_now);
        marketButton = findViewById(R.id.btn_market);

        marketButton.setBackgroundDrawable(ViewUtils.createLayerDrawable(ViewUtils.createGradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), DisplayUtils.scaleWidth(4)), ViewUtils.createRoundRect(Color.parseColor("#ffffff"), DisplayUtils.scaleWidth(4))));
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setBackgroundDrawable(ViewUtils.createLayerDrawable(ViewUtils.createGradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), DisplayUtils.scaleWidth(4)), ViewUtils.createRoundRect(Color.parseColor("#ffffff"), DisplayUtils.scaleWidth(4))));
        cancelButton.setOnClickListener(this);
        nowButton.setOnClickListener(this);


        nowButton.setBackgroundDrawable(ViewUtils.createLayerDrawable(ViewUtils.createGradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), DisplayUtils.scaleWidth(4)), ViewUtils.createRoundRect(Color.parseColor("#ffffff"), DisplayUtils.scaleWidth(4))));
        marketButton.setBackgroundDrawable(ViewUtils.createLayerDrawable(ViewUtils.createGradientDrawable(Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), DisplayUtils.scaleWidth(4)), ViewUtils.createRoundRect(Color.parseColor("#ffffff"), DisplayUtils.scaleWidth(4))));
        marketButton.setOnClickListener(this);

        // Force mode hides skip and cancel and shows the release time. Then marketDownloadable
        // false with showNowButton shows now and market, false without it shows market only, and
        // true shows now only.
        if (forceUpdate) {
            nowButton.setTextSize(DisplayUtils.scaleFont(42));
            marketButton.setTextSize(DisplayUtils.scaleFont(42));

            skipButton.setVisibility(View.GONE);
            skipIcon.setVisibility(View.GONE);
            visibilityMap.put(skipButton, View.GONE);
            visibilityMap.put(skipIcon, View.GONE);

            // timestampView is not in visibilityMap, so a download does not hide it.
            timestampView.setVisibility(View.VISIBLE);

            cancelButton.setVisibility(View.GONE);
            visibilityMap.put(cancelButton, View.GONE);

            if (!marketDownloadable) {
                marketButton.setVisibility(View.VISIBLE);
                visibilityMap.put(marketButton, View.VISIBLE);

                if (showNowButton) {
                    nowButton.setVisibility(View.VISIBLE);
                    visibilityMap.put(nowButton, View.VISIBLE);
                    nowButton.requestFocus();
                    nowButton.setLayoutParams(ViewUtils.createLayoutParams(145, 570, 280, 100));
                    marketButton.setLayoutParams(ViewUtils.createLayoutParams(455, 570, 400, 100));
                } else {
                    marketButton.setLayoutParams(ViewUtils.createLayoutParams(326, 570, 400, 100));
                    nowButton.setVisibility(View.GONE);
                    visibilityMap.put(nowButton, View.GONE);
                    marketButton.requestFocus();
                }
            } else {
                marketButton.setVisibility(View.GONE);
                nowButton.setVisibility(View.VISIBLE);
                visibilityMap.put(marketButton, View.GONE);
                visibilityMap.put(nowButton, View.VISIBLE);

                nowButton.setLayoutParams(ViewUtils.createLayoutParams(360, 570, 280, 100));
                nowButton.requestFocus();
            }
        } else {
            // The non-force layout always shows skip and cancel and uses the same three-way market
            // split as force mode.
            skipButton.setVisibility(View.VISIBLE);
            skipIcon.setVisibility(View.VISIBLE);

            cancelButton.setVisibility(View.VISIBLE);

            visibilityMap.put(skipButton, View.VISIBLE);
            visibilityMap.put(skipIcon, View.VISIBLE);
            visibilityMap.put(cancelButton, View.VISIBLE);

            timestampView.setVisibility(View.GONE);

            if (!marketDownloadable) {

                marketButton.setVisibility(View.VISIBLE);
                visibilityMap.put(marketButton, View.VISIBLE);

                if (showNowButton) {
                    marketButton.setTextSize(DisplayUtils.scaleFont(36));
                    nowButton.setTextSize(DisplayUtils.scaleFont(36));
                    cancelButton.setTextSize(DisplayUtils.scaleFont(36));

                    marketButton.setLayoutParams(ViewUtils.createLayoutParams(326, 570, 348, 100));
                    cancelButton.setLayoutParams(ViewUtils.createLayoutParams(704, 570, 204, 100));
                    nowButton.setLayoutParams(ViewUtils.createLayoutParams(92, 570, 204, 100));
                    nowButton.setVisibility(View.VISIBLE);
                    visibilityMap.put(nowButton, View.VISIBLE);
                    nowButton.requestFocus();
                } else {
                    nowButton.setVisibility(View.GONE);
                    visibilityMap.put(nowButton, View.GONE);

                    marketButton.setTextSize(DisplayUtils.scaleFont(42));
                    cancelButton.setTextSize(DisplayUtils.scaleFont(42));

                    marketButton.setLayoutParams(ViewUtils.createLayoutParams(145, 570, 400, 100));
                    cancelButton.setLayoutParams(ViewUtils.createLayoutParams(575, 570, 280, 100));
                    marketButton.requestFocus();
                }
            } else {
                nowButton.setVisibility(View.VISIBLE);
                visibilityMap.put(nowButton, View.VISIBLE);
                cancelButton.setTextSize(DisplayUtils.scaleFont(42));
                nowButton.setTextSize(DisplayUtils.scaleFont(42));

                marketButton.setVisibility(View.GONE);
                visibilityMap.put(marketButton, View.GONE);
                cancelButton.setLayoutParams(ViewUtils.createLayoutParams(515, 570, 280, 100));
                nowButton.setLayoutParams(ViewUtils.createLayoutParams(205, 570, 280, 100));
                nowButton.requestFocus();
            }
        }
    }

    /**
     * Lays out the header, content, version, time, icon and progress views, then the buttons.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {

        // 顶部图片
        ImageView skipTop = findViewById(R.id.iv_update_top);
        skipTop.setLayoutParams(ViewUtils.createLayoutParams(460, 200, 1000, 195));

        // 最外层框
        RelativeLayout rlTop = findViewById(R.id.rl_top);

        // 分割线
        View divider = findViewById(R.id.tv_divider);

        // 大小与更新内容
        contentView = findViewById(R.id.tv_content);

        // 版本名称
        TextView versionView = findViewById(R.id.tv_version);

        // 发版时间
        timestampView = findViewById(R.id.tv_ts);


        rlTop.setBackgroundDrawable(ViewUtils.createRoundRect(Color.parseColor("#D1DDE8"), DisplayUtils.scaleWidth(4)));

        rlTop.setLayoutParams(ViewUtils.createLayoutParams(460, 245, 998, 725));

        RelativeLayout.LayoutParams divideLinesParams = new RelativeLayout.LayoutParams(1, DisplayUtils.scaleHeight(260));
        divideLinesParams.setMargins(DisplayUtils.scaleHeight(260), DisplayUtils.scaleHeight(200), 0, 0);
        divider.setLayoutParams(divideLinesParams);


        // ------------- 更新内容 --------------
        RelativeLayout.LayoutParams updateLogParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        updateLogParams.addRule(RelativeLayout.BELOW, divider.getId());
        updateLogParams.setMargins(DisplayUtils.scaleWidth(54), DisplayUtils.scaleHeight(22), DisplayUtils.scaleWidth(54), 0);
        contentView.setTextSize(DisplayUtils.scaleFont(30));
        contentView.setLayoutParams(ViewUtils.createLayoutParams(291, 200, 640, 247));
        // The content text is the size line, a "更新说明：" heading and the update log.
        String size = getString(R.string.dbup_size) + "：" + updateInfo.getSize();
        String updateMessage = updateInfo.getUpdateLog();
        contentView.setText(size + "\n更新说明：\n" + updateMessage);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Focusable so a D-pad can focus and scroll the update log.
        contentView.setFocusable(true);
        contentView.setOnFocusChangeListener(this);
        contentView.setScrollBarSize(DisplayUtils.scaleWidth(2));
        contentView.setScrollbarFadingEnabled(false);


        versionView.setTextSize(DisplayUtils.scaleFont(30));
        versionView.setLayoutParams(ViewUtils.createLayoutParams(80, 370, 150, -1));
        versionView.setText("V" + updateInfo.getNewVersion());

        timestampView.setTextSize(DisplayUtils.scaleFont(28));
        timestampView.setLayoutParams(ViewUtils.createLayoutParams(291, 495, 504, -1));
        timestampView.bringToFront();

        // ------------- 百分比 --------------
        progressText = findViewById(R.id.tv_download_progress);
        progressText.setLayoutParams(ViewUtils.createLayoutParams(0, 630, -2, -1));
        progressText.setTextSize(DisplayUtils.scaleFont(30));

        // 左侧图标
        ImageView appIcon = findViewById(R.id.iv_app_icon);
        appIcon.setLayoutParams(ViewUtils.createLayoutParams(80, 200, 150, 150));
        // The icon loads asynchronously; a null drawable keeps the layout's default image.
        ViewUtils.loadImage(updateInfo.getAppico(), this, new ViewUtils.ImageLoadCallback() {
            @Override
            public void onImageLoaded(String url, Drawable drawable) {
                if (drawable != null)
                    appIcon.setImageDrawable(drawable);
            }
        });

        // ------------- 进度条 ---------------
        progressBar = findViewById(R.id.pb_download_progress);
        progressBar.setLayoutParams(ViewUtils.createLayoutParams(90, 590, 820, 20));
        // A maximum of 100 matches the percent values passed to updateProgressUi.
        progressBar.setMax(100);

        initButtons();
    }

    /**
     * 解析传来的apk数据
     */
    private void parseIntent() {
        // activity is set first because registerReceiver and the observer registration below use
        // it.
        activity = this;
        Intent intent = getIntent();
        updateInfo = (UpdateInfo) intent.getSerializableExtra("apkMessage");
        isSystemApp = intent.getBooleanExtra("IS_SYSTEM_APP", false);
        // Kept in the public url field for PackageReceiver's detail intent.
        url = updateInfo.getDetailUrl();

        switch (updateInfo.getUpdateMdl()) {
            case "1":
                forceUpdate = true;
                break;
            case "0":
                forceUpdate = false;
                break;
        }

        switch (updateInfo.getIsMktUpt()) {
            case "1":
                marketDownloadable = false;
                break;
            case "0":
                marketDownloadable = true;
                break;
            default:
                marketDownloadable = false;
                showNowButton = false;
                break;
        }

        // Package-added broadcasts carry the package name in a package: URI, hence the data scheme
        // filter.
        receiver = new PackageReceiver();
        IntentFilter filter = new IntentFilter();//初始化过滤链表
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        activity.registerReceiver(receiver, filter);//动态监听安装行为
        DownloadManager2.getInstance(activity).addObserver2(downloadObserver);
    }

    /**
     * reset 权限标识
     */
    private void resetPermissionFlag() {
        // The flag is only reset on API 26 and above, the only levels where checkInstallPermission
        // reads it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SharedPreferences sharedPreferences = getSharedPreferences("isSkip", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("after_apply_permission", 0);
            editor.apply();
        }
    }

    /**
     * When the installed package matches the resolved market package name, reports code 0 and
     * opens the market detail screen for url.
     */
    public class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The scheme-specific part of the package: URI is the package name.
            String dataString = intent.getData().getSchemeSpecificPart();
            String pkgName = updateInfo.getDangbeimarket().resolveDbpackage("com.dangbeimarket");
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && pkgName.equals(dataString)) {
                ErrorReporter.report(context, updateInfo, 0, true);

                Intent detailIntent = new Intent();
                detailIntent.setAction("com.dangbeimarket.action.act.detail");
                detailIntent.putExtra("url", url);
                detailIntent.putExtra("transfer", "DBUpdate");
                detailIntent.setPackage(pkgName);
                // A failed start is caught and only printed.
                try {
                    context.startActivity(detailIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断该包是否安装
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        // Scans every installed package with a case-insensitive name match; an empty list gives
        // false.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            String pName = packageInfoList.get(i).packageName;
            if (pName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    public String url;

    /**
     * A false result from startDownload returns quietly; an exception shows the error toast; only
     * success posts code 1 to hide the buttons.
     */
    public void startUpdate(boolean useMarket) {
        try {
            if (!UpdateDownloader.startDownload(activity, updateInfo, useMarket)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDownloadError();
            return;
        }
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Market downloads post code 4 and direct downloads post code 2, yet both are installed right
     * away.
     */
    private void onDownloadComplete(File file) {
        if (!waitingMarketInstall) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        } else {
            Message msg = new Message();
            msg.what = 4;
            handler.sendMessage(msg);
        }
        // Stored before installing so checkInstallPermission can retry this file.
        apkFile = file;
        Toast.makeText(activity, "下载完成，准备安装", Toast.LENGTH_SHORT).show();
        ApkInstaller.install(activity, file);
    }

    /**
     * Static accessor for the update data this dialog was opened with.
     */
    public static UpdateInfo getUpdateInfo(UpdateDialog dialog) {
        return dialog.updateInfo;
    }


}
