package callback2;

/**
 * 一个接受两个参数，有返回值，并且可能会抛出异常的方法。
 *
 */
public interface ThrowingBiFunction<Param1, Param2, Result> {

    /**
     * 程序处理在此进行
     * @param param1 参数1
     * @param param2 参数2
     * @return 结果
     * @throws Throwable 执行失败时抛出
     */
    Result apply(Param1 param1, Param2 param2)throws Throwable;

}
