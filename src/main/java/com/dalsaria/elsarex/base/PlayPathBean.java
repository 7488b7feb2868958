/*
 * Holds the possible sources for one playable item: a network URL, an SD-card path, a default SD
 * path and an asset name for each of landscape and portrait, plus two cover resource ids. The
 * setters fill these in, and getUrl later picks one source for the requested orientation using a
 * fixed fallback order. Because the bean is Serializable, it can travel whole in a Bundle or
 * Intent extra.
 */
package com.dalsaria.elsarex.base;

import android.text.TextUtils;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class PlayPathBean implements Serializable {
    /**
     * Cover drawable resource ids, which getUrl does not read.
     */
    private int mCoverPRes;
    private int mCoverRes;
    /**
     * Fields starting with L feed the landscape branch of getUrl, and fields starting with P feed
     * the portrait branch.
     */
    private String mLAssets;
    private String mLSDDefaultPath;
    private String mLSdPath;
    private String mNetLUrl;
    private String mNetPUrl;
    private String mPAssets;
    private String mPSDDefaultPath;
    private String mPSdPath;

    /**
     * Returns the first non-empty source for the chosen orientation, in the order network URL, SD
     * path, default SD path, then assets. TextUtils.isEmpty treats null and "" alike. The assets
     * value is returned without a check, so the result is null or empty when nothing is set. For
     * example, landscape with mNetLUrl "" and mLSdPath set returns mLSdPath.
     */
    @Nullable
    public String getUrl(boolean isLandscape) {
        if (isLandscape) {
            if (!TextUtils.isEmpty(this.mNetLUrl)) {
                return this.mNetLUrl;
            }
            if (!TextUtils.isEmpty(this.mLSdPath)) {
                return this.mLSdPath;
            }
            if (!TextUtils.isEmpty(this.mLSDDefaultPath)) {
                return this.mLSDDefaultPath;
            }
            return this.mLAssets;
        } else if (!TextUtils.isEmpty(this.mNetPUrl)) {
            return this.mNetPUrl;
        } else {
            if (!TextUtils.isEmpty(this.mPSdPath)) {
                return this.mPSdPath;
            }
            if (!TextUtils.isEmpty(this.mPSDDefaultPath)) {
                return this.mPSDDefaultPath;
            }
            return this.mPAssets;
        }
    }

    public String getmNetLUrl() {
        return this.mNetLUrl;
    }

    public String getmNetPUrl() {
        return this.mNetPUrl;
    }

    public String getmLSdPath() {
        return this.mLSdPath;
    }

    public String getmPSdPath() {
        return this.mPSdPath;
    }

    public String getmLAssets() {
        return this.mLAssets;
    }

    public String getmPAssets() {
        return this.mPAssets;
    }

    public int getmCoverRes() {
        return this.mCoverRes;
    }

    public int getmCoverPRes() {
        return this.mCoverPRes;
    }

    public void setmNetLUrl(String mNetLUrl) {
        this.mNetLUrl = mNetLUrl;
    }

    public void setmNetPUrl(String mNetPUrl) {
        this.mNetPUrl = mNetPUrl;
    }

    public void setmLSdPath(String mLSdPath) {
        this.mLSdPath = mLSdPath;
    }

    public void setmPSdPath(String mPSdPath) {
        this.mPSdPath = mPSdPath;
    }

    public void setmLAssets(String mLAssets) {
        this.mLAssets = mLAssets;
    }

    public void setmPAssets(String mPAssets) {
        this.mPAssets = mPAssets;
    }

    public void setmCoverRes(int mCoverRes) {
        this.mCoverRes = mCoverRes;
    }

    public void setmCoverPRes(int mCoverPRes) {
        this.mCoverPRes = mCoverPRes;
    }

    /**
     * The default SD paths have setters but no getters, so they are read only through getUrl.
     */
    public void setmLSDDefaultPath(String mLSDDefaultPath) {
        this.mLSDDefaultPath = mLSDDefaultPath;
    }

    public void setmPSDDefaultPath(String mPSDDefaultPath) {
        this.mPSDDefaultPath = mPSDDefaultPath;
    }
}
