/*
 * Immutable grouping of consent settings, a preference store and a form manager.
 */
package app.provider;

public final class ServiceBundle {
    public final ConsentSettings config;
    public final storage.PreferenceStore store;
    public final FormManager manager;

    public ServiceBundle(ConsentSettings config, storage.PreferenceStore store, FormManager manager) {
        this.config = config;
        this.store = store;
        this.manager = manager;
    }
}
