/*
 * Collects device and app details as string key-value pairs on top of ElsaRexBuilder, along with a
 * resource-update flag, an update-end callback, a base resource path and an HTTP client factory.
 * Each setter stores its value and returns the builder so calls can be chained. Setting the same
 * key again replaces the earlier value.
 */
package com.dalsaria.elsarex.business

import com.dalsaria.elsarex.ElsaRexBuilder

import httpclient.DefaultHttpClientFactory
import httpclient.HttpClientFactory

class ElsaRexNetBuilder : ElsaRexBuilder() {

    /**
     * The named setters and add all write to this one map. So add("sn", ...) overwrites a value
     * set by setSn, and the reverse also holds.
     */
    private val map = mutableMapOf<String, String>()

    // 版本号
    fun setVcode(vcode: String): ElsaRexNetBuilder {
        map["vcode"] = vcode
        return this
    }

    // 版本名称
    fun setVname(vname: String): ElsaRexNetBuilder {
        map["vname"] = vname
        return this
    }

    // network
    fun setNetwork(network: String): ElsaRexNetBuilder {
        map["network"] = network
        return this
    }

    // sn
    fun setSn(sn: String): ElsaRexNetBuilder {
        map["sn"] = sn
        return this
    }

    // model
    fun setModel(model: String): ElsaRexNetBuilder {
        map["model"] = model
        return this
    }

    // mac
    fun setMac(mac: String): ElsaRexNetBuilder {
        map["mac"] = mac
        return this
    }

    // brand
    fun setBrand(brand: String): ElsaRexNetBuilder {
        map["brand"] = brand
        return this
    }

    // channel
    fun setChannel(channel: String): ElsaRexNetBuilder {
        map["channel"] = channel
        return this
    }

    fun setDeviceeid(deviceeid: String): ElsaRexNetBuilder {
        map["deviceeid"] = deviceeid
        return this
    }

    // sdk的版本号
    fun setSdkCode(sdkCode: String): ElsaRexNetBuilder {
        map["sdkCode"] = sdkCode
        return this
    }

    // sdk的版本名称
    fun setSdkName(sdkName: String): ElsaRexNetBuilder {
        map["sdkName"] = sdkName
        return this
    }

    // 安卓的版本号
    fun setAndroidVersion(androidVersion: String): ElsaRexNetBuilder {
        map["androidVersion"] = androidVersion
        return this
    }

    fun setRemvercode(remvercode: String): ElsaRexNetBuilder {
        map["remvercode"] = remvercode
        return this
    }

    fun setRemvername(remvername: String): ElsaRexNetBuilder {
        map["remvername"] = remvername
        return this
    }

    fun add(key: String, value: String): ElsaRexNetBuilder {
        map[key] = value
        return this
    }

    /**
     * Returns the map itself, not a copy. Entries added or removed through the result change what
     * the builder holds.
     */
    fun getMap(): MutableMap<String, String> {
        return map
    }

    // 是否自动更新资源
    private var autoUpdateResources: Boolean = false

    fun setAutoUpdateResources(autoUpdateResources: Boolean): ElsaRexNetBuilder {
        this.autoUpdateResources = autoUpdateResources
        return this
    }

    fun isAutoUpdateResources(): Boolean {
        return autoUpdateResources
    }

    /**
     * Null by default. This class only stores it and hands it back through getUpdateEndCallable;
     * it never calls it.
     */
    private var updateEndCallable:(() -> Unit)? =null

    fun getUpdateEndCallable() = updateEndCallable

    /**
     * Returns ElsaRexBuilder, so chaining a net-specific setter after this call needs a cast.
     */
    fun setUpdateEndCallable(updateEndCallable:(() -> Unit)?):ElsaRexBuilder{
        this.updateEndCallable = updateEndCallable
        return this
    }

    /**
     * Starts as DefaultHttpClientFactory. It has no chained setter, so replace it by assigning the
     * public var directly.
     */
    var httpClientFactory: HttpClientFactory = DefaultHttpClientFactory


    /**
     * Base resource path, returned by getBasePath. It stays null until setResourceAddress is
     * called.
     */
    private var setResourceAddress: String ?= null

    fun setResourceAddress(path:String):ElsaRexNetBuilder{
        this.setResourceAddress = path
        return this
    }

    fun getBasePath() = setResourceAddress

    /**
     * 是否打开日志输出
     */
    override fun isDebug(path: Boolean):ElsaRexNetBuilder{
        // Overridden only to narrow the return type, so a chain keeps ElsaRexNetBuilder.
        super.isDebug(path)
        return this
    }
}
