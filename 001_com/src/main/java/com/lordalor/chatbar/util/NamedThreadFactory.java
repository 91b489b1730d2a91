/*
 * Creates threads whose names show their pool and sequence number, for use as an executor's
 * ThreadFactory.
 */
package com.lordalor.chatbar.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * 线程工厂类，创建带指定名称的线程
 * </p>
 */
public final class NamedThreadFactory implements ThreadFactory
{
    /** 线程池创建计数器 */
    private static final AtomicInteger poolCount = new AtomicInteger(1);
    /** 线程创建计数器 */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    private final ThreadGroup group;
    private final String namePrefix;

    NamedThreadFactory()
    {
        SecurityManager sm = System.getSecurityManager();
        group = (sm != null) ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // Pool numbers are shared by all factories in the process, while thread numbers count per
        // factory; the first factory's threads are pool-1-thread-1, pool-1-thread-2 and so on.
        namePrefix = "pool-" + poolCount.getAndIncrement() + "-thread-";
    }

    NamedThreadFactory(String poolName)
    {
        SecurityManager sm = System.getSecurityManager();
        group = (sm != null) ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // A poolName of "upload" on the second factory created gives upload-pool-2-thread-1.
        namePrefix = poolName + "-pool-" + poolCount.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable r)
    {
        Thread t = new Thread(group, r, namePrefix + threadCount.getAndIncrement(), 0);
        // Threads are forced to non-daemon and normal priority whatever the creating thread's
        // settings. The stack size of 0 passed above leaves the size to the VM.
        if (t.isDaemon()) t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY) t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }
}
