package app.reactive;

import io.reactivex.disposables.Disposable;

/**
 * Joins the fusion queue contract with Disposable and adds no members.
 */
public interface FusedDisposableFlowable<T> extends FusionQueue<T>, Disposable {

}
