package dialogcore;

import android.app.ProgressDialog;
import android.content.Context;

import dialogstyle.LoadingStyle;

/**
 * The loading style used when the caller names none: a platform progress dialog showing the
 * message, with no custom window animation.
 */
public final class ProgressDialogStyle {

    private ProgressDialogStyle() {
    }

    @SuppressWarnings("deprecation")
    public static LoadingStyle<ProgressDialog> getDefaultStyle() {
        return new LoadingStyle<ProgressDialog>() {
            @Override
            public ProgressDialog createDialog(Context context) {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setIndeterminate(true);
                return dialog;
            }

            @Override
            public int getWindowAnimation() {
                return 0;
            }

            @Override
            public void setMessage(ProgressDialog dialog, CharSequence message) {
                dialog.setMessage(message);
            }
        };
    }
}
