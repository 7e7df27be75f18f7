package com.telbevo.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs screen work, such as the pending watch-time sync, on one background thread in call order.
 */
public final class AsyncRunner {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AsyncRunner() {
    }

    public static <T> Future<T> run(Callable<T> task) {
        return EXECUTOR.submit(task);
    }
}
