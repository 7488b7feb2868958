package callback2;

/**
 * 一个处理参数的方法，无返回值，但可能会因为处理过程中败落而抛出异常
 */
public interface ThrowingConsumer<Param1> {

    /**
     * 处理参数
     * @param param1 处理的参数
     * @throws Throwable 任何你想要抛出掉的，包括Error
     */
    void call(Param1 param1)throws Throwable;

}
