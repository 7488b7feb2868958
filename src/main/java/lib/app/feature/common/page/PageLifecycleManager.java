package lib.app.feature.common.page;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the page (activity) that is in the foreground: the base activity reports it on resume and
 * again on pause, when it is cleared unless another page has been resumed since.
 */
public final class PageLifecycleManager {

    private static final PageLifecycleManager INSTANCE = new PageLifecycleManager();

    private WeakReference<Activity> resumedPage = new WeakReference<>(null);

    private PageLifecycleManager() {
    }

    public static PageLifecycleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onPageResume(Activity page) {
        resumedPage = new WeakReference<>(page);
    }

    public synchronized void onPagePause(Activity page) {
        if (resumedPage.get() == page) {
            resumedPage = new WeakReference<>(null);
        }
    }
}
