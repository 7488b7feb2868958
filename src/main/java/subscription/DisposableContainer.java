/*
 * Contract for holding RxJava disposables; add, remove and delete each return a boolean result.
 */
package subscription;

public interface DisposableContainer {

    /**
     * 添加一个 Disposable
     */
    boolean add(io.reactivex.disposables.Disposable disposable);

    boolean remove(io.reactivex.disposables.Disposable disposable);

    boolean delete(io.reactivex.disposables.Disposable disposable);
}
