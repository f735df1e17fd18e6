/*
 * Another multi-interface helper, whose kind field selects behaviour only in test() and make().
 * Several methods give fixed answers: start and record do nothing, getIdentifier returns null, and
 * parse ignores its JSON and returns defaultSettings. The rest check for the main thread, log a
 * failed settings Task, rewrap named components from a registrar, and place a tab indicator
 * between two tabs.
 */
package app.provider;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import rpc.EntryInspector;
import rpc.PlainEntry;

import com.google.android.gms.internal.ads.yk;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class UiHelper implements ValueFactory, Continuation, analytics.EventLogger, clock.TimeSource, settings.SettingsParser, predicate.Condition, predicate.Hook, components.RegistrarProcessor, reflect.ObjectMaker, EntryInspector {
    public int kind;

    /**
     * Uses kind 5; the two-int constructor discards its variant argument.
     */
    public UiHelper() {
        this(5, 0);
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final void start() {
    }

    /**
     * Logs a failed task and always returns null, so a continuation chained on this gets null
     * whether the task succeeded or not.
     */
    @Override
    public final Object then(Task task) {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    @Override public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public final void record(final String name, final long value) {
    }

    @Override
    public final Object get() {
        HandlerExecutor executor = Threads.MAIN_EXECUTOR;
        n3_2.t(executor);
        return executor;
    }

    @Override public final boolean isPresent(Object anyResponse) {
        return ((PlainEntry)anyResponse).isPresent();
    }

    @Override public final int sizeOf(Object wrapper) {
        return ((PlainEntry)wrapper).size();
    }

    /**
     * Logs only when debug level (3) is enabled for the tag; the bundle is never read.
     */
    @Override public final void logEvent(Bundle bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public final settings.SettingsSnapshot parse(TypeSwitch transform, JSONObject json) {
        return defaultSettings(transform);
    }

    /**
     * Kind 8 negates a Boolean. Kind 9 reads active, not enabled, from the DEFAULT map entry and
     * returns false when that entry is absent. Any other kind negates enabled.
     */
    @Override public final boolean test(Object wrapper) {
        switch (kind){
            case 8:
                return !((Boolean)wrapper);
            case 9:
                Map map = (Map) wrapper;
                collection.CollectionSetting dataCollectionSettings1 = (collection.CollectionSetting) map.get(keys.CollectionKeys.DEFAULT);
                return dataCollectionSettings1 != null && dataCollectionSettings1.active;
            default:
                return !((collection.CollectionSetting)wrapper).enabled;
        }
    }

    @Override public final String getIdentifier() {
        return null;
    }

    /**
     * Returns a new list in registrar order. Each named component is rebuilt with the same fields
     * except its factory, which is replaced by a NamedFactory over the original. Unnamed
     * components are added as they are.
     */
    @Override
    public final List processRegistrar(final ComponentRegistrar registrar) {
        final ArrayList<components.ComponentSpec> list = new ArrayList<>();
        for (final components.ComponentSpec component : (List<components.ComponentSpec>) registrar.getComponents()) {
            final String name = component.name;
            components.ComponentSpec result;
            if (name != null) {
                final registry.NamedFactory factory = new registry.NamedFactory(1, name, component);
                result = new components.ComponentSpec(name, component.providedTypes, component.dependencies,
                        component.instantiation, component.type, factory, component.publishedEvents);
            } else {
                result = component;
            }
            list.add(result);
        }
        return list;
    }

    /**
     * Each call returns a new empty collection. Kinds 21 to 23 pick an insertion-ordered or
     * hash-based type, and any other kind gets a LinkedHashMap.
     */
    @Override public final Object make() {
        switch (kind) {
            case 21:
                return new LinkedHashSet<>();
            case 22:
                return new ArrayList<>();
            case 23:
                return new ConcurrentHashMap<>();
            default:
                return new LinkedHashMap<>();
        }
    }

    /**
     * Moves the indicator horizontally between the bounds of the current and target tabs by
     * slideOffset. It keeps the drawable's own top and bottom, so only the indicator's width and
     * position change.
     */
    public void adjustIndicator(TabLayout tabLayout, View view, View targetView, float slideOffset, Drawable basicTabIndicator) {
        RectF start = computeTabBounds(tabLayout, view);
        RectF end = computeTabBounds(tabLayout, targetView);
        final int left = anim.AnimationMath.lerp(slideOffset, (int) start.left, (int) end.left);
        final int top = basicTabIndicator.getBounds().top;
        final int right = anim.AnimationMath.lerp(slideOffset, (int) start.right, (int) end.right);
        final int bottom = basicTabIndicator.getBounds().bottom;
        basicTabIndicator.setBounds(left, top, right, bottom);
    }

    /**
     * A null tab gives an empty rect. When the layout's G flag is false and the tab is a
     * TabItemView, the rect is the content box centered on the tab, widened to at least
     * d_2.t(context, 24). For example, left 100, right 300 and content width 40 (above the
     * minimum) give centerX 200 and half-width 20, so 180 to 220. Top 0, bottom 48 and content
     * height 20 give 14 to 34. Otherwise the tab's full bounds are used.
     */
    public static RectF computeTabBounds(TabLayout tabLayout, View tab) {
        if (tab == null) {
            return new RectF();
        } else if (!tabLayout.G && tab instanceof tabs.TabItemView) {
            final tabs.TabItemView tabView = (tabs.TabItemView) tab;
            final int contentWidth = tabView.getContentWidth();
            final int contentHeight = tabView.getContentHeight();
            final int minWidth = (int) com.bumptech.glide.d_2.t(tabView.getContext(), 24);
            int contentWidth2;
            if (contentWidth < minWidth) {
                contentWidth2 = minWidth;
            } else {
                contentWidth2 = contentWidth;
            }
            final int left = tabView.getLeft();
            final int centerX = (tabView.getRight() + left) / 2;
            final int top = tabView.getTop();
            final int centerY = (tabView.getBottom() + top) / 2;
            contentWidth2 /= 2;
            return new RectF(centerX - contentWidth2, centerY - contentHeight / 2, contentWidth2 + centerX, contentHeight / 2 + centerY);
        } else {
            return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
        }
    }

    /**
     * Builds a snapshot with the same defaults parse uses when keys are absent; the expiry is one
     * hour from now, that is now + 3,600,000 ms.
     */
    public static settings.SettingsSnapshot defaultSettings(TypeSwitch transform) {
        // Varsayılan değerleri tanımla
        int cacheDurationSecond = 60 * 60; // 1 Saat

        // Session Config Varsayılanı
        session.SessionConfig sessionCfg = new session.SessionConfig(8, 4);

        // Features Varsayılanları
        crash.FeatureFlags features = new crash.FeatureFlags(true, false, false);

        // Zaman Hesaplama (Şu an + cache süresi)
        long now = System.currentTimeMillis();
        long expiresAt = now + (cacheDurationSecond * 1000L);

        // Oranlar ve Katsayılar
        double rate = 10.0;
        double backoffBase = 1.2;
        int backoffStep = 60;

        // Modeli döndür
        return new settings.SettingsSnapshot(expiresAt, sessionCfg, features, rate, backoffBase, backoffStep);
    }


    public UiHelper(int kind) {
        this.kind = kind;
    }
    public UiHelper(int kind, int variant) {
        this.kind = kind;
    }
    /**
     * Ignores the argument and uses kind 26; the yk constructor below uses kind 1.
     */
    public UiHelper(Object o) {
        this(26);
    }
    public UiHelper(yk value) {
        this(1);
    }

    public static UiHelper alternateInstance;
    public static UiHelper defaultInstance;
}
