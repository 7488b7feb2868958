package callback;

/**
 * Turns one value into another.
 */
public interface Transformer<Input, Output> {

    Output transform(Input input);

}
