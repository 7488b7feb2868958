/*
 * Shows an exit dialog that recommends apps: a dimmed backdrop, a rounded background image, a
 * title, six download tiles in two rows of three, and exit and keep-browsing buttons with fixed
 * ids. setRecommendAppData keeps the list in a static field shared by every instance and binds its
 * first six entries to the tiles by index. A package-added receiver watches installs; it is
 * registered on the application context at construction and on re-attach, and unregistered on
 * detach. When a new package matches an entry, its download record is deleted, the entry moves to
 * the end and the tiles rebind. With more than six entries, the installed app drops out of the six
 * shown.
 */
package app.ad.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.ant.downloader.DownloadManager;
import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ad.splash.SplashAdView;
import ad.util.DrawableUtils;
import ad.util.ScreenAdapter;

import app.core.sdk.ui.view.recommend.widget.AppDownloadItemView;

public class RecommendAppsView extends SplashAdView {

    public TextView titleView;

    public TextView cancelButton;
    public TextView exitButton;

    public FrameLayout appContainer;
    @ColorInt
    public int textColor = Color.WHITE;

    public static final int EXIT_BUTTON_ID = 0;
    public static final int CANCEL_BUTTON_ID = 1118481;

    /**
     * These values are computed once, when the class is first loaded, from the screen adapter's
     * scale at that moment. They scale 45 for ITEM_GAP, 24 for ROW_GAP and 70 for PADDING.
     */
    public static final int ITEM_GAP = ScreenAdapter.getInstance().scaleWidth(45);
    public static final int ROW_GAP = ScreenAdapter.getInstance().scaleWidth(24);

    public static final int PADDING = ScreenAdapter.getInstance().scaleWidth(70);

    public Drawable backgroundDrawable;

    public static final int APP_COUNT = 6;

    public PackageAddedReceiver packageReceiver;

    /**
     * The field is static, so every instance binds from and edits the same list. It holds the
     * caller's own list object, so clearRecommendApps also empties the list the caller passed in.
     */
    public static List<RecommendApp> recommendApps;

    /**
     * Both fields end up holding the last tile built in initScreenSize, index 5, and that tile's
     * params.
     */
    public AppDownloadItemView itemView;
    public FrameLayout.LayoutParams itemParams;

    /**
     * Tile order matches list order: tile i shows recommendApps.get(i).
     */
    public List<AppDownloadItemView> itemViews = new ArrayList<>();

    public ImageView adImageView;

    public RecommendAppsView(Context context) {
        this(context, null);
    }

