package app.ktv.order;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.interfaces.ktv.KtvOperateInterface;

import app.core.BoolCallback;
import io.reactivex.ObservableEmitter;

/**
 * Pay-check listener of a KTV play request: once the check reports back, the pending stream
 * emits the song (check passed) and ends, or ends empty (check not passed).
 */
public class KtvSongEmitter implements BoolCallback {

    private final ObservableEmitter<KtvSongBean> emitter;
    private final KtvSongBean ktvSongBean;

    public KtvSongEmitter(KtvOperateInterface owner, ObservableEmitter<KtvSongBean> emitter,
            KtvSongBean ktvSongBean) {
        this.emitter = emitter;
        this.ktvSongBean = ktvSongBean;
    }

    @Override
    public void onResult(boolean result) {
        if (emitter.isDisposed()) {
            return;
        }
        if (result) {
            emitter.onNext(ktvSongBean);
        }
        emitter.onComplete();
    }
}
