/*
 * Unchecked exception whose message is never null and whose cause is optional.
 */
package com.zenderex.discovery

/**
 * 发现服务抛出的异常
 */
 class DiscoveryException : RuntimeException {
    override val message: String

    constructor(message: String, cause: Throwable? = null) : super(message, cause){
        this.message = message
    }
}
