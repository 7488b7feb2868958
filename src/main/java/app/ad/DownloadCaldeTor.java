/*
 * Binds an image ad to an exit layout that has a download/action widget, and handles clicks on
 * that widget. bindAd stores the advertisement, its app entity and the context in fields that
 * onClick later reads, so a click acts on the last bound ad. The ad's clickable value chooses the
 * path: 0 hides the widget, 1 opens an H5 page, and any other value opens the installed app or
 * starts its download. A nested observer forwards download progress to the install listener
 * registry.
 */
package app.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ant.downloader.entities.DownloadEntry;

import app.ad.model.Advertisement;
import app.router.RouterHelper;
import app.ad.recommend.ExitAdImageLayout;
import app.ad.recommend.RecommendApp;
import app.core.sdk.ui.view.recommend.widget.PromoView;
import ads.sdk.core.view.widget.image.AdImageItem;
import adbase.AdEventListener;
import app.download.install.AppInstallObserver;
import app.installer.InstallListenerRegistry;
import app.ui2.LoadingOverlay;
import zendera.AdTriggerReporter;
import settings.AdSettings;
import ad.util.DownloadHelper;
import ad.util.PackageUtils;
import ad.util.UrlParamUtils;

public class DownloadCaldeTor extends AdEventListener<ExitAdImageLayout, AdImageItem> implements View.OnClickListener {

    public Advertisement adData;
    /**
     * Read during bindAd, so setButtonColor must be called before binding for the color to apply.
     */
    public int buttonColor;
    /**
     * Copied from the ad's clickable value on each bind and read by onClick.
     */
    public int buttonMode;
    public RecommendApp adItem;
    public Context context;
    public PromoView downloadHandle;
    public AdTriggerReporter reporter=new AdTriggerReporter();

    @Nullable
    @Override
    public ExitAdImageLayout createView(@NonNull Context context) {
        return new ExitAdImageLayout(context);
    }

    @Override
    public void release(ExitAdImageLayout view) throws Throwable {
        // 回收bitmap
        if (view != null) {
            // Releases the widget before clearing the image bitmap. The handle is nulled so a
            // later release does not release it again.
            view.releaseResources();

            if (downloadHandle!=null){
                downloadHandle.release();
                downloadHandle=null;
            }

            view.setAdImageBitmap(null);
        }
    }

    @Override
    public boolean bindAd(ExitAdImageLayout view, AdImageItem data) throws Throwable {
        // Returns false when the view or item is null, when the item has no advertisement, or when
        // the image view or bitmap is missing or the bitmap is recycled. The widget's listener and
        // visibility are set before the bitmap check.
        if (data!=null && view!=null){
            adData = data.getAdHolder().getAdvertisement();
            if (adData == null) {
                return false;
            } else {
                Bitmap bitmap = data.getBitmap();

                ImageView adImageView = view.getAdImageView();
                downloadHandle=view.getExitDownLoadwidget();

                view.setButtonColor(buttonColor);
                downloadHandle.setClickable(true);
                downloadHandle.setOnClickListener(this);
                buttonMode=adData.getClickable();
                if (buttonMode==0){
                    downloadHandle.setVisibility(View.GONE);
                }

                // Hiding of the ad tag is enabled only when the show-ad value is exactly 1.
                view.setAdTagHideEnable(adData.getShowAd()==1 ? true : false);

                if (adImageView != null && bitmap != null && !bitmap.isRecycled()) {
                    view.setAdImageBitmap(bitmap);

                    adItem = adData.getAppEntity();
                    context = view.getContext();
                    //数据的具体业务

                    if (adData != null && adItem != null) {
                        // A progress listener keyed by the ad id is registered only when the ad
                        // carries an app entity.
                        AppInstallObserver.register(new DownloadProgressListener(adData.getAdId(), adData, reporter));
                    }

                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        errorReporter.reportView();
        // Mode 1 opens the H5 URL taken from the click params, in full screen when the fullscreen
        // value is 1. Other modes act only while installation is enabled.
        if (buttonMode==1){
            String h5url = UrlParamUtils.extractH5Url(adData.getClickParams());
            LoadingOverlay.getInstance().init().openPage(h5url,adData.getIsFullscreen()==1?true:false);
        }else if (AppInstallObserver.isInstallEnabled()){
            if (PackageUtils.isPackageInstalled(context, adItem.getPackageName())) {
                // An installed app is reported with the ad id, the settings id and 0, then opened
                // through its route; otherwise its download starts.
                reporter.report(adData.getAdId(), AdSettings.getAdSettingsId(), 0);
                RouterHelper.startRoute(context, adItem.getRoute());
            } else {
                DownloadHelper.startDownload(context,adData,adItem);
            }
        }

    }

    public static String getTag(){
        return TAG;
    }

    public class DownloadProgressListener extends AppInstallObserver{

        public DownloadProgressListener(long downloadId, Advertisement advertisement, AdTriggerReporter reporter) {
            super(downloadId, advertisement,reporter);
        }

        @Override
        public void notifyUpdate(DownloadEntry entry) {
            // Super runs first so the base observer handles the entry before progress is
            // forwarded.
            super.notifyUpdate(entry);
            Log.d(DownloadCaldeTor.getTag(), "notifyUpdate: " + entry.status +"下载进度"+( (int) entry.progress) );

            switch (entry.status){
                case downloading:
                    // Progress is truncated to an int, so 42.9 is shown and sent as 42. The
                    // completed status always sends 100, and other statuses send nothing.
                    InstallListenerRegistry.getInstance().notifyListeners("正在下载\n"+( (int) entry.progress) +"%",( (int) entry.progress) );
                    break;
                case completed:
                    InstallListenerRegistry.getInstance().notifyListeners("正在下载\n100%" ,100);
                    break;
                default:
                    break;
            }
        }

    }


    public void setButtonColor(int color){
        this.buttonColor=color;
    }

}
