package callback2;

/**
 * 一个没有参数的能通过返回值向外提供一个值的表示动作
 */
public interface Supplier<Result> {

    /**
     * 生成单个值
     * @return 任何值
     */
    Result call();

}
