package com.dalsaria.euthenia.provider.dal.net.http.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The outcome of an XRequest. */
public interface HttpResponseListener<R> {
    void onSucceed(@NonNull R response) throws Throwable;

    void onFailed(int errorCode, String errorMessage, @Nullable Throwable throwable) throws Throwable;
}
