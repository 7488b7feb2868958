/*
 * Loads the custom song list asynchronously and runs one of two callbacks, depending on whether
 * the list holds at least three entries.
 */
package app.flow;

import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;

import app.core2.AppConfigManager;

import callback2.VoidAction;

import observer.Observer2;

import io.reactivex.disposables.Disposable;

public class SongListCountChecker {
    /**
     * Either action may be null and is then skipped. A load failure is treated the same as a short
     * list, so fallbackAction covers both cases.
     */
    public static void checkSongCount(VoidAction enoughAction,VoidAction fallbackAction) {
        AppConfigManager.getInstance().loadCustomFiles(new Observer2<List<String>>() {

            @Override
            public void onFailed(RxCompatException throwable) {
                if (fallbackAction != null) {
                    fallbackAction.call();
                }
            }

            @Override
            public void onSucceed(List<String> songIdList) {
                // Three or more ids choose enoughAction; two ids, or an empty list, fall back.
                if (songIdList.size() >= 3) {
                    if (enoughAction != null) {
                        enoughAction.call();
                    }
                } else {
                    if (fallbackAction != null) {
                        fallbackAction.call();
                    }
                }
            }

            @Override
            public void onSubscribed(Disposable d) {}
        });
    }
}
