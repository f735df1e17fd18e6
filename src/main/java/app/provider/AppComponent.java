/*
 * Wires a process-wide object graph and turns part of its state into a media entry. getInstance
 * creates one shared instance from the activity's application while holding a class lock. The
 * Application constructor then builds each factory from fields assigned in earlier steps, and
 * wraps several of them in ScopedProvider so each computes its value once. The no-argument
 * constructor fills only the six final fields, with empty builders, lists and request info.
 * createRequest reads the fields back and casts them to media types, so what it returns depends on
 * which constructor populated the object.
 */
package app.provider;

import android.app.Application;
import android.net.Uri;

import com.sybetec.aktuel.MainActivity;

import playback.LiveSettingsBuilder;

import java.util.Collections;
import java.util.List;

import collect.ArrayFrozenList;
import collect.FrozenList;

import media.AdsSettings;
import media.ClipBuilder;
import media.ClipSettings;
import media.DrmBuilder;
import media.DrmSettings;
import media.EntryMetadata;
import media.LiveSettings;
import media.MediaEntry;
import media.PlaybackSource;
import media.RequestInfo;

public final class AppComponent {
    /**
     * Shared instance handed out by getInstance. It is public and static, so code that assigns it
     * directly skips the lock used there.
     */
    public static AppComponent instance;

    public final Object dataProvider;
    public final Object typedHolder;
    public final Object listHolder;
    public final Object providerFactory;
    public final Object serviceProvider;
    public final Object requestProvider;

    /**
     * The fields from here on are set only by the Application constructor. After the no-argument
     * constructor they stay null, which createRequest turns into an empty title, no playback
     * source and empty metadata.
     */
    public Object label;
    public Object contextHolder;
    public ValueProvider configProvider;
    public SessionFactory sessionHolder;
    public ValueProvider resultProvider;
    public ModuleFactory moduleFactory;
    public ProvidedBundleFactory bundleFactory;

    public AppComponent() {
        dataProvider = new ClipBuilder();
        typedHolder = new DrmBuilder(0);
        listHolder = Collections.emptyList();
        providerFactory = ArrayFrozenList.EMPTY;
        serviceProvider = new LiveSettingsBuilder();
        requestProvider = RequestInfo.EMPTY;
    }

    /**
     * Synchronizing on the class object makes the null check and the construction one step, so
     * concurrent first callers get the same instance. Later calls return that instance and ignore
     * the activity they pass.
     */
    public static AppComponent getInstance(MainActivity activity) {
        synchronized (AppComponent.class) {
            if (instance == null) {
                Application app = (Application) activity.getApplicationContext();
                instance = new AppComponent(app);
            }
            return instance;
        }
    }

    /**
     * Builds a media entry from the current fields: clip settings from the clip builder, an
     * optional playback source, fixed live settings, metadata and request info.
     */
    public final MediaEntry createRequest() {
        DrmBuilder holder = (DrmBuilder) this.typedHolder;

        // Guard: licenseUri varsa schemeUuid da olmalı
        com.bumptech.glide.d_2.j(holder.licenseUri == null || holder.schemeUuid != null);

        Uri u = (Uri) this.contextHolder;
        PlaybackSource loader = null;

        // A playback source is built only when a URI is present. DRM settings are added inside it
        // only when the DRM builder has a scheme UUID; otherwise the DRM slot is null.
        if (u != null) {
            loader = new PlaybackSource(
                    u,
                    (String) (Object) this.configProvider,
                    holder.schemeUuid != null ? new DrmSettings(holder) : null,
                    (AdsSettings) (Object) this.resultProvider,
                    (List) this.listHolder,
                    (String) (Object) this.sessionHolder,
                    (FrozenList) this.providerFactory,
                    this.moduleFactory
            );
        }

        EntryMetadata metadata = (EntryMetadata) (Object) this.bundleFactory;
        // A null label becomes an empty string and null metadata becomes EntryMetadata.EMPTY. The
        // live settings use the same constants on every call, whatever the fields hold.
        return new MediaEntry(
                (String) this.label != null ? (String) this.label : "",
                new ClipSettings((ClipBuilder) this.dataProvider),
                loader,
                new LiveSettings(
                        -9223372036854775807L,
                        -9223372036854775807L,
                        -9223372036854775807L,
                        -3.4028235E38F,
                        -3.4028235E38F
                ),
                metadata == null ? EntryMetadata.EMPTY : metadata,
                (RequestInfo) this.requestProvider
        );
    }

    /**
     * Each numbered step reads fields assigned by earlier steps, so the order must be kept. Moving
     * a step above the one that fills its input passes null into the new factory. For example,
     * step 8 needs contextHolder, sessionHolder and configProvider from steps 2, 7 and 3.
     */
    public AppComponent(Application application) {
        this.label = this;

        // 1. Instance null olamaz kontrolü
        if (application == null) {
            throw new NullPointerException("instance cannot be null");
        }

        // 2. Application ile ContextHolder'ı oluştur
        this.contextHolder = new ContextHolder(application);

        // 3. ConfigProvider hiyerarşisi
        this.configProvider = ScopedProvider.of(
                new compat.IndexedFactory(
                        (ContextHolder) this.contextHolder,
                        24
                )
        );

        // 4. DataProvider
        this.dataProvider = ScopedProvider.of(
                internal.SingletonFactory.INSTANCE
        );

        // 5. TypedHolder
        this.typedHolder = new bridge.ComponentRef(this, 25);

        // 6. ListHolder (TypedHolder'ı 20 ile kullanıyor)
        this.listHolder = ScopedProvider.of(
                new wiring.DerivedFactory(
                        this.typedHolder,
                        20
                )
        );

        // 7. SessionHolder
        this.sessionHolder = new SessionFactory((ContextHolder) this.contextHolder);

        // 8. ProviderFactory
        this.providerFactory = new ProviderFactory(
                (ContextHolder) this.contextHolder,
                this.sessionHolder,
                this.configProvider
        );

        // 9. ResultHolder (Statik UiHelper üzerinden)
        this.resultProvider = ScopedProvider.of(
                new registry.HelperFactory(
                        defaults.SharedHelpers.UI_HELPER
                )
        );

        // 10. ModuleFactory
        this.moduleFactory = new ModuleFactory(
                (ContextHolder) this.contextHolder,
                this.configProvider
        );

        // 11. BundleFactory
        this.bundleFactory = new ProvidedBundleFactory(
                this.resultProvider,
                this.moduleFactory,
                this.configProvider
        );

        // 12. ServiceProvider
        this.serviceProvider = new FormLoaderFactory(
                (ContextHolder) this.contextHolder,
                (ValueProvider) this.dataProvider,
                this.configProvider,
                (ValueProvider) this.listHolder,
                (ValueProvider) this.providerFactory,
                this.bundleFactory,
                this.resultProvider
        );

        // 13. RequestProvider
        this.requestProvider = ScopedProvider.of(
                new support.TaggedTriple(
                        this.configProvider,
                        this.serviceProvider,
                        this.listHolder,
                        10
                )
        );
    }
}
