package observer;

import com.dalsaria.downloader.entities.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches the download repository: every entry it stores or changes arrives in onStatusChanged, on
 * the thread that wrote it (the download service's handler thread).
 */
public abstract class DownloadObserver implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof DownloadEntry) {
            onStatusChanged((DownloadEntry) data);
        }
    }

    public abstract void onStatusChanged(DownloadEntry entry);
}
