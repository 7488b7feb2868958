package com.zenderex.logupdate.http.parsers;

/**
 * Turns a response body into its result object.
 */
public interface ResponseParser<T> {
    T parse(String body) throws Exception;
}
