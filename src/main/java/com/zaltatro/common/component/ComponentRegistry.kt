/*
 * Maps interfaces to implementation class names and lazily creates one shared instance per
 * interface by reflection. The init block registers IUltimateTvApi and BIManager2 before any
 * lookup can run. getComponentImpl finds the registered name and returns the cached instance. On a
 * miss it loads the class, checks it against the interface, calls its no-argument constructor and
 * caches the result.
 */
package com.zaltatro.common.component

import com.zaltatro.common.IUltimateTvApi
import com.zaltatro.ultimatetv.datacollect.bi.BIManager2
import java.util.LinkedHashMap

object ComponentRegistry {
    private val interfaceToImplementation: MutableMap<Class<*>, String> = LinkedHashMap()
    private val interfaceToInstance: MutableMap<Class<*>, Any> = LinkedHashMap()

    init {
        registerInterface(
            IUltimateTvApi::class.java,
            "com.zaltatro.common.component.impl.UltimateTvApiImpl"
        )
        registerInterface(
            BIManager2::class.java,
            "com.zaltatro.ultimatetv.datacollect.bi.BIManager"
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponentImpl(interfaceClass: Class<T>): T {
        // 获取接口对应的实现类名称
        val className = interfaceToImplementation[interfaceClass]
            ?: throw IllegalArgumentException("No implementation registered for interface: ${interfaceClass.name}")

        // 获取或创建实现类的实例
        return (interfaceToInstance[interfaceClass] ?: run {
            val clazz = Class.forName(className)
            // Fails before construction if the named class is not a subtype of the interface.
            if (!interfaceClass.isAssignableFrom(clazz)) {
                throw IllegalArgumentException("The implementation class $className does not implement the interface ${interfaceClass.name}")
            }
            val instance = clazz.getDeclaredConstructor().newInstance()
            interfaceToInstance[interfaceClass] = instance
            instance
        }) as T
    }

    fun <T> registerInterface(interfaceClass: Class<T>, implementationName: String) {
        // Only interface types can be keys; registering a concrete class throws.
        if (!interfaceClass.isInterface) {
            throw IllegalArgumentException("The provided class must be an interface")
        }
        // Re-registering an interface replaces the class name but not an instance already cached
        // in interfaceToInstance.
        interfaceToImplementation[interfaceClass] = implementationName
    }
}
