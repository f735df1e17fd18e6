/*
 * Receives a FontResult and handles it according to kind. Kind 0 hands the result to its m3_2
 * payload through z, substituting code -3 for a null result. Any other kind treats the payload as
 * a String key into FontRequestLoader.pendingCallbacks. Under FontRequestLoader.lock it takes the
 * key's receiver list, then passes the same result to each receiver. accept only casts and calls
 * dispatch.
 */
package app.fonts;

import callbacks.Receiver;

import collections.KeyedMap;

import com.google.android.gms.internal.measurement.m3_2;

import java.util.ArrayList;

/**
 * Callback used to deliver font load results.
 */
public final class FontResultCallback implements Receiver {
    public final Object payload;
    public final int kind;

    public FontResultCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public final void dispatch(FontResult result) {
        int kind = this.kind;
        Object obj = this.payload;
        switch (kind) {
            case 0:
                m3_2 listener = (m3_2) obj;
                if (result == null) {
                    result = new FontResult(-3);
                }
                listener.z(result);
                return;
            default:
                ArrayList arrayList;
                synchronized (FontRequestLoader.lock) {
                    KeyedMap pending = FontRequestLoader.pendingCallbacks;
                    arrayList = (ArrayList) pending.getOrDefault((String) obj, null);
                    if (arrayList == null) {
                        return;
                    }
                    // Removing the list while holding the lock means a second dispatch for the
                    // same key finds nothing and returns, so each waiting receiver is called once.
                    pending.remove((String) obj);
                }
                // The receivers are invoked after the synchronized block ends, so their code runs
                // without holding FontRequestLoader.lock.
                for (int i = 0; i < arrayList.size(); i++) {
                    ((Receiver) arrayList.get(i)).accept(result);
                }
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        FontResult result = (FontResult) obj;
        switch (kind) {
            case 0:
                dispatch((FontResult) result);
                return;
            default:
                dispatch((FontResult) result);
                return;
        }
    }
}
