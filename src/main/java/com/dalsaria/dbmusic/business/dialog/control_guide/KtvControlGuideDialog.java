/*
 * A guide dialog for karaoke left/right control that shows img_guide_karaoke_lr, plus a static
 * helper that shows the matching tip as a toast.
 */
package com.dalsaria.dbmusic.business.dialog.control_guide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.R;

import callback2.VoidAction;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.utils.ToastUtils;

public class KtvControlGuideDialog extends BaseControlGuideDialog {


    public KtvControlGuideDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The toast is shown only when no guide dialog is attached. Unlike showMusicTip, it does not
     * wait after a recent key press.
     */
    public static void showKtvTip(Context context, VoidAction action) {
        if (attached) {
            return;
        }
        ToastUtils.showShort(ResourceUtils2.getString(R.string.ktv_control_left_right_tip));
    }

    @Override
    public int getGuideImage() {
        return R.drawable.img_guide_karaoke_lr;
    }
}