    public RecommendAppsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendAppsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize(context);
    }

    //背景需要本地加载图片
    public void loadBackground() {
        // try-with-resources closes the asset stream; any failure is swallowed and leaves the
        // image empty.
        if (adImageView != null) {
            try (InputStream bgStream = getContext().getAssets().open("app_recom_ad_bg.png")) {
                RoundedBitmapDrawable roundedBitmapDrawable
                        = RoundedBitmapDrawableFactory.create(getResources(), bgStream);
                roundedBitmapDrawable.setCornerRadius(ScreenAdapter.getInstance().scaleWidth(6));
                roundedBitmapDrawable.setAntiAlias(true);
                adImageView.setImageDrawable(roundedBitmapDrawable);
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor registers the receiver for the first attach; an attach after a detach
        // registers a new one.
        if (packageReceiver == null) {
            packageReceiver = new PackageAddedReceiver();
            registerReceiver2(packageReceiver);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with registerReceiver2, which runs during construction or a re-attach. Both use
        // the same application context from DalsariaAdManager, which is what lets the unregister
        // match the earlier registration.
        DalsariaAdManager.getInstance().getApplicationContext().unregisterReceiver(packageReceiver);
        packageReceiver = null;
        // Clears the ad manager's showing flag once the dialog leaves the window.
        DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
    }

    //设置推荐的应用的内容
    public void setRecommendAppData(List<RecommendApp> recommendApps) {
        RecommendAppsView.recommendApps = recommendApps;
        bindRecommendApps();
    }

    //清理资源
    public void clearRecommendApps() {
        // The null check makes a second call harmless. Afterwards, bindRecommendApps needs
        // setRecommendAppData to run again before it has a list.
        if (recommendApps != null) {
            recommendApps.clear();
            recommendApps = null;
        }
    }

    @Override
    public void initScreenSize(Context context) {
        // Fills backgroundDrawable from the same asset that loadBackground draws into adImageView.
        // A failed read leaves the field null.
        try (InputStream bgStream = context.getAssets().open("app_recom_ad_bg.png")) {
            backgroundDrawable = Drawable.createFromStream(bgStream, "app_recom_ad_bg.png");
        } catch (Exception ignored) {
        }
        // The call is made only for its side effect; the returned manager is not kept.
        DownloadManager.getInstance(getContext());
        adImageView = new ImageView(context);
        this.setBackgroundColor(0xcc000000);
        RelativeLayout.LayoutParams imageParams
                = ScreenAdapter.getInstance().createLayoutParams(480, 200, 960, 540);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adImageView.setLayoutParams(imageParams);
        loadBackground();
        this.addView(adImageView);

        titleView = new TextView(context);
        RelativeLayout.LayoutParams titleParams
                = ScreenAdapter.getInstance().createLayoutParams(824, 226, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(ScreenAdapter.getInstance().scaleSp(34));
        titleView.setTextColor(Color.WHITE);
        titleView.setText("为您推荐以下应用");
        this.addView(titleView);

        exitButton = createButton(ScreenAdapter.getInstance().createLayoutParams(580, 790, 280, 80), "退出");
        exitButton.setId(EXIT_BUTTON_ID);
        this.addView(exitButton);

        cancelButton = createButton(ScreenAdapter.getInstance().createLayoutParams(1060, 790, 280, 80), "再逛逛");
        cancelButton.setId(CANCEL_BUTTON_ID);
        this.addView(cancelButton);

        appContainer = new FrameLayout(getContext());
        RelativeLayout.LayoutParams containerParams
                = ScreenAdapter.getInstance().createLayoutParams(480, 282, 960, 424);
        appContainer.setLayoutParams(containerParams);
        appContainer.setPadding(PADDING, 0, PADDING, 0);
        this.addView(appContainer);

        // Column c (0 to 2) gets a left margin of ITEM_GAP + (2·ITEM_GAP + scaleWidth(190))·c,
        // which in design units before scaling is 45, 325 and 605. Tiles 0 to 2 sit at the top.
        // Tiles 3 to 5 repeat those columns with a top margin of ROW_GAP + scaleWidth(200), or 224
        // units.
        for (int i = 0; i < APP_COUNT; i++) {
            itemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView = new AppDownloadItemView(getContext());
            if (i < 3) {
                itemParams.setMargins(ITEM_GAP + (ITEM_GAP * 2 + ScreenAdapter.getInstance().scaleWidth(190)) * (i), 0, 0, 0);
            } else {
                itemParams.setMargins(ITEM_GAP + (ITEM_GAP * 2 + ScreenAdapter.getInstance().scaleWidth(190)) * (i - 3), ROW_GAP + ScreenAdapter.getInstance().scaleWidth(200), 0, 0);
            }

            itemView.setLayoutParams(itemParams);
            appContainer.addView(itemView);
            // itemViews starts empty and i counts up from 0, so add(i, …) appends.
            itemViews.add(i, itemView);
        }

        packageReceiver = new PackageAddedReceiver();

        registerReceiver2(packageReceiver);

    }


    private ColorStateList createTextColor() {
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_focused};
        states[2] = new int[]{};

        int[] colors = new int[]{
                0xff000000,
                0xff000000,
                0x99ffffff
        };

        return new ColorStateList(states, colors);
    }


    private TextView createButton(RelativeLayout.LayoutParams layoutParams, String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(createTextColor());
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(ScreenAdapter.getInstance().scaleSp(32));
        textView.setGravity(Gravity.CENTER);
        Drawable selectedDrawable = DrawableUtils.strokeLayerDrawable(getContext(), 0xFF000000, 8, 0xffffffff, 4, Color.WHITE, ScreenAdapter.getInstance().scaleWidth(40));
        Drawable unSelectedDrawable = DrawableUtils.solidDrawable(0xff3c4046, ScreenAdapter.getInstance().scaleWidth(40));
        textView.setBackgroundDrawable(DrawableUtils.selectorDrawable(selectedDrawable, unSelectedDrawable));
        return textView;
    }

    public void registerReceiver2(PackageAddedReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED intents carry a package: URI, and a filter with no data scheme does
        // not match intents that have data. The scheme is therefore required for the receiver to
        // fire.
        filter.addDataScheme("package");
        DalsariaAdManager.getInstance().getApplicationContext().registerReceiver(receiver, filter);
    }

    /**
     * Needs a non-null shared list with at least APP_COUNT entries, since get(i) runs for indexes
     * 0 to 5. Entries past the sixth are not shown.
     */
    private void bindRecommendApps() {
        for (int i = 0; i < APP_COUNT; i++) {
            itemViews.get(i).setData(recommendApps.get(i));
        }
    }

    public class PackageAddedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                String dataString = intent.getDataString();
                // Takes everything after the first colon, so "package:a.b.c" gives "a.b.c".
                // Without a colon, indexOf returns -1 and the whole string is kept.
                String currentPackageName = dataString.substring(dataString.indexOf(":") + 1);
                if (recommendApps != null && recommendApps.size() > 0) {
                    //已安装的应用：删除下载记录，移到列表末尾并刷新
                    for (RecommendApp recommendApp : recommendApps) {
                        if (recommendApp.getPackageName().equals(currentPackageName)) {
                            DownloadManager.getInstance(getContext()).deleteDownloadEntry(true, recommendApp.getDownloadId());
                            // remove(Object) uses equals, which compares package names, so it
                            // removes the first entry with this name, which is the one just found.
                            // With eight entries where index 2 is installed, the order becomes
                            // 0,1,3,4,5,6,7,2 and the tiles show 0,1,3,4,5,6.
                            recommendApps.remove(recommendApp);
                            recommendApps.add(recommendApp);
                            refreshRecommendApps(RecommendAppsView.this);
                            // Leaving at once after changing the list keeps the for-each iterator
                            // from being used again, which would throw
                            // ConcurrentModificationException for a list such as ArrayList.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Static entry point the receiver uses to rebind the given view's tiles from the shared list.
     */
    public static void refreshRecommendApps(RecommendAppsView recommendAppsView) {
        recommendAppsView.bindRecommendApps();
    }

    public TextView getBtCancel() {
        return cancelButton;
    }

    public TextView getBtExit() {
        return exitButton;
    }


}
