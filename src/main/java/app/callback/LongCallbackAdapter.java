package app.callback;

import com.dalsaria.utils.q_2;

import io.reactivex.SingleEmitter;

public final class LongCallbackAdapter implements q_2.a_2 {

    public final SingleEmitter callback;

    public LongCallbackAdapter(SingleEmitter cb) {
        this.callback = cb;
    }

    @Override
    public final void a(long result) {
        callback.onSuccess(result);
    }
}
