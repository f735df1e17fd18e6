/*
 * Memoizes a factory: the first get() calls the delegate once, and every later get() returns the
 * stored result. of() returns an existing ScopedProvider unchanged, so a provider is never wrapped
 * twice.
 */
package app.provider;

public final class ScopedProvider implements ValueProvider {
    /**
     * A sentinel distinct from every real result, so a null returned by the delegate is still
     * cached rather than recomputed.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ValueProvider delegate;
    public volatile Object instance = UNINITIALIZED;

    public ScopedProvider(ValueFactory delegate) {
        this.delegate = delegate;
    }

    public static ValueProvider of(ValueFactory delegate) {
        if ((Object) delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider(delegate);
    }

    /**
     * Uses double-checked locking: the volatile read skips the lock once a value exists. On a
     * recursive call from the same thread, the reentrant lock lets the inner call store a value.
     * The outer call then throws if its own result differs and keeps it if identical. Clearing the
     * delegate afterwards lets the factory be released.
     */
    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency."
                        );
                    }
                    instance = result;
                    delegate = null;
                }
            }
        }
        return result;
    }
}
