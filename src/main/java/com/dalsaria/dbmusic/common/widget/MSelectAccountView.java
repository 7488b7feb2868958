/*
 * An account row that inflates widget_choose_account into itself and shows an account name, a
 * round head image and a VIP badge. Each focus change updates the selected state and typeface of
 * the name and the right-hand text, and the selected state of the badge.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

import app.image.ImageLoader;

public class MSelectAccountView extends DBConstraintLayout {

    private MTypefaceTextView mSelectItemView;
    private MOvalView dbImageView;
    private MTypefaceTextView mRight, itemAccountName, itemAccountRight;
    private MOvalView itemAccountHead;
    private DBFrescoView itemAccountVip;

    public MSelectAccountView(Context context) {
        this(context, null);
    }

    public MSelectAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSelectAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.widget_choose_account, this);
        mSelectItemView = findViewById(R.id.item_account_name);
        dbImageView = findViewById(R.id.item_account_head);
        mRight = findViewById(R.id.item_account_right);
        // The cover drawable serves as both the placeholder and the error image for the head.
        dbImageView.setDefaultImage(R.drawable.icon_cover);
        dbImageView.setErrorImage(R.drawable.icon_cover);
        itemAccountVip=findViewById(R.id.item_account_vip);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // All four children are updated on every focus change, so their state stays in step with
        // the row's focus.
        mSelectItemView.setSelected(gainFocus);
        mSelectItemView.setTypefaceByFocus(gainFocus);
        mRight.setTypefaceByFocus(gainFocus);
        mRight.setSelected(gainFocus);
        itemAccountVip.setSelected(gainFocus);
    }


    public void setAccountName(String accountName) {
        // A null or empty name becomes an empty string, which clears any earlier text.
        mSelectItemView.setText(TextUtils.isEmpty(accountName) ? "" : accountName);
    }

    public void setHeadImg(final String headImg) {
        // The load is posted to the view's message queue instead of running inside this call.
        // headImg is final so that the Runnable can capture it.
        post(new Runnable() {
            @Override
            public void run() {
                int width = getWidth();
                int height = getHeight();
                ImageLoader.loadImageIfPresent(dbImageView, headImg);
            }
        });
    }

    public void setShowVip(boolean musicVip, boolean ktvVip) {
        // With both flags set the combined badge is shown, and with one flag that flag's own
        // badge. With neither, the image is cleared and the badge is made INVISIBLE, which keeps
        // its space in the layout.
        if (musicVip && ktvVip) {
            ImageLoader.loadResourceImage(itemAccountVip, R.drawable.icon_vip_combine);
            itemAccountVip.setVisibility(VISIBLE);
        } else if (musicVip) {
            ImageLoader.loadResourceImage(itemAccountVip, R.drawable.icon_vip_music);

            itemAccountVip.setVisibility(VISIBLE);

        } else if (ktvVip) {
            ImageLoader.loadResourceImage(itemAccountVip, R.drawable.icon_vip_ktv);

            itemAccountVip.setVisibility(VISIBLE);

        } else {
            itemAccountVip.setImageResource(0);
            itemAccountVip.setVisibility(INVISIBLE);
        }
    }
}
