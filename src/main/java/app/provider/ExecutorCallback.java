/*
 * Handles a named JSON message, reporting the outcome as a boolean, and supplies an Executor.
 */
package app.provider;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface ExecutorCallback {
    boolean handle(String name, JSONObject json);

    Executor getExecutor();
}
