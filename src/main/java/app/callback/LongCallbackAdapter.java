package app.callback;

import com.dalsaria.utils.q_2;

import zi.k0_2;

public final class LongCallbackAdapter implements q_2.a_2 {

    public final k0_2 callback;

    public LongCallbackAdapter(k0_2 cb) {
        this.callback = cb;
    }

    @Override
    public final void a(long result) {
        callback.onSuccess(result);
    }
}
