/*
 * Keeps at most one quality dialog and one screensaver dialog in public fields and routes settings
 * UI requests through them. A quality dialog that is already showing is returned as is, while a
 * showing screensaver dialog is dismissed and replaced. A dismiss listener clears the screensaver
 * field, and updateQualityList pushes new data into whichever quality dialog was created last. The
 * confirm dialog and the settings screen are not tracked.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.model.set.ui.QualitySetDialog;
import com.dalsaria.dbmusic.model.set.ui.ScreensaverTypeVideoDialog2;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;

import java.util.List;

import callback2.BiConsumer;
import callback2.Consumer;

public class DefaultDialogProvider implements DialogProvider {

    public QualitySetDialog qualityDialog;
    public ScreensaverTypeVideoDialog2 screensaverDialog;

    @Override
    public void updateQualityList(int quality, List<String> data) {
        // The field is not cleared on dismissal, so data still reaches the last created dialog
        // after it leaves the screen; before any dialog exists the call does nothing.
        if (qualityDialog != null) {
            qualityDialog.setData(quality, data);
        }
    }

    @Override
    public BaseDialog showQualityDialog(Context context, String userId, QualitySetDialog.QualityProvider qualityProvider, BiConsumer<Integer, List<String>> onQualityChangedListener) {
        // While a dialog is showing, the new arguments are ignored and the existing dialog is
        // returned.
        if (qualityDialog != null && qualityDialog.isShowing()) {
            return qualityDialog;
        }
        qualityDialog = QualitySetDialog.create(context, userId, qualityProvider, onQualityChangedListener);
        qualityDialog.show();
        return qualityDialog;
    }

    @Override
    public void showScreensaverDialog(Context context, Consumer<Integer> onChange) {
        if (screensaverDialog != null && screensaverDialog.isShowing()) {
            screensaverDialog.dismiss();
            screensaverDialog = null;
        }
        // The wrapper lets callers pass a null onChange, in which case selections are dropped.
        screensaverDialog = ScreensaverTypeVideoDialog2.newInstance(context, new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                if (onChange != null) {
                    onChange.call(integer);
                }
            }
        });
        screensaverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check keeps a late dismiss callback from a replaced dialog from
                // clearing the field that now holds its successor.
                if (screensaverDialog == dialog) {
                    screensaverDialog.setOnDismissListener(null);
                    screensaverDialog = null;
                }
            }
        });
        screensaverDialog.show();

    }

    @Override
    public void dismissScreensaverDialog() {
        if (screensaverDialog != null) {
            screensaverDialog.dismiss();
        }
    }

    @Override
    public void openSetActivity(Context context) {
        SetActivity.start(context);
    }

    @Override
    public BaseDialog createConfirmDialog(Context context, Consumer<Boolean> onResult) {
        // The dialog is built with an empty title and is not shown here, so the caller must show
        // it; onResult must be non-null because both buttons call it directly.
        return new BConfirmationBoxDialog(context, "", context.getString(R.string.play_option_confirm))
                .setListener(new BConfirmationBoxDialog.ConfirmationCallback() {
                    @Override
                    public void onConfirm() {
                        onResult.call(true);
                    }

                    @Override
                    public void onCancel() {
                        onResult.call(false);
                    }
                });
    }
}
