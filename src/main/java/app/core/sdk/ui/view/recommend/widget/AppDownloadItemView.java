/*
 * Shows one recommended app as a focusable tile with an icon, a title or status line, a corner
 * label and a download progress overlay, and turns clicks into launch, pause, resume, install or a
 * new download. setData binds the app and reads its installed and download state. onClick acts on
 * the current download entry. The inner watcher, registered only between attach and detach, pushes
 * status and progress for this tile's package back into the overlay and text. setData must run
 * before the tile gets focus, because onFocusChange reads appInfo without a null check.
 */
package app.core.sdk.ui.view.recommend.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.downloader.DownloadManager;
import com.ant.downloader.entities.DownloadEntry;
import com.ant.downloader.entities.DownloadStatus;
import com.ant.downloader.notify.DataWatcher;
import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.File;

import app.installer.ApkInstaller;
import app.network.LogUtil;

import app.ad.recommend.RecommendApp;

import ad.util.DrawableUtils;
import ad.util.PackageUtils;
import ad.util.ScreenAdapter;

public class AppDownloadItemView extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener {

    public RecommendApp appInfo;
    public ImageView iconView;
    public TextView titleView;
    public TextView statusView;
    public DownloadProgressLayout progressButton;
    /**
     * Set only when a click starts a fresh download; the re-download after a missing file does not
     * update it.
     */
    public DownloadEntry downloadEntry;
    public TextView installedLabel;
    /**
     * The possibly shortened title shown while the tile is unfocused, set in setData.
     */
    public String displayName;
    public View focusBorder;
    /**
     * One watcher per tile, added in onAttachedToWindow and removed in onDetachedFromWindow, so a
     * detached tile gets no download updates.
     */
    private final DownloadWatcher downloadWatcher = new DownloadWatcher();

    public AppDownloadItemView(Context context) {
        this(context, null);
    }

    public AppDownloadItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDownloadItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setFocusable(true);
        setOnClickListener(this);

