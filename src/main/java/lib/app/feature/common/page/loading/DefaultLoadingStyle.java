package lib.app.feature.common.page.loading;

import app.dialog.LoadingDialogFactory;

/**
 * The loading style that base screens show by default: the app's own loading dialog with the
 * AlphaAnimDialog window animation (see LoadingDialogFactory).
 */
public class DefaultLoadingStyle extends LoadingDialogFactory {
}
