/*
 * Shows an image ad in a dialog with cancel and exit buttons, and handles clicks and keys on them.
 * bindAd wires the listeners, picks the initial focus from the ad's clickable value, and shows the
 * dialog only when the bitmap is usable. It also stores the ad, app entity and context that
 * onAdClick reads. A click on the image opens an H5 page or opens or downloads the app, and then
 * always dismisses the dialog. onClick wraps onAdClick so that a failure still closes the dialog.
 */
package app.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import app.ad.model.Advertisement;
import app.router.RouterHelper;
import app.ad.recommend.ExitAdView;
import app.ad.recommend.RecommendApp;
import ads.sdk.core.view.widget.image.AdImageItem;
import adbase.AdEventListener;
import dialog.AdDialog;
import app.download.install.AppInstallObserver;
import app.network.LogUtil;
import app.ui2.LoadingOverlay;
import zendera.AdTriggerReporter;
import settings.AdSettings;
import ad.util.DownloadHelper;
import ad.util.PackageUtils;
import ad.util.UrlParamUtils;

/**
 * 图片广告处理
 */
public class SplashCaldeTor extends AdEventListener<ExitAdView, AdImageItem> implements View.OnClickListener {

    public Advertisement adData;
    public RecommendApp adItem;

    public AdDialog adDialog;
    public Context context;
    public ImageView adImageView;
    public TextView cancelButton;
    public TextView exitButton;
    /**
     * Clickable value of the current ad: 0 means not clickable, 1 opens an H5 page, and other
     * values use the open-or-download path.
     */
    public int adType;
    public AdTriggerReporter reporter=new AdTriggerReporter();

    @Nullable
    @Override
    public ExitAdView createView(@NonNull Context context) {
        return new ExitAdView(context);
    }

    @Override
    public void release(ExitAdView view) throws Throwable {
        // 回收bitmap
        if (view != null) {
            // Releases view resources before clearing the bitmap.
            view.releaseResources();
            view.setAdImageBitmap(null);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LogUtil.log(event);
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKey(v, keyCode, event);
        }
        // Back or Escape cancels and dismisses, yet the method still returns false, so the event
        // is not marked as consumed. Other keys do nothing here.
        if (errorReporter != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                errorReporter.onCancel();
                AdDialog.dismissDialog(adDialog);
            }
        }
        return false;
    }

    @Override
    public boolean bindAd(ExitAdView view, AdImageItem data) throws Throwable {
        adData = data.getAdHolder().getAdvertisement();
        // Returns false, before any listener is wired, when the item has no advertisement.
        if (adData == null) {
            return false;
        } else {
            Bitmap bitmap = data.getBitmap();

            adImageView = view.getAdImageView();
            adImageView.setOnClickListener(this);
            adImageView.setOnKeyListener(this);

            cancelButton = view.getBtCancel();
            cancelButton.setOnClickListener(this);
            cancelButton.setOnKeyListener(this);
            exitButton = view.getBtExit();
            exitButton.setOnClickListener(this);
            cancelButton.setFocusable(true);
            exitButton.setFocusable(true);
            exitButton.setOnKeyListener(this);
            // The splash tip is always hidden, and the OK tip follows adType.
            view.setSplashAdTipVisible(false);

            adType = adData.getClickable();

            view.setOkTipVisible(adType);
            // A clickable ad puts focus on the image so that OK triggers it; otherwise focus
            // starts on the exit button.
            if (adType != 0) {
                adImageView.setFocusable(true);
                adImageView.requestFocus();

            } else {
                exitButton.requestFocus();
            }

            view.setAdTagHideEnable(adData.getShowAd(0) == 1 ? true : false);

            // The dialog is created only with a usable bitmap. When this returns false, no dialog
            // is shown and adItem and context keep their earlier values.
            if (adImageView != null && bitmap != null && !bitmap.isRecycled()) {
                view.setAdImageBitmap(bitmap);

                adDialog = new AdDialog(view.getContext());
                adDialog.show();
                adDialog.bindView(view);
                context = view.getContext();
                adItem = adData.getAppEntity();
                //数据的具体业务

                if (adData != null && adItem != null) {
                    // The base observer is registered directly here, so progress is not forwarded
                    // to the install listener registry.
                    AppInstallObserver.register(new AppInstallObserver(adData.getAdId(), adData,reporter));
                }

                return true;
            } else {
                return false;
            }
        }

    }

    public final boolean onAdClick(View v) {
        // Image clicks are handled only once an ad is bound, and the click is reported before
        // branching.
        if (v == adImageView && adData != null) {
            errorReporter.reportClick();

            if (adType==1){
                String h5url = UrlParamUtils.extractH5Url(adData.getClickParams());
                LoadingOverlay.getInstance().init().openPage(h5url,adData.getIsFullscreen()==1?true:false);
            }else if (AppInstallObserver.isInstallEnabled() && adItem != null){
                if (PackageUtils.isPackageInstalled(context, adItem.getPackageName())) {
                    reporter.report(adData.getAdId(), AdSettings.getAdSettingsId(), 0);

                    RouterHelper.startRoute(context, adItem.getRoute());
                    // The toast text is built from the app's iconUrl value.
                    Toast.makeText(context, "正在为你跳转至" + adItem.iconUrl(), Toast.LENGTH_SHORT).show();

                } else {
                    DownloadHelper.startDownload(context,adData,adItem);
                    Toast.makeText(context, "正在下载" + adItem.iconUrl(), Toast.LENGTH_SHORT).show();
                }
            }

            // Dismissed on every image click, including when installation is disabled or adItem is
            // null and nothing else happens.
            AdDialog.dismissDialog(adDialog);
            return true;
        }
        if (v == cancelButton) {
            errorReporter.onCancel();
            AdDialog.dismissDialog(adDialog);
            return true;
        }
        if (v == exitButton) {
            // Sets the request flag before reporting "click exit".
            DalsariaAdManager.setIsRequest(true);
            errorReporter.reportEvent("click exit");
            AdDialog.dismissDialog(adDialog);
            return true;
        }
        // Any other view is not handled and yields false.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any exception from the click handling is logged here and the dialog is dismissed.
        try {
            onAdClick(v);
        } catch (Exception e) {
            e.printStackTrace();
            AdDialog.dismissDialog(adDialog);
        }

    }

}
