/*
 * LoadSir error layer for KTV screens: it inflates the error layout and shows either the player
 * error image URL from app settings or a bundled drawable when that setting is empty. It also
 * routes retry taps to the reload listener that LoadSir supplies.
 */
package com.dalsaria.dbmusic.ktv.common.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.ktv.R;
import com.kingja.loadsir.callback.Callback;

import app.image.ImageLoader;

import app.core2.AppCore;

/**
 * DESC: KTV 加载错误层
 */

public class LayoutKtvError extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.layout_ktv_load_error;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // The view with this id must be a DBImageView, or the cast throws.
        ImageView imageView=(DBImageView) view.findViewById(R.id.layout_error_iv);
        String img = AppCore.getInstance().getSettings().getSettingInfo().getPlayerErrorImg();
        // A null or empty setting sets the bundled icon as the background; otherwise ImageLoader
        // loads the configured image into the view.
        if (TextUtils.isEmpty(img)) {
            imageView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_mv_player_error));
        } else {
            ImageLoader.loadImageIfPresent(imageView, img);
        }

        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no reload listener set, a tap does nothing.
                if(onReloadListener!=null){
                    onReloadListener.onReload(view);
                }
            }
        });
    }
}
