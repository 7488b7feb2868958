package c5;

import android.app.Activity;

import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;

/**
 * Asks before the animated song list screen closes: a confirmation box whose answer goes to the
 * Listener. onShow gets the box's content view once it is on screen.
 */
public final class PopupHelper {

    public final Activity activity;
    public Listener listener;

    private PopupHelper(Activity activity) {
        this.activity = activity;
    }

    public static PopupHelper with(Activity activity) {
        return new PopupHelper(activity);
    }

    public PopupHelper setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Nothing is shown for a finishing activity.
     */
    public void show(Activity host) {
        if (host == null || host.isFinishing()) {
            return;
        }
        BConfirmationBoxDialog dialog = new BConfirmationBoxDialog(host, "提示", "确定要退出吗？");
        dialog.setListener(new BConfirmationBoxDialog.ConfirmationCallback() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.setOnShowListener(d -> {
            if (listener != null && dialog.getWindow() != null) {
                listener.onShow(dialog.getWindow().getDecorView());
            }
        });
        dialog.show();
    }

    public interface Listener {
        void onConfirm();

        void onShow(android.view.View v);

        void onCancel();
    }
}
