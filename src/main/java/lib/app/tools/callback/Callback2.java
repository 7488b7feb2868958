package lib.app.tools.callback;

/**
 * A callback of two arguments that gives a result.
 */
public interface Callback2<Param1, Param2, Result> {

    Result call(Param1 param1, Param2 param2);
}
