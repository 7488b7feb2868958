package com.dalsaria.dbmusic.business.dialog.control_guide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.R;

import lib.base.func.callback.Action;
import app.ui.anim.ResourceHelper;
import lib.base.music.common.util.ToastUtils2;

public class KtvControlGuideDialog extends BaseControlGuideDialog {


    public KtvControlGuideDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Shows the left/right tip toast unless a guide dialog is attached. Unlike the music tip,
     * there is no time check.
     */
    public static void showKtvTip(Context context, Action action) {
        if (attached) {
            return;
        }
        ToastUtils2.show(ResourceHelper.getString(R.string.ktv_control_left_right_tip));
    }

    @Override
    public int getGuideImage() {
        return R.drawable.img_guide_karaoke_lr;
    }
}
