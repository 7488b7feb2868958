package callback;

/**
 * A callback that takes two values and returns nothing.
 */
public interface BiCallback<Param1, Param2> {

    void call(Param1 param1, Param2 param2);

}
