/*
 * Declares an action that takes no arguments and returns nothing, invoked through call.
 */
package callback2;

/**
 * 一个带有无参数的无返回值动作。
 */
public interface VoidAction {

    void call();

}
