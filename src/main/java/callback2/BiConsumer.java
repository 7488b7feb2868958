package callback2;

/**
 * 一个处理两个个参数的方法，输入参数，没有返回值
 *
 */
public interface BiConsumer<Param1, Param2> {

    /**
     * 在method内执行动作接收到两个参数
     * @param param1 参数1
     * @param param2 参数2
     */
    void accept(Param1 param1, Param2 param2);

}
