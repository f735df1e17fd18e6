/*
 * Each get() joins the application, the session info and the consent settings into a TaggedTriple
 * tagged 11. sessionHolder must be a SessionFactory, because it is cast to call its typed get().
 * Results are not cached, so each call asks all three providers again.
 */
package app.provider;

import android.app.Application;

public final class ProviderFactory implements ValueFactory {
    public final ValueProvider contextProvider;
    public final ValueProvider sessionHolder;
    public final ValueProvider configProvider;

    public ProviderFactory(ValueProvider contextProvider, ValueProvider sessionHolder, ValueProvider configProvider) {
        this.contextProvider = contextProvider;
        this.sessionHolder = sessionHolder;
        this.configProvider = configProvider;
    }

    @Override
    public final support.TaggedTriple get() {
        final Application application = (Application) contextProvider.get();
        final SessionInfo userData = ((SessionFactory) sessionHolder).get();
        final ConsentSettings config = (ConsentSettings) configProvider.get();
        return new support.TaggedTriple(application, userData, config, 11);
    }
}
