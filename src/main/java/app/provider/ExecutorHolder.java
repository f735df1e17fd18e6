/*
 * Carries a HandlerExecutor, exposed only through the plain Executor interface.
 */
package app.provider;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(HandlerExecutor executor) {
        this.executor = executor;
    }
}
