package com.zaltatro.ultimatetv.error

/**
 * Marks an Int that holds an error type of [ErrorCode] (for example 1 network, 2 request or
 * service, 19 authorisation, 33 notice only, 49 unknown).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER)
annotation class ErrorType
