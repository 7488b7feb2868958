/*
 * Listens for the outcome of an ad request as a ResponseListener of AdResponse and keeps the
 * AdEventHandler given at construction in a final field; both callback bodies are empty.
 */
package app.ads.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ResponseListener;

import ad.response.AdResponse;

public class AdLoadCallback implements ResponseListener<AdResponse> {
    public final AdEventHandler handler;
    public AdLoadCallback(final AdEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(@NonNull AdResponse response) throws Throwable {

    }

    @Override
    public void onFailure(int code, String message, @Nullable Throwable error) throws Throwable {

    }
}
