/*
 * Holds the application, form holder, consent settings, options and a provider for one dialog,
 * plus atomic slots for shared state. dismissDialog tears down what is showing: it dismisses and
 * drops the dialog, clears the holder's current entry, and detaches the lifecycle adapter from the
 * application.
 */
package app.provider;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class DialogController {
    public final Application application;
    public final AtomicBoolean dismissed = new AtomicBoolean();
    public final FormHolder holder;
    public final ConsentSettings config;
    public final FormOptions options;
    public final ValueProvider provider;
    public final AtomicReference firstRef = new AtomicReference();
    public final AtomicReference secondRef = new AtomicReference();
    public EditorActionListener listener;
    public Dialog dialog;
    public final AtomicReference adapterRef = new AtomicReference();

    public DialogController(Application application, FormHolder holder, ConsentSettings config, FormOptions options, ValueProvider provider) {
        this.application = application;
        this.holder = holder;
        this.config = config;
        this.options = options;
        this.provider = provider;
    }

    /**
     * The adapter is taken with getAndSet(null), so it is unregistered at most once even if
     * dismissal runs twice. A second call only clears holder.current again.
     */
    public final void dismissDialog() {
        Dialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
            this.dialog = null;
        }
        this.holder.current = null;
        InListAdapter adapter = (InListAdapter) this.adapterRef.getAndSet(null);
        if (adapter != null) {
            adapter.controller.application.unregisterActivityLifecycleCallbacks(adapter);
        }
    }
}
