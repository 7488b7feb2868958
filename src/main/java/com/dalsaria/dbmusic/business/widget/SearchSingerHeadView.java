/*
 * Fresco-based singer avatar that remembers the last URL it loaded and skips a load for the same
 * URL, so repeated binds with one address do not restart the request. clearAndDefault shows the
 * default image and resets the remembered URL.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.helper.ViewHelper;

import app.image.ImageLoader;

public class SearchSingerHeadView extends DBFrescoView {
    private String url;
    public SearchSingerHeadView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SearchSingerHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SearchSingerHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
    }

    private void initViewState() {
    }

    private void setListener() {
    }

    public void clearAndDefault() {
        // After this reset, the next loadImageUrl with a real address loads again, even if it
        // equals the one shown before.
        url = "";
        setActualImageResource(ViewHelper.defaultImageRes);
    }

    public void loadImageUrl(String url, int w, int h) {
        //单独处理当前加载图片地址和上一次加载地址相同的情况，直接拦截加载相同图片
        if (TextUtils.equals(url, this.url)) {
            return;
        }
        this.url = url;
        ImageLoader.loadImageIfPresent(this, url);
    }
}
