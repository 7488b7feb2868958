package com.zenderex.discovery

/**
 * 表示要查找的接口的实现类。
 */
@Retention(AnnotationRetention.BINARY)
@Target(allowedTargets = [AnnotationTarget.CLASS])
annotation class Implementation(val order: Int = 0)
