/*
 * A ThreadFactory for executors: each new thread gets the shared prefix plus a number taken from
 * one counter.
 */
package com.elvito.tool.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程命名为 prefix-1, prefix-2 ...，守护线程，不会阻止程序退出
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String prefix;
    /**
     * Starts at 1 and is incremented atomically, so threads created at the same time still get
     * distinct numbers; prefix io gives io-1, then io-2.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, prefix + "-" + threadNumber.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
