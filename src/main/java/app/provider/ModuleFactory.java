/*
 * Each get() reads the application and the consent settings from the two providers. It pairs them
 * with the shared main-thread executor in a TaggedTriple tagged 9. Nothing is cached here, and
 * AppComponent does not wrap this factory in ScopedProvider, so every call builds a new triple.
 */
package app.provider;

import android.app.Application;

import com.google.android.gms.internal.measurement.n3_2;

public final class ModuleFactory implements ValueFactory {
    public final ValueProvider applicationProvider;
    public final ValueProvider settingsProvider;

    public ModuleFactory(ValueProvider applicationProvider, ValueProvider settingsProvider) {
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final support.TaggedTriple get() {
        final Application application = (Application) applicationProvider.get();
        final ConsentSettings settings = (ConsentSettings) settingsProvider.get();
        final HandlerExecutor config = Threads.MAIN_EXECUTOR;
        n3_2.t(config);
        return new support.TaggedTriple(application, settings, config, 9);
    }
}
