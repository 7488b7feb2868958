/*
 * DialogFragment that applies the full-screen dialog theme to every dialog it creates.
 */
package com.dalsaria.dbmusic.common;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalsaria.dbmusic.R;

public class BaseDialogFragment  extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run before the dialog is built in onCreateDialog, which is why it is
        // called in onCreate.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }
}
