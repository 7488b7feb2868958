/*
 * Adapts a callback that reports a long into an RxJava Single: onResult boxes the value and emits
 * it as the single's success.
 */
package app.callback;

import com.dalsaria.utils.NetTimeHelper;

import io.reactivex.SingleEmitter;

public final class LongCallbackAdapter implements NetTimeHelper.Callback {

    public final SingleEmitter callback;

    public LongCallbackAdapter(SingleEmitter cb) {
        this.callback = cb;
    }

    @Override
    public final void onResult(long result) {
        callback.onSuccess(result);
    }
}
