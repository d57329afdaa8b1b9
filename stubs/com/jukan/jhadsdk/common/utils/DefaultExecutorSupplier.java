// Stand-in for the JH ad SDK's executor supplier: thread pools of daemon threads.
package com.jukan.jhadsdk.common.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultExecutorSupplier {
    private static final DefaultExecutorSupplier INSTANCE = new DefaultExecutorSupplier();
    private final ThreadPoolExecutor background;
    private final ThreadPoolExecutor lightWeight;

    private DefaultExecutorSupplier() {
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        background = pool(threads, "jh-background");
        lightWeight = pool(2, "jh-light");
    }

    private static ThreadPoolExecutor pool(int threads, final String name) {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
        return new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory);
    }

    public static DefaultExecutorSupplier getInstance() {
        return INSTANCE;
    }

    public Executor forBackgroundTasks() {
        return background;
    }

    public Executor forLightWeightBackgroundTasks() {
        return lightWeight;
    }
}
