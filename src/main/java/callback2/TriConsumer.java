package callback2;

/**
 * 一个有三个参数入栈的方法
 *
 */
public interface TriConsumer<Param1, Param2, Param3> {

    /**
     * 开始执行，分离三个参数，不需要返回值
     * @param param1
     * @param param2
     * @param param3
     */
    void accept(Param1 param1, Param2 param2, Param3 param3);

}
