package callback2;

/**
 * 一个混合双方法接口，分别在两个时刻接收两种参数
 */
public interface MixedConsumer<Param1, Param2> {

    /**
     * 第一个参数
     * @param param1 参数1
     */
    void call(Param1 param1);

    /**
     * 第二个参数
     * @param param2 参数2
     */
    void accept(Param2 param2);

}
