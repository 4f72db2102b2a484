/*
 * Keeps key/value pairs in memory with a per-entry expiry time and is meant for use from several
 * threads. Reads drop an expired entry lazily, and a periodic sweep on one shared scheduler thread
 * removes expired entries every 120 seconds. The loading get pairs a lock-free read with a lock
 * chosen by key hash. As a result, concurrent misses on one key run the supplier once, and
 * different keys only block each other when they land on the same stripe. Instances come only from
 * newInstance or the lazily built defaultInstance.
 */
package com.elvito.tool;

import com.elvito.tool.thread.NamedThreadFactory;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.time.Instant;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class LocalCache {
    // 缓存容器，使用ConcurrentHashMap确保线程安全
    private final Map<String, CacheEntry<?>> cache = new ConcurrentHashMap<>();

    // 定时任务调度器，用于定期清理过期的缓存项
    private static final long CLEANUP_INTERVAL_SECONDS = 120;
    /**
     * One scheduler thread is shared by all instances; each newInstance adds another periodic
     * sweep to it, which ends once that instance is collected.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("LocalCacheCleanup"));


    /**
     * The sweep is started only through this factory; the private constructor just fills the lock
     * stripes.
     */
    public static LocalCache newInstance() {
        LocalCache instance = new LocalCache();
        instance.startCleanupTask();
        return instance;
    }

    private LocalCache() {
        // Each stripe needs its own monitor, because the loading get synchronises on locks[i] and
        // a null slot would fail there.
        for (int i = 0; i < LOCK_COUNT; i++) {
            locks[i] = new Object();
        }
    }

    // 缓存条目类，包含缓存的数据和过期时间
    private class CacheEntry<T> {
        T data; // 缓存的数据
        Instant expireAt; // 缓存过期的时间

        public CacheEntry(T data, long expireSeconds) {
            this.data = data;
            // The expiry is fixed at creation. For example, 60 seconds set at 12:00:00 expires
            // after 12:01:00, and the entry is still live at exactly 12:01:00 because isAfter is
            // strict.
            this.expireAt = Instant.now().plusSeconds(expireSeconds);
        }

        // 检查缓存项是否过期
        public boolean isExpired() {
            return Instant.now().isAfter(expireAt);
        }
    }


    public <T> void set(String key, T value, long expireSeconds) {
        // Replaces any existing entry and restarts its expiry. A null value is stored as well, so
        // get cannot tell a cached null from a miss.
        CacheEntry<T> entry = new CacheEntry<>(value, expireSeconds);
        cache.put(key, entry);
    }


    public void set(String key, Object value) {
        set(key, value, Duration.ofDays(3650).getSeconds());
    }


    public <T> T get(String key) {
        CacheEntry<?> entry = cache.get(key);
        if (entry == null) {
            return null; // 未命中
        }
        if (entry.isExpired()) {
            // The two-argument remove deletes only if the key still maps to this expired entry. A
            // fresh value written by another thread in between therefore survives.
            cache.remove(key, entry); // 如果过期，则移除该项
            return null;
        }
        // Unchecked cast: asking for the wrong T fails only when the caller uses the result, with
        // a ClassCastException.
        return (T) entry.data; // 返回缓存的数据
    }

    public void delete(String key) {
        cache.remove(key);
    }

    public void delete(Collection<String> keys) {
        for (String key : keys) {
            cache.remove(key);
        }
    }


    public <T> T get(String key, Supplier<T> supplier) {
        return get(key, supplier, Duration.ofDays(3650).getSeconds());
    }


    // 定义锁对象数组
    private static final int LOCK_COUNT = 2048;
    private final Object[] locks = new Object[LOCK_COUNT];

    // 简单哈希函数映射 key 到锁索引
    private int getLockIndex(String key) {
        // The mask clears the sign bit so negative hash codes still map into 0..2047. For example,
        // hashCode -5 becomes 2147483643, and 2147483643 % 2048 = 2043.
        return (key.hashCode() & Integer.MAX_VALUE) % LOCK_COUNT;
    }


    public <T> T get(final String key, final Supplier<T> supplier, final Long expireSeconds) {
        // 第一轮检查（无锁）
        CacheEntry<?> entry = cache.get(key);
        // Fast path without locking. A live hit never touches the stripe lock.
        if (entry != null && !entry.isExpired()) {
            return (T) entry.data;
        }

        // 竞争后获取锁对象
        final int lockIndex = getLockIndex(key);
        synchronized (locks[lockIndex]) {

            // 第二轮检查（同步块内）
            entry = cache.get(key);
            // The recheck under the lock lets a thread that waited while another loaded the same
            // key see the fresh entry and skip the supplier.
            if (entry != null) {
                if (!entry.isExpired()) {
                    return (T) entry.data;
                }
                cache.remove(key, entry); // 移除过期项
            }

            // 执行数据加载
            try {
                // The supplier runs while holding the stripe lock, so other keys on the same
                // stripe wait for it. A null result is cached and returned like any value.
                // expireSeconds is unboxed here, so null would throw.
                final T result = supplier.get();
                cache.put(key, new CacheEntry<>(result, expireSeconds));
                return result;
            } catch (Exception e) {
                // Nothing is cached on failure, so the next call retries the supplier.
                // RuntimeExceptions from the supplier are wrapped as well.
                throw new RuntimeException("Data loading failed for key: " + key, e);
            }
        }
    }


    // 启动定时清理任务
    private void startCleanupTask() {
        // The sweep holds this cache weakly and cancels itself once the cache is collected.
        WeakReference<LocalCache> ref = new WeakReference<>(this);
        // The task needs its own future in order to cancel itself, but that future exists only
        // after scheduleAtFixedRate returns; the 120-second initial delay leaves time to store it
        // here.
        AtomicReference<ScheduledFuture<?>> sweep = new AtomicReference<>();
        sweep.set(scheduler.scheduleAtFixedRate(() -> {
            LocalCache instance = ref.get();
            if (instance == null) {
                // The lambda holds the cache only weakly, so the cache can be collected. Once it
                // is, cancel(false) stops later runs without interrupting one already in progress.
                sweep.get().cancel(false);
            } else {
                instance.cleanupExpiredEntries();
            }
        }, CLEANUP_INTERVAL_SECONDS, CLEANUP_INTERVAL_SECONDS, TimeUnit.SECONDS));
    }

    // 清理过期的缓存项
    private void cleanupExpiredEntries() {
        // Iterates ConcurrentHashMap's weakly consistent view, so entries written during the sweep
        // may or may not be visited.
        cache.entrySet().removeIf(entry -> entry.getValue().isExpired());
    }


    /**
     * volatile is what makes the double-checked locking below publish a fully built instance to
     * other threads.
     */
    private static volatile LocalCache defaultInstance = null;

    public static LocalCache defaultInstance() {
        if (defaultInstance == null) {
            synchronized (LocalCache.class) {
                if (defaultInstance == null) {
                    defaultInstance = newInstance();
                }
            }
        }
        return defaultInstance;
    }

    // 将缓存内容转换为 Map<String, Object>
    public Map<String, Object> asMap() {
        // Returns a detached HashMap snapshot that can include cached nulls. Expired entries are
        // skipped but not removed.
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, CacheEntry<?>> entry : cache.entrySet()) {
            if (!entry.getValue().isExpired()) {
                map.put(entry.getKey(), entry.getValue().data);
            }
        }
        return map;
    }

}
