/*
 * Receives an ad request's result on the main thread: either a placement that may be null, or the
 * error.
 */
package app.callback2;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import app.ad.model.AdPlacement;

public interface AdCallback {

    @MainThread
    void onSuccess(@Nullable AdPlacement adPlacement);


    @MainThread
    void onError(Throwable e);
}
