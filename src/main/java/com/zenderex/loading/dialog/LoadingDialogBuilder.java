package com.zenderex.loading.dialog;

import android.app.Dialog;

import dialogcore.Showable;

/**
 * Declares the chained setters and raw Dialog access that LoadingDialog implements, on top of
 * Showable.
 */
public interface LoadingDialogBuilder extends Showable {
    Dialog create();

    LoadingDialogBuilder setCancelable(boolean cancelable);

    LoadingDialogBuilder setMessage(CharSequence message);
}
