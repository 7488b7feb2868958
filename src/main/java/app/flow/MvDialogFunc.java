/*
 * Flat-map step used by handleMvStateError. It ignores the trigger string and returns an
 * Observable that shows the MV dialog for the stored activity and error.
 */
package app.flow;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MvDialogFunc implements Function {
    public final Activity activity;
    public final Throwable error;

    public MvDialogFunc(Activity activity, Throwable error) {
        this.activity = activity;
        this.error = error;
    }

    public ObservableSource apply(String s) throws Exception {
        return Observable.create(new MvDialogSubscriber(this));
    }

    @Override
    public Object apply(Object o) throws Exception {
        return apply((String) o);
    }
}
