/*
 * Declares a one-argument callback with no result, invoked through call.
 */
package callback2;

/**
 * 一个处理参数的方法，无返回值
 */
public interface Consumer<Param1> {

    void call(Param1 param1);

}
