/*
 * A guide dialog for music left/right control that shows img_guide_song_lr, plus a static helper
 * that shows the matching tip as a toast when no guide is visible and no recent key press closed
 * one.
 */
package com.dalsaria.dbmusic.business.dialog.control_guide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.R;

import callback2.VoidAction;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.utils.ToastUtils;

public class MusicControlGuideDialog extends BaseControlGuideDialog {

    public MusicControlGuideDialog(@NonNull Context context) {
        super(context);
    }


    public static void showMusicTip(Context context, VoidAction action) {
        if (attached) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Example: a key closed a guide at 10,000 ms. A call at 10,500 gives 500 < 800, so no
        // toast. A call at 10,900 gives 900, so the toast shows.
        if (nowTime - lastKeyTime < 800) {
            return;
        }
        ToastUtils.showShort(ResourceUtils2.getString(R.string.music_control_left_right_tip));
    }

    @Override
    public int getGuideImage() {
        return R.drawable.img_guide_song_lr;
    }
}
