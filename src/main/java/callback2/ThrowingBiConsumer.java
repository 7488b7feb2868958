package callback2;

/**
 * 一个处理两个参数，然后没返回值的方法，此外，它可能会抛出异常。
 */
public interface ThrowingBiConsumer<Param1, Param2> {

    /**
     * 接受两个类型的消费
     * @param param1
     * @param param2
     * @throws Throwable 执行失败时抛出
     */
    void accept(Param1 param1, Param2 param2)throws Throwable;

}
