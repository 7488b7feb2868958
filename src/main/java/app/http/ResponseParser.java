/*
 * Turns a raw response string into a typed result, and may throw.
 */
package app.http;

public abstract class ResponseParser<T> {
    public abstract T parse(String res) throws Exception;
}
