/*
 * Sends audio byte arrays through a PublishSubject so that analysis runs on the io scheduler and
 * the view is redrawn on the main thread. attach must come before updateData. It stores the view,
 * creates a WaveAnalyzer, lets the subclass configure it through initAnalyzer, then creates the
 * subject and its subscription. reset releases the analyzer and disposes the subscription. The
 * subject remains afterwards, so later updateData calls emit to no subscriber.
 */
package lyric;

import androidx.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;

import com.dalsaria.dbmusic.model.play.view.base.BaseMusicWaveView;

import app.visualizer.WaveAnalyzer;
import app.visualizer.WaveRenderer;
import io.reactivex.disposables.Disposable;
import scheduler.Schedulers;

/**
 *  波形控件基类：音频数据在 io 线程交给分析器，主线程刷新控件
 */
public abstract class MusicWaveRenderer implements WaveRenderer {
    public BaseMusicWaveView waveView;
    public WaveAnalyzer analyzer;
    public abstract void initAnalyzer();
    public Disposable disposable;
    public PublishSubject<byte[]> audioSubject;

    @Override
    public void updateData(byte[] audioData) {
        // Throws NullPointerException if called before attach, because the subject is created
        // there.
        audioSubject.onNext(audioData);
    }

    @Override
    public void reset() {
        analyzer.release();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Nulling the field makes a second reset skip disposal, although analyzer.release still
        // runs again.
        disposable = null;
    }

    @Override
    public void attach(@NonNull BaseMusicWaveView musicWaveView) {
        waveView = musicWaveView;
        analyzer = new WaveAnalyzer();
        initAnalyzer();
        audioSubject = PublishSubject.create();
        // Analysis runs in doOnNext on the io scheduler. The invalidate step then moves to the
        // main-thread scheduler.
        disposable =  this.audioSubject
                .observeOn(Schedulers.io())
                .doOnNext(this::consumeBytes)
                .observeOn(Schedulers.mainThread())
                .subscribe(this::invalidateWave);
    }

    private void consumeBytes(byte[] audioData) throws Exception {
        analyzer.analyze(audioData);
    }


    private void invalidateWave(byte[] audioData) throws Exception {
         waveView.invalidate();
    }


}
