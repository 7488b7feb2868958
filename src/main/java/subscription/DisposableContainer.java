package subscription;

/**
 * Holds Disposables; add, remove and delete each return a boolean result.
 */
public interface DisposableContainer {

    /**
     * 添加一个 Disposable
     */
    boolean add(dj.Disposable disposable);

    boolean remove(dj.Disposable disposable);

    boolean delete(dj.Disposable disposable);
}
