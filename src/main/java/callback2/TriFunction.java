package callback2;

/**
 * 一个有三个参数，一个有返回值的方法
 */
public interface TriFunction<Param1, Param2, Param3, Result> {

    /**
     * 将三个参数转换为结果
     * @param param1 参数1
     * @param param2 参数2
     * @param param3 参数3
     * @return 结果
     */
    Result apply(Param1 param1, Param2 param2, Param3 param3);

}
