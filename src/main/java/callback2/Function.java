package callback2;

/**
 * 一个接受一个参数并返回结果的方法
 */
public interface Function<Param1, Result> {

    /**
     * 将参数转换为结果
     * @param param1 参数
     * @return 结果
     */
    Result call(Param1 param1);

}
