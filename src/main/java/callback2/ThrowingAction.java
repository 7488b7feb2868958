package callback2;

/**
 * 一个动作，无参数，无返回值，但会抛出异常。
 */
public interface ThrowingAction {

    /**
     * @throws Throwable 执行失败时抛出
     */
    void call()throws Throwable;

}
