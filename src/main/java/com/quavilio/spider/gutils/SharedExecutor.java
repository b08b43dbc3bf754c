/*
 * Lazily creates one process-wide cached thread pool. Threads are made on demand and reused, and
 * the synchronized getter ensures the pool is created only once.
 */
package com.quavilio.spider.gutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provides access to a shared thread pool executor.
 */
public class SharedExecutor {
    ExecutorService executor = Executors.newCachedThreadPool();

    private static volatile SharedExecutor instance;

    synchronized public static ExecutorService getExecutor() {
        if (instance == null) {
            instance = new SharedExecutor();
        }

        return instance.executor;
    }
}
