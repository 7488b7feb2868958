/*
 * Wraps an Android Dialog produced by a LoadingStyle and keeps at most one wrapper in the static
 * current field. showDialog, which create and showDefault both go through, cancels the previous
 * wrapper, builds a new one and makes it current. When the context resolves to an activity that is
 * a LifecycleOwner, it also cancels the wrapper on that activity's destruction. showDialog does
 * not display anything; callers call show, which posts the real Dialog.show to the activity's UI
 * thread only when the dialog is valid and not already showing.
 */
package com.zenderex.loading.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import dialogcore.ProgressDialogStyle;
import dialogstyle.LoadingStyle;

public class LoadingDialog implements LoadingDialogBuilder {
    public static LoadingDialog current;
    public Dialog dialog;
    public LoadingStyle builder;

    /**
     * Dismisses the current dialog, if any, and clears current.
     */
    public static void cancel() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }

    /**
     * Unwraps ContextWrapper chains recursively until an Activity is reached, for example a
     * ContextThemeWrapper around an activity yields that activity; an Application, or any context
     * that is neither an activity nor a wrapper, yields null.
     */
    @Nullable
    public static Activity getActivity(@NonNull Context context) {
        Activity activity = null;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // Application is itself a ContextWrapper, so it is tested first to keep the recursion
            // from descending into its base context.
            if (context instanceof Application) {
                return null;
            }
            if (context instanceof ContextWrapper) {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return activity;
    }

    public static LoadingDialog showDefault(Context context) {
        return showDialog(context, ProgressDialogStyle.getDefaultStyle());
    }

    /**
     * Same as showDialog: replaces the current dialog; the caller still calls show.
     */
    public static LoadingDialog create(Context context, LoadingStyle builder) {
        return showDialog(context, builder);
    }

    public static LoadingDialog showDialog(Context context, LoadingStyle builder) {
        // The old dialog is cancelled before the new one is built, so two wrappers are never
        // current at once.
        cancel();
        LoadingDialog loadingDialog = new LoadingDialog(context, builder);
        current = loadingDialog;
        final Activity activity = getActivity(context);
        if (activity instanceof LifecycleOwner) {
            // Cancel the dialog once the host activity is destroyed.
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    // Cancels only if the dialog that registered this observer is still current.
                    if (current == loadingDialog) {
                        LoadingDialog.cancel();
                    }
                    ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
                }
            });
        }
        // This is the wrapper just assigned above.
        return current;
    }

    /**
     * Calls Dialog.cancel rather than dismiss, so any cancel listener on the dialog fires; current
     * is left unchanged here.
     */
    public void dismiss() {
        if (this.dialog == null) {
            return;
        }
        this.dialog.cancel();
    }

    public static Dialog getDialog(LoadingDialog loadingDialog) {
        return loadingDialog.dialog;
    }

    /**
     * Valid only while the dialog's context resolves to an activity that is not finishing. show
     * does nothing otherwise.
     */
    public final boolean isValid() {
        Activity activity;
        Dialog dialog = this.dialog;
        return dialog != null && (activity = getActivity(dialog.getContext())) != null && !activity.isFinishing();
    }

    @Override
    public LoadingDialogBuilder setCancelable(boolean cancel) {
        this.dialog.setCancelable(cancel);
        return this;
    }

    @Override
    public LoadingDialogBuilder setMessage(CharSequence message) {
        // Hands the dialog to the style's setMessage; how the text reaches the dialog's views is
        // decided by the LoadingStyle.
        this.builder.setMessage(this.dialog, message);
        return this;
    }

    @Override
    public void show() {
        if (!isValid()) {
            return;
        }
        if (this.dialog.isShowing()) {
            return;
        }
        Activity activity = getActivity(this.dialog.getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // runOnUiThread lets show be called from a background thread; on the UI thread the
        // runnable executes at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.getDialog(LoadingDialog.this).show();
            }
        });
    }

    @Override
    public Dialog create() {
        return this.dialog;
    }

    public LoadingDialog(Context context, LoadingStyle builder) {
        this.dialog = builder.createDialog(context);
        this.builder = builder;
        // A non-positive animation resource or a dialog without a window leaves the dialog's
        // default window animations in place.
        int windowAnimations = builder.getWindowAnimation();
        if (windowAnimations <= 0 || this.dialog.getWindow() == null) {
            return;
        }
        this.dialog.getWindow().setWindowAnimations(windowAnimations);
    }
}
