package callback2;

/**
 * 一个可调用的动作，无参，带有返回值的。此外，它可能会抛出异常。
 */
public interface ThrowingCallable<Result> {

    /**
     * 生成单个值
     * @return 结果
     * @throws Throwable 执行失败时抛出
     */
    Result call()throws Throwable;

}
