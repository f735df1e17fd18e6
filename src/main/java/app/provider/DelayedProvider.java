/*
 * Forwards get() to a delegate assigned after construction; calling get() before that assignment
 * throws IllegalStateException.
 */
package app.provider;

public final class DelayedProvider implements ValueFactory {
    public ValueProvider delegate;

    @Override
    public final Object get() {
        ValueProvider localDelegate = delegate;
        if (localDelegate == null) {
            throw new IllegalStateException();
        }
        return localDelegate.get();
    }
}
