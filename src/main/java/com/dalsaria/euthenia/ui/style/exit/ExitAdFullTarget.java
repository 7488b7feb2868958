/*
 * Binds an exit-screen full-screen image ad to ExitAdFullView and handles its button. onBindView
 * takes the Advertisement from the view model, sets up the button and image, stores the app entity
 * and view context, and registers a download watcher. onClick reads those stored fields, so it
 * only acts after a bind. A click either opens an H5 page or, for app ads, opens the installed app
 * or starts a download. The watcher turns download progress into broadcasts.
 */
package com.dalsaria.euthenia.ui.style.exit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ant.downloader.entities.DownloadEntry;
import com.dalsaria.euthenia.provider.bll.entry.target.BaseAdTarget;
import com.dalsaria.euthenia.provider.dal.db.model.Advertisement;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import com.dalsaria.euthenia.provider.dal.net.http.queue.ClickRequestPresenter;
import com.dalsaria.euthenia.receiver.ListenerManager;
import com.dalsaria.euthenia.ui.style.exit.view.ExitDownLoadwidget;
import com.dalsaria.euthenia.ui.style.h5.H5AssistWrapper;
import com.dalsaria.euthenia.ui.style.image.ImageAdVM;
import ad.util.PackageUtils;
import com.dalsaria.euthenia.util.ExitDownLoadAppUtils;
import com.dalsaria.euthenia.util.Route.RouterUtils;
import ad.util.UrlParamUtils;

/**
 *
 *
 * @description 退出广告全屏Target
 */
public class ExitAdFullTarget extends BaseAdTarget<ExitAdFullView, ImageAdVM> implements View.OnClickListener{

    public ClickRequestPresenter clickRequestPresenter = new ClickRequestPresenter();
    public ExitDownLoadwidget exitDownLoadwidget;
    public ExitAppEntity appEntity;
    public Context context;
    public Advertisement advertisement;
    /**
     * Must be set through setButtonColor before onBindView, which passes it to the view.
     */
    public int buttonColor;
    /**
     * Copied from the advertisement on bind. A value of 1 opens H5 and 0 hides the button; other
     * values take the app branch.
     */
    public int clickable;
    @Override
    public void onClick(View v) {
        // The listener is notified on every click, before the action is chosen.
        onAdTargetListener.onTargetBindTriggeredForExit();
        if(clickable == 1){
            String link = UrlParamUtils.extractH5Url(advertisement.getClickParams());
            int isFullscreen = advertisement.getIsFullscreen();
            H5AssistWrapper.getInstance().init().startH5(link, isFullscreen == 1);
        }else if (appEntity != null && context != null && com.dalsaria.euthenia.manager.DownloadWatcher.isAppActive()){
            if(PackageUtils.isPackageInstalled(context,appEntity.getPackname())){ //App已经安装了，直接打开
                // For an installed app, the jump is reported with a fresh UUID and then the app is
                // opened from its jump config.
                clickRequestPresenter.requestDoAppJump(advertisement.getAdId(), DbUtil.generateUUID(), 0);
                RouterUtils.routerToApp(context,appEntity.getJumpConfig());
            }else{
                ExitDownLoadAppUtils.downloadApp(context,advertisement,appEntity);
            }
        }
    }

    @Override
    public boolean onBindView(ExitAdFullView exitAdFullView, ImageAdVM imageAdVM) throws Throwable {
        if (imageAdVM == null || exitAdFullView == null) return false;
        // The advertisement field is assigned inside the condition, so it stays set for onClick.
        if ((advertisement = imageAdVM.getObj().getAdvertisementOrThrow()) == null) return false;   //获取下售卖的广告数据
        Bitmap bitmap = imageAdVM.getBitmap();
        ImageView adImageView = exitAdFullView.getAdImageView();
        exitDownLoadwidget = exitAdFullView.getExitDownLoadwidget();
        exitAdFullView.setButtonColor(buttonColor);

        // The click listener is attached before the clickable check, so a hidden button still
        // keeps this target as its listener.
        exitDownLoadwidget.setClickable(true);
        exitDownLoadwidget.setOnClickListener(this);
        clickable = advertisement.getClickable();
        if(clickable == 0){
            exitDownLoadwidget.setVisibility(View.GONE);
        }
        exitAdFullView.setAdTagHideEnable(advertisement.getShowAd()==1);

        // This returns false after the button is already configured. appEntity and context are
        // assigned only past this check.
        if (adImageView == null || bitmap == null || bitmap.isRecycled()) return false;
        exitAdFullView.setAdImageBitmap(bitmap);
        appEntity = advertisement.getAppEntity();
        context = exitAdFullView.getContext();
        if (advertisement != null && appEntity != null) {
            // A new watcher keyed by the ad id is added on each bind of an app ad.
            com.dalsaria.euthenia.manager.DownloadWatcher.addObserver( new DownloadWatcher(advertisement.getAdId(), advertisement, clickRequestPresenter));
        }
        return true;
    }

    @Override
    public void onCleanTarget(ExitAdFullView exitAdFullView) throws Throwable {
        if (exitAdFullView != null) {
            exitAdFullView.clear();
            if(exitDownLoadwidget != null){
                exitDownLoadwidget.clear();
                // Dropping the widget reference means the next bind fetches it from the view
                // again.
                exitDownLoadwidget = null;
            }
            exitAdFullView.setAdImageBitmap(null);
        }

    }

    @Nullable
    @Override
    public ExitAdFullView onCreateView(@NonNull Context context) {
        return new ExitAdFullView(context);
    }
    /**
     * 下载观察者
     */
    public class DownloadWatcher extends com.dalsaria.euthenia.manager.DownloadWatcher {

        public DownloadWatcher( long id, Advertisement advertisement, @NonNull ClickRequestPresenter clickRequestPresenter) {
            super( id, advertisement, clickRequestPresenter);
        }

        @Override
        public void notifyUpdate(@NonNull DownloadEntry downloadEntry) {
            super.notifyUpdate(downloadEntry);
            Log.d(BaseAdTarget.TAG, "notifyUpdate: "+downloadEntry.status+"下载进度"+(int)downloadEntry.progress);
            switch (downloadEntry.status) {
                case downloading:
                    ListenerManager.getInstance().sendBroadCast("正在下载\n"+(int)downloadEntry.progress+"%",(int)downloadEntry.progress);
                    break;
                case completed:
                    //apk下载完成
                    ListenerManager.getInstance().sendBroadCast("正在下载\n"+"100%",100);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Takes effect at the next onBindView, not on an already bound view.
     */
    public void setButtonColor( int buttonColor) {
        this.buttonColor = buttonColor;
    }
}
