/*
 * Each get() combines an executor holder, a fresh module triple and the consent settings into a
 * TaggedTriple tagged 12. moduleFactory is cast to ModuleFactory so its get() can be called
 * directly, and any other ValueProvider passed there fails with ClassCastException. Nothing is
 * cached between calls.
 */
package app.provider;

public final class ProvidedBundleFactory implements ValueFactory {
    public final ValueProvider executorProvider;
    public final ValueProvider moduleFactory;
    public final ValueProvider settingsProvider;

    public ProvidedBundleFactory(ValueProvider executorProvider, ValueProvider moduleFactory, ValueProvider settingsProvider) {
        this.executorProvider = executorProvider;
        this.moduleFactory = moduleFactory;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final support.TaggedTriple get() {
        final ExecutorHolder executorHolder = (ExecutorHolder) executorProvider.get();
        final support.TaggedTriple request = ((ModuleFactory) moduleFactory).get();
        final ConsentSettings settings = (ConsentSettings) settingsProvider.get();
        return new support.TaggedTriple(executorHolder, request, settings, 12);
    }
}
