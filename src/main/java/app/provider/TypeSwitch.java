/*
 * One class serves many interfaces, and the kind field chooses the behaviour wherever a method
 * branches on it. Those branches cover entry inspection (28 for compact entries, otherwise wide),
 * condition tests, toString and the collection made by make(). Static helpers turn message data
 * into display models and a session object into SessionConfig. parse fills a SettingsSnapshot from
 * JSON, using the same defaults as UiHelper.defaultSettings. The convenience constructors only
 * select a kind: 4, 28 or 29.
 */
package app.provider;

import android.os.Handler;
import android.text.TextUtils;

import rpc.CompactEntry;
import rpc.EntryInspector;
import rpc.WideEntry;

import com.google.android.gms.internal.ads.yk;
import com.google.android.gms.internal.measurement.n3_2;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypeSwitch implements ValueFactory, settings.SettingsParser, predicate.Condition, reflect.ObjectMaker, EntryInspector {
    public int kind;

    public TypeSwitch(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the shared main-thread Handler after passing it to n3_2.t; the kind is ignored.
     */
    @Override public final Object get() {
        Handler handler = Threads.MAIN_HANDLER;
        n3_2.t(handler);
        return handler;
    }

    /**
     * Reads only max_custom_exception_events, defaulting to 8; the second argument is always 4. An
     * empty object yields (8, 4).
     */
    public static session.SessionConfig parseSessionConfig(JSONObject json) {
        return new session.SessionConfig(json.optInt("max_custom_exception_events", 8), 4);
    }

    /**
     * Starts from the image-only base model and adds a button only when the action data differs
     * from the default instance. Empty strings become null first. Then the text color, the button
     * color and the presence of text are checked, in that order. For example, an action with a
     * button color but no text fails with "Button model must have text". An action whose text
     * lacks a color fails earlier, on the text color.
     */
    public static display.CardModel buildCardModel(message.ContentData baseModel, message.ActionData actionsModel) {
        models.ModelBuilder builder = buildBaseModel(baseModel);

        // Action butonu varsa işle
        if (!actionsModel.equals(message.ActionData.getDefaultInstance())) {
            String bgColor = TextUtils.isEmpty(actionsModel.getButtonColor()) ? null : actionsModel.getButtonColor();
            display.TextModel actionText = null;

            if (actionsModel.hasText()) {
                message.TextData rawText = actionsModel.getText();
                String text = TextUtils.isEmpty(rawText.getValue()) ? null : rawText.getValue();
                String txtColor = TextUtils.isEmpty(rawText.getColor()) ? null : rawText.getColor();

                if (TextUtils.isEmpty(txtColor)) {
                    throw new IllegalArgumentException("Text model must have a color");
                }
                actionText = new display.TextModel(text, txtColor);
            }

            if (TextUtils.isEmpty(bgColor)) {
                throw new IllegalArgumentException("Button model must have a color");
            }
            if (actionText == null) {
                throw new IllegalArgumentException("Button model must have text");
            }

            builder.action = new display.ButtonModel(actionText, bgColor);
        }

        return builder.build();
    }

    /**
     * Metin verisini yerel TextModel modeline çevirir.
     */
    public static display.TextModel buildTextModel(message.TextData protoText) {
        String color = TextUtils.isEmpty(protoText.getColor()) ? null : protoText.getColor();
        String text = TextUtils.isEmpty(protoText.getValue()) ? null : protoText.getValue();

        if (TextUtils.isEmpty(color)) {
            throw new IllegalArgumentException("Text model must have a color");
        }
        return new display.TextModel(text, color);
    }

    /**
     * Base modeli oluşturur (ImageUrl).
     */
    public static models.ModelBuilder buildBaseModel(message.ContentData baseModel) {
        models.ModelBuilder builder = new models.ModelBuilder(13, null);

        if (!TextUtils.isEmpty(baseModel.getImageUrl())) {
            String imageUrl = baseModel.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                builder.imageUrl = imageUrl;
            }
        }

        return builder;
    }

    /**
     * Kind 28 reads the object as a CompactEntry and every other kind as a WideEntry; sizeOf below
     * follows the same split, and a mismatched object throws ClassCastException.
     */
    @Override public final boolean isPresent(Object anyResponse) {
        switch (kind) {
            case 28:
                return ((CompactEntry)anyResponse).isPresent();
            default:
                return ((WideEntry)anyResponse).isPresent();

        }
    }
    @Override public final int sizeOf(Object wrapper) {
        switch (kind){
            case 28:
                CompactEntry p = (CompactEntry) wrapper;
                return p.size();
            default:
                WideEntry w = (WideEntry) wrapper;
                return w.size();
        }
    }

    /**
     * Every field has a default except features: getJSONObject throws JSONException when it is
     * missing. A missing session, by contrast, falls back to an empty object and thus to (8, 4).
     */
    @Override
    public final settings.SettingsSnapshot parse(TypeSwitch transform, JSONObject settingsJson) throws JSONException {
        // 1. Ham verileri parse et
        int settingsVersion = settingsJson.optInt("settings_version", 0);

        int cacheDuration = settingsJson.optInt("cache_duration", 3600);

        double onDemandUploadRateLimit = settingsJson.optDouble(
                "on_demand_upload_rate_per_minute",
                10.0d);

        double onDemandBackoffBase = settingsJson.optDouble(
                "on_demand_backoff_base",
                1.2d);

        int onDemandBackoffStepDurationSeconds =
                settingsJson.optInt("on_demand_backoff_step_duration_seconds", 60);

        session.SessionConfig sessionData = parseSessionConfig(
                settingsJson.has("session") ? settingsJson.getJSONObject("session") : new JSONObject());

        // Feature Flags
        JSONObject features = settingsJson.getJSONObject("features");
        boolean collectReports = features.optBoolean("collect_reports", true);
        boolean collectAnrs = features.optBoolean("collect_anrs", false);
        boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
        crash.FeatureFlags featuresData = new crash.FeatureFlags(collectReports, collectAnrs, collectBuildIds);

        final long expiresAt;
        // Without expires_at, the expiry is now plus cache_duration seconds. Multiplying by 1000L
        // widens to long before the product; for example, the default 3600 gives now + 3,600,000
        // ms.
        if (settingsJson.has("expires_at")) {
            expiresAt = settingsJson.optLong("expires_at");
        } else {
            // Cache süresinden expiration hesapla
            long currentTime = System.currentTimeMillis();
            expiresAt = currentTime + cacheDuration * 1000L;
        }

        // Verileri bir taşıyıcı sınıfta topla
        return new settings.SettingsSnapshot(
                expiresAt, sessionData, featuresData, onDemandUploadRateLimit, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);
    }

    /**
     * Kind 8 reads a toggle flag and 9 unboxes a Boolean. Kind 10 looks up the DEFAULT collection
     * setting in a map, returning false when it is absent. Kind 11 reads a setting directly, and
     * any other kind passes.
     */
    @Override public final boolean test(Object wrapper) {
        switch (kind){
            case 8:
                return ((flags.Toggle)wrapper).enabled;
            case 9:
                return (Boolean) wrapper;
            case 10:
                Map map = (Map) wrapper;
                collection.CollectionSetting dataCollectionSettings1 = (collection.CollectionSetting) map.get(keys.CollectionKeys.DEFAULT);
                return dataCollectionSettings1 != null && dataCollectionSettings1.enabled;
            case 11:
                return ((collection.CollectionSetting)wrapper).enabled;
            default:
                return true;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 27:
                return "service config is unused";
            default:
                return super.toString();
        }
    }

    /**
     * Each call returns a new empty collection. Kinds 21 to 24 pick its type, and any other kind
     * gets an OrderedTreeMap built with true.
     */
    @Override public final Object make() {
        switch (kind) {
            case 21:
                return new TreeSet<>();
            case 22:
                return new ArrayDeque<>();
            case 23:
                return new ConcurrentSkipListMap<>();
            case 24:
                return new TreeMap<>();
            default:
                return new reflect.OrderedTreeMap(true);
        }
    }

    /**
     * The argument is ignored and only kind 4 is kept; the two constructors below likewise set
     * kinds 28 and 29.
     */
    public TypeSwitch(Object o) {
        this(4);
    }

    public TypeSwitch(yk value) {
        this(28);
    }

    public TypeSwitch(RequestParameters parameters) {
        this(29);
    }
}
