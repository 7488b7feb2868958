/*
 * Sends one topic/message report to a fixed absolute stats URL and logs the outcome. The request
 * does not go through the configured base URL.
 */
package app.api;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.disposables.Disposable;

import app.remote.api.ReportDataSource;
import app.core2.AppCore;
import scheduler.Schedulers;
import observer.Observer2;

/**
 * <h1>数据上报数据源</h1>
 */
public class ReportRemoteSource implements ReportDataSource {
    @Override
    public void report(String topic,String message) {
        XLog.i("asmith report topic:" + topic+",message:"+message);

        // The subscription is made here, so reporting starts at once and returns nothing to the
        // caller. Success and failure are only written to the log.
        AppCore.getInstance()
                .getMusicService()
                .newRequest("http://stats.example/util-servlet/clientservice")
                .post()
                .skipCommonParams(true)
                .skipSignature(true)
                .addParam("topic",topic)
                .addParam("message",message)
                .toObservable(BaseHttpResponse.class)
                .subscribeOn(Schedulers.net())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        XLog.i(" report suc:" + baseHttpResponse);
                    }

                    @Override
                    public void onError(RxCompatException throwable) {
                        XLog.e(" report error:" + throwable);
                    }
                });
    }
}
