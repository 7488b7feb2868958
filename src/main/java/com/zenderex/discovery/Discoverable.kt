/*
 * Marker for classes, kept in class files but invisible to reflection.
 */
package com.zenderex.discovery

@Retention(AnnotationRetention.BINARY)
@Target(allowedTargets = [AnnotationTarget.CLASS])
annotation class Discoverable
