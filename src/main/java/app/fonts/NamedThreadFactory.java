/*
 * Creates threads in one of two modes. The no-argument constructor wraps each runnable in an
 * InListAdapter with the name "fonts-androidx" and counter 10, which this path never changes. The
 * DelayTimer constructor uses the default factory and numbers threads from 0 upward.
 */
package app.fonts;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import scheduling.DelayTimer;

public final class NamedThreadFactory implements ThreadFactory {
    public int counter;

    // Thread name for kind 0, owning timer for kind 1.
    public final Object namePrefix;

    public final int kind;

    public NamedThreadFactory() {
        kind = 0;
        namePrefix = "fonts-androidx";
        counter = 10;
    }

    public NamedThreadFactory(DelayTimer timer) {
        kind = 1;
        namePrefix = timer;

        counter = 0;

    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0:
                return new InListAdapter(runnable, (String) namePrefix, counter);
            default:
                Thread createThread =
                        Executors.defaultThreadFactory().newThread(runnable);
                // The counter is read before it is incremented, so the first thread ends in -0 and
                // the next in -1.
                createThread.setName("WorkManager-WorkTimer-thread-" + counter);
                counter += 1;
                return createThread;
        }
    }
}
