package com.dalsaria.andes.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes named threads ("andes-thread-N"), daemon or not as built.
 */
public class BasicThreadFactory implements ThreadFactory {

    private final ThreadFactory wrapped = Executors.defaultThreadFactory();
    private final AtomicLong count = new AtomicLong();
    private final String namePrefix;
    private final boolean daemon;

    private BasicThreadFactory(DefaultThreadBuilder builder) {
        this.namePrefix = builder.namePrefix;
        this.daemon = builder.daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = wrapped.newThread(runnable);
        thread.setName(namePrefix + count.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }

    public static class DefaultThreadBuilder {
        private String namePrefix = "andes-thread-";
        private boolean daemon = true;

        public DefaultThreadBuilder namingPrefix(String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }

        public DefaultThreadBuilder daemon(boolean daemon) {
            this.daemon = daemon;
            return this;
        }

        public BasicThreadFactory build() {
            return new BasicThreadFactory(this);
        }
    }
}
