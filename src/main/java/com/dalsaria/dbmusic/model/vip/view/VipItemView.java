/*
 * A focusable card for one VIP offer. It inflates item_vip into itself, binds six child views, and
 * lets callers fill them through setters for name, description, price, original price and a tag
 * image. Focus changes are mirrored into the text views' selected state, and two of them also
 * switch typeface. setOriginalPrice moves the price labels' bottom margins, and setTagUrl loads
 * its image asynchronously and applies it on the main thread.
 */
package com.dalsaria.dbmusic.model.vip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.utils.ThreadUtil2;

import app.image.ImageLoader;

import app.image2.ImageCallbacks;
import com.dalsaria.utils.MainThreadHelper;

public class VipItemView extends DBFrameLayouts {
    private ImageView ivItemVipTag;
    private MTypefaceTextView tvItemVipDepict;
    private MTypefaceTextView tvItemVipName;
    private MTypefaceTextView tvItemVipOriginalPrice;
    private MTypefaceTextView tvItemVipPrice;
    private MTypefaceTextView tvItemVipYuan;

    public VipItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VipItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflation has to come before initView, because findViewById only finds children once
     * item_vip is attached under this view. In the other order every field would stay null and the
     * setters would throw.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        FrameLayout.inflate(getContext(), R.layout.item_vip, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    /**
     * tvItemVipYuan comes from tv_item_vip_origin_price, while tvItemVipOriginalPrice comes from
     * tv_item_vip_original_price. The two ids differ by one word, so check which one a layout edit
     * touches.
     */
    private void initView() {
        tvItemVipName = findViewById(R.id.tv_item_vip_name);
        ivItemVipTag = findViewById(R.id.iv_item_vip_discount);
        tvItemVipDepict = findViewById(R.id.tv_item_vip_depict);
        tvItemVipPrice = findViewById(R.id.tv_item_vip_price);
        tvItemVipYuan = findViewById(R.id.tv_item_vip_origin_price);
        tvItemVipOriginalPrice = findViewById(R.id.tv_item_vip_original_price);
    }

    private void initViewState() {
    }

    private void setListener() {
    }

    private void loadData() {
    }

    /**
     * Passing gainFocus into setSelected lets any state-based styling in the layout follow focus.
     * Only the description and original price also switch typeface, and the tag image is left
     * unchanged.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        tvItemVipDepict.setTypefaceByFocus(gainFocus);
        tvItemVipDepict.setSelected(gainFocus);
        tvItemVipName.setSelected(gainFocus);
        tvItemVipOriginalPrice.setTypefaceByFocus(gainFocus);
        tvItemVipOriginalPrice.setSelected(gainFocus);

        tvItemVipPrice.setSelected(gainFocus);
        tvItemVipYuan.setSelected(gainFocus);
    }

    public void setDepict(String depict) {
        tvItemVipDepict.setText(depict);
    }

    public void setOriginalPrice(String originalPrice) {
        // With null or empty input, the struck-through price is hidden and the price and unit
        // labels drop to bottom margins of 30 and 40. Otherwise they rise to 50 and 60 to make
        // room, and "128" shows as "128元" struck through. The casts require both labels to sit
        // directly in a FrameLayout.
        if (TextUtils.isEmpty(originalPrice)) {
            ((FrameLayout.LayoutParams) tvItemVipPrice.getLayoutParams())
                    .bottomMargin = ResourceUtils2.dimenToPx(30);
            ((FrameLayout.LayoutParams) tvItemVipYuan.getLayoutParams())
                    .bottomMargin = ResourceUtils2.dimenToPx(40);
            ViewHelper.hide(tvItemVipOriginalPrice);
        } else {
            ((FrameLayout.LayoutParams) tvItemVipPrice.getLayoutParams())
                    .bottomMargin = ResourceUtils2.dimenToPx(50);
            ((FrameLayout.LayoutParams) tvItemVipYuan.getLayoutParams())
                    .bottomMargin = ResourceUtils2.dimenToPx(60);
            ViewHelper.show(tvItemVipOriginalPrice);
            tvItemVipOriginalPrice.setText(originalPrice + "元");
            tvItemVipOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public void setName(String name) {
        tvItemVipName.setText(name);
    }

    public void setPrice(String price) {
        tvItemVipPrice.setText(price);
    }

    /**
     * An empty url hides the tag. Otherwise the tag is shown at once and a 184 by 42 bitmap is
     * requested, so any earlier image stays visible until the new one arrives, and onEmpty leaves
     * it as is. The result goes through MainThreadHelper, so setImageBitmap runs on the UI thread
     * whichever thread delivers onSuccess.
     */
    public void setTagUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            ViewHelper.hide(ivItemVipTag);
        } else {
            ViewHelper.show(ivItemVipTag);
            ImageLoader.loadBitmapNullable(getContext(), url, 184, 42, new ImageCallbacks.BitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    MainThreadHelper.runOnUiThread(() -> showBitmap(bitmap));
                }

                @Override
                public void onEmpty() {
                }

                private void showBitmap(Bitmap bitmap) {
                    ivItemVipTag.setImageBitmap(bitmap);
                }
            });
        }

    }
}
