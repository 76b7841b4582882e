/*
 * Builds pools that create objects on demand when empty and reset them on release. FactoryPool
 * wraps any androidx Pools.Pool with an ObjectFactory and a Resetter. Objects implementing
 * Poolable also have their ReleaseTracker flipped on acquire and release, so stale use can be
 * detected through assertNotReleased.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class FactoryPools {

    /**
     * A single shared instance serves every type; getNoOpResetter casts it to the requested type,
     * and that works because reset never touches its argument.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // do nothing
        }
    };

    // 组合原始池和资源池
    public static <T> Pools.Pool<T> wrapPool(
            Pools.Pool<T> pool, ObjectFactory<T> factory) {
        return createPool(pool, factory, FactoryPools.<T>getNoOpResetter());
    }

    // 创建一个包装资源池
    public static <T> Pools.Pool<T> createPool(
            Pools.Pool<T> pool, ObjectFactory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) noOpResetter;
    }

    //创建一个同步原始池,并且包装资源池
    public static <T> Pools.Pool<T> createSynchronizedPool(
            int maxPoolSize, ObjectFactory<T> factory) {
        // The pool holds at most maxPoolSize idle objects and guards access with synchronization;
        // released objects are not cleared.
        return wrapPool(new Pools.SynchronizedPool<T>(maxPoolSize), factory);
    }

    public static Pools.Pool<List<Object>> createDefaultListPool() {
        // The default capacity is 20 idle lists.
        return createListPool(20);
    }

    // 创建一些可变的List
    public static Pools.Pool<List<Object>> createListPool(int maxPoolSize) {
        return createPool(
                new Pools.SynchronizedPool<>(maxPoolSize),
                // Object factory.
                new ObjectFactory<List<Object>>() {
                    @Override
                    public List<Object> create() {
                        return new ArrayList<>();
                    }
                },
                // Resetter.
                new Resetter<List<Object>>() {
                    @Override
                    public void reset(List<Object> list) {
                        // Clearing on release means every acquired list starts empty, whether it
                        // is new or reused.
                        list.clear();
                    }
                });
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final ObjectFactory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public FactoryPool(Pools.Pool<T> pool, ObjectFactory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the underlying pool means no idle object is available, so the factory
            // makes a fresh one.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marking the object as not released lets assertNotReleased pass while the caller
            // holds it.
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseTracker().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaseTracker().setReleased(true);
            }
            // The object is flagged and reset before being offered back. This happens even if the
            // pool then refuses it, for example because it is full, and the refusal shows as a
            // false return.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    // 可追踪释放状态的对象
    public interface Poolable {
        ReleaseTracker getReleaseTracker();
    }

    // 创建对象的工厂
    public interface ObjectFactory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }
}
