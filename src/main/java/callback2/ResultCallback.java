package callback2;

/**
 *一个成功返回结果的回调，或失败
 */
public interface ResultCallback<T> {

    /**
     * 当成功将导致结果产生
     * @param result
     */
    void onSuccess(T result);

    /**
     * 失败时回调异常
     * @param throwable
     */
    void onFailed(Throwable throwable);

}
