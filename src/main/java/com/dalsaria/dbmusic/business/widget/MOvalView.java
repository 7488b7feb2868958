/*
 * Shows an image loaded by URL through ImageLoader. It remembers the last URL so that repeat
 * requests for the same URL do nothing. clearAndDefault forgets the URL and shows
 * ViewHelper.defaultImageRes. The init hooks are empty.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.image.ImageLoader;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.helper.ViewHelper;

/***
 * 圆形 View
 *
 */
public class MOvalView extends DBFrescoView {

    /**
     * The last URL handed to ImageLoader; it is null until the first load.
     */
    private String url;

    public MOvalView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MOvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MOvalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 设置初始化view
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void setListener() {

    }

    private void initViewState() {

    }

    private void initView() {

    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    public void clearAndDefault() {
        // Clearing the cached URL makes the next loadImageUrl call with any other URL load again.
        url = "";
        setActualImageResource(ViewHelper.defaultImageRes);
    }

    public void loadImageUrl(String url, int with, int hight) {
        // TextUtils.equals treats two nulls as equal, so a null URL before any load is skipped.
        if (TextUtils.equals(url, this.url)) {
            return;
        }
        this.url = url;
        // 图片加载框架处理
        ImageLoader.loadImageSimple(this, url);
    }


}
