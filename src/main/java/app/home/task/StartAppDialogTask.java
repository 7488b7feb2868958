package app.home.task;

import com.dalsaria.dbmusic.model.home.ui.MainPresenter;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse2;

/**
 * Hands a fetched after-start dialog ad to the main page, if the page is still attached when it
 * runs.
 */
public class StartAppDialogTask implements Runnable {
    public final MainPresenter presenter;
    public final AdExitProxyHttpResponse2 response;

    public StartAppDialogTask(MainPresenter presenter, AdExitProxyHttpResponse2 response) {
        this.presenter = presenter;
        this.response = response;
    }

    @Override
    public void run() {
        if (presenter.getView() != null) {
            presenter.getView().onRequestAfterStartAppDialog(response);
        }
    }
}