        FrameLayout.LayoutParams iconParams = new LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(119), ScreenAdapter.getInstance().scaleHeight
                (119)
        );
        // With these margins the icon spans 36 to 155 horizontally and 21 to 140 vertically, in
        // scaled units.
        iconParams.setMargins(
                ScreenAdapter.getInstance().scaleWidth(36),
                ScreenAdapter.getInstance().scaleHeight(21),
                ScreenAdapter.getInstance().scaleWidth(36),
                ScreenAdapter.getInstance().scaleHeight(59)
        );
        iconView = new ImageView(getContext());
        iconView.setLayoutParams(iconParams);
        addView(iconView);

        // The overlay is 120 square at 35,20, so it ends at 155 like the icon and covers it with
        // one extra unit on each side.
        FrameLayout.LayoutParams processParams = new LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(120), ScreenAdapter.getInstance()
                .scaleHeight(120)
        );
        processParams.setMargins(
                ScreenAdapter.getInstance().scaleWidth(35),
                ScreenAdapter.getInstance().scaleHeight(20),
                ScreenAdapter.getInstance().scaleWidth(35),
                ScreenAdapter.getInstance().scaleHeight(60)
        );
        progressButton = new DownloadProgressLayout(getContext());
        progressButton.setLayoutParams(processParams);
        addView(progressButton);

        // Status and title use identical 150-wide slots at top 154, so they sit on top of each
        // other and the code keeps only one of them visible at a time.
        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(150), LayoutParams.WRAP_CONTENT
        );
        statusParams.setMargins(
                ScreenAdapter.getInstance().scaleWidth(20),
                ScreenAdapter.getInstance().scaleHeight(154),
                ScreenAdapter.getInstance().scaleWidth(20),
                0
        );
        statusView = new TextView(getContext());
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextSize(ScreenAdapter.getInstance().scaleSp(30));
        statusView.setMaxLines(1);
        statusView.setMaxEms(5);
        statusView.setEllipsize(TextUtils.TruncateAt.END);
        statusView.setTextColor(Color.WHITE);
        statusView.setLayoutParams(statusParams);
        addView(statusView);

        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(150), LayoutParams.WRAP_CONTENT
        );
        textParams.setMargins(
                ScreenAdapter.getInstance().scaleWidth(20),
                ScreenAdapter.getInstance().scaleHeight(154),
                ScreenAdapter.getInstance().scaleWidth(20),
                0
        );
        titleView = new TextView(getContext());
        titleView.setTextSize(ScreenAdapter.getInstance().scaleSp(30));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(textParams);
        titleView.setTextColor(Color.WHITE);
        addView(titleView);

        // A left margin of 110 plus a width of 80 gives a right edge of 190, the tile width, so
        // the label sits in the top right corner.
        FrameLayout.LayoutParams installedParams = new FrameLayout.LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(80), ScreenAdapter.getInstance().scaleHeight
                (34)
        );
        installedParams.setMargins(
                ScreenAdapter.getInstance().scaleWidth(110),
                ScreenAdapter.getInstance().scaleHeight(0),
                ScreenAdapter.getInstance().scaleWidth(0),
                ScreenAdapter.getInstance().scaleHeight(166)
        );
        installedLabel = new TextView(getContext());
        installedLabel.setTextSize(ScreenAdapter.getInstance().scaleSp(22));
        installedLabel.setText("已安装");
        installedLabel.setTextColor(Color.WHITE);
        installedLabel.setGravity(Gravity.CENTER);
        installedLabel.setBackgroundDrawable(DrawableUtils.roundedDrawable(
                Color.parseColor("#FF4EA5AD"),
                0,
                6,
                0,
                6
        ));
        installedLabel.setLayoutParams(installedParams);
        addView(installedLabel);

        setLayoutParams(new LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(190), ScreenAdapter.getInstance()
                .scaleHeight(200)
        ));
        setBackgroundDrawable(DrawableUtils.solidDrawable(Color.parseColor("#33FFFFFF"), 6));

        // Every item registers its own watcher while attached, which drops updates for other packages.
        DownloadManager.getInstance(getContext()).addObserver(ApkInstaller.getInstance());

        // The overlay stays hidden until a download is started, resumed or reported by the
        // watcher.
        progressButton.setVisibility(GONE);

        setOnFocusChangeListener(this);


        // Border shown only while the item has focus
        focusBorder = new View(getContext());
        // Created at full tile size (190 by 200) but not added here; onFocusChange attaches and
        // detaches it.
        focusBorder.setLayoutParams(new FrameLayout.LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(190), ScreenAdapter.getInstance().scaleHeight
                (200)
        ));
        focusBorder.setBackgroundDrawable(DrawableUtils.strokeLayerDrawable(
                getContext(),
                0xFFFFFFFF, 4, 0xFFFFFFFF, 4, 0,
                6
        ));
    }

    /**
     * Swaps the title for the status line and picks its text. Idle shows the app title, and
     * completed or any other status falls to the default and leaves the line empty.
     */
    private void updateStatusText(DownloadStatus status) {
        status.name();
        titleView.setVisibility(GONE);
        statusView.setVisibility(VISIBLE);
        String text = "";

        switch (status) {
            case downloading:
                text = "下载中";
                break;
            case pauseding:
            case paused:
                text = "暂停下载";
                break;
            case idle:
                text = appInfo.getTitle();
                break;
            case waiting:
                text = "等待下载";
                break;
            default:
                break;
        }
        statusView.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (appInfo == null) {
            return;
        }

        // The installed check goes first, so an installed app is launched even if a download entry
        // still exists.
        final boolean installed = PackageUtils.isPackageInstalled(
                DalsariaAdManager.getInstance().getApplicationContext(),
                appInfo.getPackageName()
        );

        if (installed) {
            Intent intent = DalsariaAdManager.getInstance().getApplicationContext()
                    .getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
            // getLaunchIntentForPackage returns null for a package with no launcher activity, and
            // then the click does nothing.
            if (intent != null) {
                getContext().startActivity(intent);
            }
            return;
        }

        // The entry is looked up by download id, while the watcher filters updates by package
        // name.
        DownloadEntry entry = DownloadManager.getInstance(getContext()).queryDownloadEntry(
                appInfo.getDownloadId());
        if (entry != null) {
            switch (entry.status) {
                case downloading:
                // A click during a download or while pausing pauses it, and a click on paused or
                // idle resumes it, so repeated clicks toggle.
                case pauseding:
                    DownloadManager.getInstance(getContext()).pause(entry);
                    break;
                case paused:
                case idle:
                    progressButton.setVisibility(VISIBLE);
                    DownloadManager.getInstance(getContext()).resume(entry);
                    break;
                case completed:
                    String filePath = entry.filePath;
                    // With an empty file path, a click on a completed entry does nothing.
                    if (!TextUtils.isEmpty(filePath)) {
                        File apkFile = new File(filePath);
                        if (apkFile.exists()) {
                            ApkInstaller.getInstance().install(filePath, entry.packName);
                        } else {
                            // The downloaded file is gone, so download it again
                            DownloadManager.getInstance(getContext()).deleteDownloadEntry(
                                    true,
                                    entry.url,
                                    entry.id
                            );
                            // The fresh entry from createDownloadEntry starts the download over
                            // under the same download id.
                            DownloadManager.getInstance(getContext()).add(createDownloadEntry());
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // With no entry yet, a new one is queued and the waiting text is shown at once, before
            // any watcher update arrives.
            downloadEntry = createDownloadEntry();
            DownloadManager.getInstance(getContext()).add(downloadEntry);
            progressButton.setVisibility(VISIBLE);
            statusView.setText("等待下载");
            statusView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the entry from appInfo. Returns null without appInfo, and Integer.parseInt throws
     * NumberFormatException when the version code is not a decimal integer.
     */
    public DownloadEntry createDownloadEntry() {
        if (appInfo != null) {
            return new DownloadEntry(
                    appInfo.getDownloadId(), appInfo.getFilePath(), appInfo.getTitle(), appInfo
                    .getDownloadUrl(), appInfo.getPackageName(), Integer.parseInt(appInfo
                    .getVersionCode()), appInfo.getVersionName(), appInfo.getDescription(), appInfo
                    .getFileSize()
            );
        }
        return null;
    }

    /**
     * Resets the tile to title mode with the overlay hidden, then reapplies installed and download
     * state; appInfo must be non-null.
     */
    public void setData(RecommendApp appInfo) {
        statusView.setVisibility(View.GONE);
        titleView.setVisibility(VISIBLE);

        progressButton.setVisibility(GONE);
        this.appInfo = appInfo;
        // Titles longer than five characters are cut for the unfocused state: "ABCDEFG" becomes
        // "ABCDE..." while "ABCDE" stays as it is. The full title returns on focus.
        if (this.appInfo.getTitle().length() > 5) {
            displayName = this.appInfo.getTitle().substring(0, 5) + "...";
        } else {
            displayName = this.appInfo.getTitle();
        }
        titleView.setText(displayName);
        Bitmap bitmap = this.appInfo.getIconBitmap();
        // Without a bitmap the previous icon is kept, so a reused tile can still show the last
        // app's icon.
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }

        updateInstalledState();
    }

    private void updateInstalledState() {
        final boolean installed = PackageUtils.isPackageInstalled(
                getContext(),
                appInfo.getPackageName()
        );
        if (installed) {
            installedLabel.setVisibility(VISIBLE);
        } else {
            installedLabel.setVisibility(GONE);
            // For an app that is not installed, a paused entry shows the overlay with its icon;
            // any other status, or no entry at all, leaves the overlay hidden.
            DownloadEntry downloadEntry = DownloadManager.getInstance(getContext()).queryDownloadEntry(
                    appInfo.getDownloadId());
            if (downloadEntry == null) {
                return;
            }

            LogUtil.log(downloadEntry.status);

            if (downloadEntry.status == DownloadStatus.paused) {
                progressButton.setVisibility(View.VISIBLE);
                progressButton.showCompleteIcon();
            } else {
                progressButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DownloadManager.getInstance(getContext()).addObserver(downloadWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super, so no update arrives during teardown.
        DownloadManager.getInstance(getContext()).removeObserver(downloadWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The parent check keeps addView from being called on a view that already has a
            // parent, which would throw.
            if (focusBorder.getParent() == null) {
                addView(focusBorder);
            }
        } else {
            if (focusBorder.getParent() != null) {
                removeView(focusBorder);
            }
        }
        // Focus shows the full title, and setSelected is what lets the marquee set up in initViews
        // scroll.
        titleView.setText(hasFocus ? appInfo.getTitle() : displayName);
        titleView.setSelected(hasFocus);
    }

    /**
     * An inner class, so it can reach this tile's views and appInfo directly.
     */
    public class DownloadWatcher extends DataWatcher {

        @Override
        public void notifyUpdate(DownloadEntry entry) {
            if (entry == null || appInfo == null) {
                return;
            }

            // entry.packName must be non-null; updates before appInfo is set are ignored.
            if (!entry.packName.equals(appInfo.getPackageName())) {
                return;
            }

            switch (entry.status) {
                // No break: paused shows the pause icon and then shares the pauseding text update.
                case paused:
                    progressButton.showCompleteIcon();
                case pauseding:
                    updateStatusText(entry.status);
                    break;
                case downloading:
                    progressButton.setVisibility(View.VISIBLE);
                    // Clears the stop flag that showCompleteIcon set; without it the new progress
                    // would be dropped.
                    progressButton.resetProgress();
                    progressButton.setDownloadProgress(entry.progress);
                    updateStatusText(entry.status);
                    break;
                case completed:
                    // The status line is set and then hidden again, so after completion the tile
                    // shows the title.
                    updateStatusText(entry.status);
                    statusView.setVisibility(GONE);
                    titleView.setVisibility(VISIBLE);
                    // Hides the whole overlay, the same effect the progress view triggers on its
                    // own at 100.
                    progressButton.onDownloadProgressComplete();
                    break;
                default:
                    break;
            }
        }
    }
}
