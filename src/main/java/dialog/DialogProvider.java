/*
 * Declares the dialog and settings-screen operations that DefaultDialogProvider implements, so
 * callers can request them through one contract.
 */
package dialog;

import android.content.Context;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.model.set.ui.QualitySetDialog;

import java.util.List;

import callback2.BiConsumer;
import callback2.Consumer;

/**
 * 弹窗提供者
 */
public interface DialogProvider {


    /**
     * In DefaultDialogProvider, a dialog already on screen is returned instead of a new one being
     * created.
     */
    BaseDialog showQualityDialog(
            final Context context,
            String userId,
            final QualitySetDialog.QualityProvider qualityProvider,
            BiConsumer<Integer, List<String>> onQualityChangedListener
    );

    void showScreensaverDialog(Context context, Consumer<Integer> onChange);

    void dismissScreensaverDialog();

    void openSetActivity(Context context);

    /**
     * A confirmation box; onResult gets true on confirm and false on cancel.
     */
    BaseDialog createConfirmDialog(Context context, Consumer<Boolean> onResult);

    /**
     * Refreshes the quality value and list in the current quality dialog, if one exists.
     */
    void updateQualityList(int quality, List<String> data);
}
