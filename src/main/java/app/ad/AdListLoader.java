/*
 * Turns an ad placement into recommended-app data. For each recommended app it loads the icon
 * bitmap through the image loader and checks whether the package is installed. It then reorders
 * the list so apps not installed on the device come first and installed ones follow, each group
 * keeping its original order. Releasing the data empties its app list.
 */
package app.ad;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.ArrayList;
import java.util.List;

import app.ads.error.AdException;
import app.ad.model.AdPlacement;
import app.ad.recommend.RecommendApp;
import app.sdk.core.ui.view.ad.RecommendAppData;
import image.ImageLoader;
import loader.AdLoader;
import request.AdRequest;
import ad.util.PackageUtils;

/**
 * 广告处理者
 */
public class AdListLoader extends AdLoader<RecommendAppData> {

    public AdListLoader(AdRequest request) {
        super(request);
    }

    @Override
    public RecommendAppData loadAds(AdPlacement ad) throws Throwable {
        // A null placement yields null instead of data.
        if (ad != null) {
            RecommendAppData recommendAppData = new RecommendAppData(ad);
            List<RecommendApp> recommendApps = ad.getAdContent().getRecommendApps();

            List<RecommendApp> errorList = new ArrayList<>();

            // Apps whose package is not installed are collected as the loop runs; a null bitmap
            // only leaves the icon unset.
            for (int i = 0; i < recommendApps.size(); i++) {
                RecommendApp recommendApp = recommendApps.get(i);
                Log.d("当前数据", recommendApp.getPackageName());
                Bitmap bitmap = ImageLoader.getInstance().loadBitmap(recommendApp.getImageUrl(), DalsariaAdManager.getInstance().getApplicationContext(), new ImageLoader.TimeoutListener() {
                    @Override
                    public void onTimeout() {
                        throw new AdException("download image over time and skip ad!!!");
                    }
                });
                if (bitmap != null) {
                    recommendApp.setIconBitmap(bitmap);
                }

                if(!PackageUtils.isPackageInstalled(DalsariaAdManager.getInstance().getApplicationContext(), recommendApp.getPackageName())){
                    errorList.add(recommendApp);
                }
            }
            //数据的顺序调整(本地安装和没安装的)
            recommendApps.removeAll(errorList);
            errorList.addAll(recommendApps);

            recommendAppData.setRecommendApps(errorList);

            for (RecommendApp recommendApp : errorList){
                Log.d("真实数据", recommendApp.getPackageName()+ "----" +recommendApp.iconUrl());

            }

            return recommendAppData;
        } else {
            return null;
        }
    }

    @Override
    public void releaseAds(RecommendAppData data) {
        // Empties the list held by the data object in place rather than replacing it.
        data.getRecommendApps().clear();
    }
}
