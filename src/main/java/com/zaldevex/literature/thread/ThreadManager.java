/*
 * Process-wide singleton, created eagerly. It runs submitted tasks on a cached thread pool, which
 * starts threads as needed and reuses idle ones.
 */
package com.zaldevex.literature.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background thread pool. */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return instance;
    }

    public void ExecutorServiceThread(Runnable runnable) {
        executor.execute(runnable);
    }
}
