/*
 * Supplies a loading-dialog style: createDialog builds a new LayoutLoadingDailog on each call,
 * getWindowAnimation returns the alpha animation style, and setMessage leaves the dialog
 * unchanged.
 */
package app.dialog;

import android.content.Context;

import com.dalsaria.dbmusic.business.dialog.LayoutLoadingDailog;
import com.dalsaria.dbmusic.business.ui.R;

import dialogstyle.LoadingStyle;

public class LoadingDialogFactory implements LoadingStyle<LayoutLoadingDailog> {
    @Override
    public void setMessage(LayoutLoadingDailog dialog, CharSequence title) {

    }

    @Override
    public int getWindowAnimation() {
        return R.style.AlphaAnimDialog;
    }

    @Override
    public LayoutLoadingDailog createDialog(Context context) {
        return new LayoutLoadingDailog(context);
    }
}
