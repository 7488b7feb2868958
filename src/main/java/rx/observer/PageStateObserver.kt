/*
 * Turns a stream's events into page-state callbacks on a PageStateViewer. Each item goes from
 * onNext to handleValue, and anything handleValue throws is sent to onError, so the same error
 * handling covers both. onError first offers the error to isErrorHandled and, unless that returns
 * true, maps the exception type to one of three outcomes: just ending the request, a page error
 * with a code, or a network error. Every error is logged. onComplete calls onFinished and ignores
 * anything it throws, and onSubscribe forwards the disposable to handleSubscribe.
 */
package rx.observer

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.NoPermissionException
import com.dalsaria.dbmusic.model.error.ktv.RecordException
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException
import com.dalsaria.rxweaver.exception.RxCompatException
import io.reactivex.disposables.Disposable
import io.reactivex.Observer

abstract class PageStateObserver<T : Any> constructor(private val pageStateViewer: PageStateViewer) : Observer<T>{

    override fun onComplete() {
        try {
            onFinished()
        } catch (t: Throwable) {
            // errors thrown by onFinished are ignored
        }
    }


    override fun onError(e: Throwable) {

        // isErrorHandled gets a new RxCompatException wrapping e, not e itself. Returning true
        // skips every viewer callback, but the error is still logged below.
        if (!isErrorHandled(RxCompatException(e))) {
            // These two types only end the request, with no error page shown.
            if(e is RecordException || e is NoPermissionException){
                pageStateViewer.onRequestFinish()
                return
            }

            if ((e is TokenExpiredException || e is NotFoundUserException)) {
                // A TokenExpiredException shows the error page only when its code is 10041. With
                // any other code it only ends the request. A NotFoundUserException always reaches
                // onRequestPageError.
                if(e is TokenExpiredException && e.code != 10041){
                    pageStateViewer.onRequestFinish()
                    return
                }
                pageStateViewer.onRequestPageError((e as RxCompatException).code, e.message)
            } else {
                when (e) {
                    is NetErrorException -> {
                        pageStateViewer.onRequestPageNetError()
                    }
                    is RxCompatException -> {
                        pageStateViewer.onRequestPageError(e.code, e.message)
                    }
                    else -> {
                        // Any other throwable is shown with code -10002 and its own message.
                        pageStateViewer.onRequestPageError(-10002, e.message)
                    }
                }
            }
        }
        XLog.e(e)
    }

    open fun isErrorHandled(throwable: RxCompatException?): Boolean {
        return false
    }

    /**
     * Called from [onSubscribe] with the subscription's disposable.
     *
     */
    fun handleSubscribe(d: Disposable){

    }

    override fun onSubscribe(d: Disposable) {
        handleSubscribe(d)
    }

    fun onFinished() {
    }

    /**
     * onNext is final, so subclasses handle items only through handleValue.
     */
    final override fun onNext(t: T) {
        try {
            handleValue(t)
        } catch (t: Throwable) {
            this.onError(t)
        }
    }

    /**
     * Handles each item passed to [onNext]; anything it throws is passed to [onError].
     *
     * @param value The emitted item.
     */
    abstract fun handleValue(value: T)
}
