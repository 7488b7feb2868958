package app.dialog;

import android.content.Context;

import com.dalsaria.dbmusic.business.dialog.LayoutLoadingDailog;
import com.dalsaria.dbmusic.business.ui.R;

import dialog.DialogFactory;

/**
 * Builds the loading dialog with the AlphaAnimDialog style. Titles are ignored.
 */
public class LoadingDialogFactory implements DialogFactory<LayoutLoadingDailog> {
    @Override
    public void bindTitle(LayoutLoadingDailog dialog, CharSequence title) {

    }

    @Override
    public int getStyleId() {
        return R.style.AlphaAnimDialog;
    }

    @Override
    public LayoutLoadingDailog create(Context context) {
        return new LayoutLoadingDailog(context);
    }
}
