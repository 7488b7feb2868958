package com.dalsaria.update.parser;

/**
 * Turns a raw HTTP response body into a result object.
 */
public abstract class ResponseParser<T> {
    public abstract T parse(String raw) throws Exception;
}
