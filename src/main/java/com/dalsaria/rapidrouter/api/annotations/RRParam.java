package com.dalsaria.rapidrouter.api.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One query parameter of a route: the router passes it to the activity as an intent extra of
 * this type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface RRParam {
    String name();

    Class<?> type() default String.class;
}
