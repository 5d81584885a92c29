/* Stand-in for the com.twy.mylibrary library (not served): ThreadPoolManager, a shared cached-style pool.
 * Threads are created on demand (long-running polls never starve later tasks), idle ones end after 60 s, and all
 * are daemon threads so they never keep the process or a test JVM alive. */
package com.twy.mylibrary.main;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private final ThreadPoolExecutor threadPoolExecutor;

    private ThreadPoolManager() {
        final AtomicInteger count = new AtomicInteger();
        threadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), r -> {
                    Thread t = new Thread(r, "ThreadPoolManager-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                });
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }
}
