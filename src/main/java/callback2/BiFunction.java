package callback2;

/**
 * 一个方法有两个参数，且有返回值
 *
 */
public interface BiFunction<Param1, Param2, Result> {

    /**
     * 由两个参数计算得到结果
     * @param param1
     * @param param2
     * @return
     */
    Result apply(Param1 param1, Param2 param2);

}
