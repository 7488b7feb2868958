package callback2;

/**
 * 一个接受一个参数，返回值的方法，此外，它可能会抛出异常。
 */
public interface ThrowingFunction<Param1, Result> {

    /**
     * 将参数转换为结果
     * @param param1 参数
     * @return 返回值
     * @throws Throwable 执行失败时抛出
     */
    Result call(Param1 param1)throws Throwable;

}
