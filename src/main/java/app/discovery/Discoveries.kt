/*
 * Maps abstract type names to implementation class names, registered once in init, and resolves
 * them by reflection when asked. All lookups go through the single `discoveries` object, and the
 * reified companion helpers just pass `T::class.java` to the matching instance method. Class
 * lookups load the class by name on every call. Instance lookups go through `getOrCreateInstance`,
 * which keeps one object per implementation name, so repeated lookups return the same object. The
 * "first" lookups use the earliest name registered for a type, so the order of the `implement`
 * calls decides which implementation wins.
 */
package app.discovery

import android.util.Log
import com.zenderex.discovery.DiscoveryException
import java.lang.reflect.Modifier

internal class Discoveries private constructor() {

    /**
     * Cache of created objects keyed by implementation class name; it is read and written only
     * inside the synchronized `getOrCreateInstance`.
     */
    private val instances = mutableMapOf<String, Any>()
    /**
     * Abstract type name mapped to implementation names in insertion order; it is written only
     * during construction and only read afterwards.
     */
    private val implementations = mutableMapOf<String, MutableSet<String>>()

    /**
     * add implements
     */
    init {
        // The first implementation registered for a type is the one returned by `getInstance`,
        // `findInstance` and `getFirstImplementClass`.
        implement(
            "com.dalsaria.dbmusic.model.router.RouterInterface",
            "com.dalsaria.dbmusic.common.helper.router.MusicRouterInterfaceImpl"
        )
        implement(
            "com.dalsaria.dbmusic.model.router.RouterInterface",
            "com.dalsaria.dbmusic.ktv.common.router.KtvRouterHelper"
        )
        implement(
            "com.dalsaria.dbmusic.model.router.RouterInterface",
            "com.dalsaria.dbmusic.model.router.RouterInterfaceImpl"
        )
        implement(
            "com.dalsaria.dbmusic.model.interfaces.music.MusicOperateInterface",
            "com.dalsaria.dbmusic.model.MusicOperateInterfaceImpl"
        )
        implement(
            "com.dalsaria.dbmusic.model.interfaces.ktv.KtvOperateInterface",
            "com.dalsaria.dbmusic.ktv.KtvOperateInterfaceImpl"
        )
        implement(
            "com.dalsaria.dbmusic.player.base.IMusicService",
            "com.dalsaria.dbmusic.player.service.MusicServiceModelManager"
        )
        implement(
            "com.dalsaria.jumpbridge.pay_base.IOperate",
            "com.dalsaria.jumpbridge.pay_default.DefaultOperateImpl"
        )
    }

    /**
     * Gets or creates the linked set for the type, so order is kept and a repeated implementation
     * name is ignored.
     */
    private fun implement(interfaceName: String, implementationName: String) {
        var set = implementations[interfaceName]
        if (set == null) {
            set = linkedSetOf()
        }
        set.add(implementationName)
        implementations[interfaceName] = set
    }

    companion object {
        /**
         * SYNCHRONIZED mode runs the constructor once even when several threads reach
         * `discoveries` at the same time.
         */
        private val lazyHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ::Discoveries)

        @JvmStatic
        val discoveries by lazyHolder

        @JvmStatic
        inline fun <reified T : Any> getAllImplementClasses(): List<Class<out T>> = discoveries.getImplementClasses(T::class.java)

        @JvmStatic
        inline fun <reified T : Any> getAllInstances(): List<T> = discoveries.getImplementInstances(T::class.java)

        @JvmStatic
        inline fun <reified T : Any> getFirstImplementClass(): Class<out T> = discoveries.getFirstImplementClass(T::class.java)

        @JvmStatic
        inline fun <reified T : Any> getInstance(): T = discoveries.getInstance(T::class.java)

        @JvmStatic
        inline fun <reified T : Any> findInstance(): T? = discoveries.findInstance(T::class.java)

