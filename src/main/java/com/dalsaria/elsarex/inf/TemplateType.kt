package com.dalsaria.elsarex.inf

/**
 * Marks a template type value (the group type of a lyric template).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class TemplateType
