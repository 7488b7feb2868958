package util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds pools that fall back to a Factory when the underlying pool is empty and reset objects
 * before they go back.
 */
public final class FactoryPools {
    public static final int DEFAULT_POOL_SIZE = 20;
    public static final String TAG = "FactoryPools";
    /**
     * One shared no-op instance serves every type through the cast in emptyResetter.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
        }
    };

    /**
     * Objects whose {@link ReleaseVerifier} is updated by the pool each time they are acquired or
     * released.
     */
    public interface Poolable {

        /**
         * Returns the verifier that tracks whether this object is currently released to its pool.
         */
        @NonNull
        ReleaseVerifier getVerifier();
    }

    /**
     * Resets an object before it is handed back to the underlying pool.
     *
     * @param <T> The type of the class that can be reset.
     * @see #build(Pools.Pool, Factory, Resetter)
     */
    public interface Resetter<T> {

        /**
         * Reset the internal state of the given object.
         */
        void reset(@NonNull T object);
    }

    /**
     * Instantiates new instances of the given type.
     *
     * @param <T> The type of object that will be created.
     * @see #build(Pools.Pool, Factory, Resetter)
     * @see #threadSafe(int, Factory)
     * @see #simple(int, Factory)
     */
    public interface Factory<T> {

        T create();
    }

    /**
     * Acquire returns a pooled object or a new one from the factory. Poolable items get their
     * verifier flipped on every acquire and release.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        @NonNull
        public final Factory<T> factory;
        @NonNull
        public final Resetter<T> resetter;
        @NonNull
        public final Pools.Pool<T> pool;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                    @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // Null means the underlying pool holds nothing, so a new object is created; this is
            // logged only when verbose logging is enabled for TAG.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Clearing the flag lets an object taken back from the pool pass throwIfReleased
            // again.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T element) {
            // The object is marked released and reset before being offered to the pool. This
            // happens even when the pool is full and release returns false, in which case the pool
            // does not keep it.
            if (element instanceof Poolable) {
                ((Poolable) element).getVerifier().setReleased(true);
            }
            resetter.reset(element);
            return pool.release(element);
        }
    }

    /**
     * For Poolable types that need no reset step.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> buildPool(@NonNull Pools.Pool<T> pool,
                                                          @NonNull Factory<T> factory) {
        return build(pool, factory, FactoryPools.<T>emptyResetter());
    }

    @NonNull
    public static <T> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                                     @NonNull Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    /**
     * The cast holds for any T because EMPTY_RESETTER never reads its argument.
     */
    @NonNull
    public static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    /**
     * Returns a new {@link Pools.Pool} using the given parameters.
     * <p>
     * This method has the same caveats as {@link Pools.SimplePool} and should be
     * preferred for non-synchronous access to pooled objects.
     *
     * @param size    See {@link Pools.SimplePool#SimplePool(int)}.
     * @param factory See {@link FactoryPool} constructor.
     * @see #threadSafe(int, Factory)
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> simple(int size, @NonNull Factory<T> factory) {
        return buildPool(new Pools.SimplePool<T>(size), factory);
    }

    /**
     * Returns a new {@link Pools.Pool} using the given parameters.
     * <p>
     * This method has the same caveats as {@link Pools.SynchronizedPool} and should
     * be preferred for synchronous access to pooled objects.
     *
     * @param size    See {@link Pools.SynchronizedPool#SynchronizedPool(int)}.
     * @param factory See {@link FactoryPool} constructor.
     * @see #simple(int, Factory)
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, @NonNull Factory<T> factory) {
        return buildPool(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * Returns a new {@link Pools.Pool} to store {@link List}s (equivalent to
     * {@link #threadSafeList(int)} with a size of {@link #DEFAULT_POOL_SIZE}.
     *
     * @param <T> The type of item the lists will contain.
     * @see #threadSafeList(int)
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        return FactoryPools.threadSafeList(DEFAULT_POOL_SIZE);
    }

    /**
     * Returns a new {@link Pools.Pool} to store {@link List}s with the given maximum size.
     * <p>
     * The instances are synchronized. Lists are cleared when they are released.
     *
     * @param size The maximum size of the internal pool.
     * @param <T>  The type of item the lists will internally contain.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
        // Each release clears the list, so a reacquired list is empty. ArrayList.clear keeps the
        // grown capacity.
        return FactoryPools.build(
                new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        object.clear();
                    }
                }
        );
    }
}
