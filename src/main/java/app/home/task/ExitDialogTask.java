package app.home.task;

import com.dalsaria.dbmusic.model.home.ui.MainPresenter;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse2;

/**
 * Hands a fetched exit-dialog ad to the main page, if the page is still attached when it runs.
 */
public class ExitDialogTask implements Runnable {
    public final MainPresenter presenter;
    public final AdExitProxyHttpResponse2 response;

    public ExitDialogTask(MainPresenter presenter, AdExitProxyHttpResponse2 response) {
        this.presenter = presenter;
        this.response = response;
    }

    @Override
    public void run() {
        if (presenter.getView() != null) {
            presenter.getView().onRequestExitDialog(response);
        }
    }
}