        /**
         * The body is empty, so calling this does not build the registry.
         */
        @JvmStatic
        fun warmUp() {
        }
    }

    fun <T : Any> getImplementClasses(clazz: Class<T>): List<Class<out T>> {
        // `isAbstract` is true for interfaces and abstract classes, so a concrete class is
        // rejected even if it is registered.
        if (!Modifier.isAbstract(clazz.modifiers)) {
            throw DiscoveryException("Parameter must be a abstract class: $clazz.")
        }

        val abstractClassName = clazz.name
        return if (implementations.containsKey(abstractClassName)) {
            // Each name is loaded and checked with `asSubclass`, which throws `ClassCastException`
            // for a class that is not a subtype; an unregistered type gives an empty list.
            implementations[abstractClassName]!!.map {
                getImplementClass(it).asSubclass(clazz)
            }
        } else emptyList()
    }

    fun <T : Any> getImplementInstances(clazz: Class<T>): List<T> {
        if (!Modifier.isAbstract(clazz.modifiers)) {
            throw DiscoveryException("Parameter must be a abstract class: $clazz.")
        }

        val clazzName = clazz.name
        return if (implementations.containsKey(clazzName)) {
            // Creates or reuses one object per implementation, then casts each to the requested
            // type.
            implementations[clazzName]!!.map { getOrCreateInstance(it) }.map(clazz::cast)
        } else emptyList()
    }

    fun <T : Any> getFirstImplementClass(clazz: Class<T>): Class<out T> {
        if (!Modifier.isAbstract(clazz.modifiers)) {
            throw DiscoveryException("Parameter must be a abstract class: $clazz.")
        }

        val abstractClassName = clazz.name
        // Only the first registered name is used; an empty or missing set falls through to the
        // exception.
        if (implementations.containsKey(abstractClassName)) {
            implementations[abstractClassName]
                ?.firstOrNull()
                ?.let { implClassName -> return getImplementClass(implClassName).asSubclass(clazz) }
        }
        throw DiscoveryException("The implementation class was not found: $clazz.")
    }

    fun <T : Any> getInstance(clazz: Class<T>): T {
        if (!Modifier.isAbstract(clazz.modifiers)) {
            throw DiscoveryException("Parameter must be a abstract class: $clazz.")
        }

        val clazzName = clazz.name
        // Same lookup as `getFirstImplementClass`, but it returns the cached or new object instead
        // of the class.
        if (implementations.containsKey(clazzName)) {
            implementations[clazzName]
                ?.firstOrNull()
                ?.let { return clazz.cast(getOrCreateInstance(it)) }
        }
        throw DiscoveryException("The implementation was not found: $clazz.")
    }

    fun <T : Any> findInstance(clazz: Class<T>): T? {
        if (!Modifier.isAbstract(clazz.modifiers)) {
            throw DiscoveryException("Parameter must be a abstract class: $clazz.")
        }

        val clazzName = clazz.name
        // Unlike `getInstance`, a missing registration is logged and gives null, but class loading
        // and construction errors still propagate.
        val firstImpl = implementations[clazzName]?.firstOrNull()
        if (null == firstImpl) {
            Log.e("Discoveries", "The implementation was not found: $clazz.")
            return null
        }

        return clazz.cast(getOrCreateInstance(firstImpl))
    }

    /**
     * Throws `ClassNotFoundException` when the name cannot be loaded.
     */
    private fun getImplementClass(className: String): Class<*> = Class.forName(className)

    /**
     * Locks on the registry so two threads cannot both construct the same implementation.
     */
    @Synchronized
    private fun getOrCreateInstance(className: String) = if (instances.containsKey(className)) {
        instances[className]
    } else {
        createInstance(className).also {
            instances[className] = it
        }
    }

    /**
     * Needs an accessible no-arg constructor, and exceptions thrown by that constructor propagate
     * to the caller.
     */
    private fun createInstance(className: String): Any = getImplementClass(className).newInstance()
}
