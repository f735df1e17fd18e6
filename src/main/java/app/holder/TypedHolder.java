/*
 * Acts as a single adapter that fills many unrelated callback and provider roles: the int kind and
 * the Object value are its only state, and each interface method casts value to the type its role
 * needs. A holder must therefore be built with the constructor and kind that match the methods
 * later called on it, or the casts fail with ClassCastException. The larger paths are a small
 * builder pool, a stream-to-file copier using a pooled buffer, and a navigation-drawer handler
 * that starts activities and runs a full purchase flow through the billing client. Other paths
 * cover crash reporting, a retry-or-replace continuation for app set ID tasks, a one-way Binder
 * call, and an encoder writer. Only toString reads kind back, to choose its format.
 */
package app.holder;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.widget.e2_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.sybetec.aktuel.CatalogFragment;
import com.sybetec.aktuel.City;
import com.sybetec.aktuel.CityListCallback;
import com.sybetec.aktuel.Country;
import com.sybetec.aktuel.DiscoverFragment;
import com.sybetec.aktuel.DiscoverFragment2;
import com.sybetec.aktuel.MainActivity;
import com.sybetec.aktuel.Pharmacy;
import com.sybetec.aktuel.R;
import com.sybetec.aktuel.ToDoList;
import com.google.android.gms.internal.ads.c9_2;
import com.google.android.gms.internal.ads.cz0;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.t2_2;
import com.google.android.gms.internal.play_billing.w1_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;

import i8.a2_2;
import i8.h1_2;
import i8.t3_2;
import i8.x3_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The implemented interfaces only share one object; no method checks kind before casting value, so
 * the caller's choice of constructor is the only guard that value has the runtime type each method
 * expects.
 */
public class TypedHolder implements e2_2, androidx.appcompat.widget.g1_2, n0.g_2, o1.d_2, o0.u_2, q3.c_2, q3.b0_2, k3.c_2, com.bumptech.glide.load.data.g_2, com.bumptech.glide.manager.n_2, CityListCallback, r6.k_2, cz0, com.google.android.gms.common.api.internal.j_2, Continuation, e8.d0_2, x3_2, t8.a_2, k.m_2, fb.s_2, md.f_2 {

    /**
     * Set by every constructor and read only by toString; it is public, so reassigning it later
     * changes toString output but not the type actually stored in value.
     */
    public int kind;
    /**
     * The payload for the role this holder plays, such as a Queue for the builder pool, a
     * ContentInfo for kind 4, or the MainActivity for the list and menu callbacks; methods read it
     * on every call rather than caching it.
     */
    public Object value;

    /**
     * Kind 15 and kind 29 both leave value null, 15 by returning early and 29 by assigning null
     * explicitly; kind 7 and every other kind get a fresh ArrayDeque. For example, kind 3 and kind
     * 7 both yield an empty deque, which obtainBuilder and recycleBuilder rely on, while a holder
     * built with kind 29 would fail there.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        if (kind != 7) {
            if (kind != 15) {
                if (kind != 29) {
                    this.value = new ArrayDeque<>();
                    return;
                }
                this.value = null;
                return;
            }
            // kind 15 leaves the value unset
            return;
        }
        // Kind 7 ends in the same state as the default branch, an empty deque usable as the
        // builder pool.
        this.value = new ArrayDeque<>();
    }

    /**
     * The getClass() call throws NullPointerException on a null argument before anything is
     * stored, so a kind-4 holder built here always wraps a real ContentInfo for d, p, s, v and
     * toString.
     */
    public TypedHolder(ContentInfo contentInfo) {
        this.kind = 4;
        contentInfo.getClass();
        this.value = contentInfo;
    }

    /**
     * Delegates to the generic constructor with kind 14, so the following assignment writes the
     * same kind again and leaves the state unchanged.
     */
    public TypedHolder(f5.i_2 target) {
        this(target, 14);
        this.kind = 14;
    }

    /**
     * Same pattern as the f5.i_2 constructor, storing the toggle group with kind 22.
     */
    public TypedHolder(MaterialButtonToggleGroup toggleGroup) {
        this(toggleGroup, 22);
        this.kind = 22;
    }

    /**
     * Stores the provider with kind 3 without a null check, so a null provider is kept as is.
     */
    public TypedHolder(e8.a0_2 provider) {
        this.kind = 3;
        this.value = provider;
    }

    /**
     * Kind 20 holders keep the a2_2 service that isLoggingEnabled reads its d and k fields from.
     */
    public TypedHolder(a2_2 service) {
        this.kind = 20;
        this.value = service;
    }

    /**
     * Used by the other wrapping constructors and by callers that choose the kind directly; no
     * check ties obj's type to kind.
     */
    public TypedHolder(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not,
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // rethrowUnchecked(th), and the method never actually returns.
        throw (T) thrown;
    }

    /**
     * Reuses a pooled builder when the queue has one and otherwise allocates a new one, so callers
     * always get a non-null builder. The queue must be the deque set by the int constructor.
     */
    public final o3.b_2 obtainBuilder() {
        Queue queue = (Queue) this.value;
        // Locks on the queue itself, the same monitor recycleBuilder uses, so a poll never
        // interleaves with the size check and offer there.
        synchronized (queue) {
            o3.b_2 builder = (o3.b_2) ((Queue) this.value).poll();
            if (builder != null) {
                return builder;
            }
            return new o3.b_2();
        }
    }

    /**
     * Caps the pool at ten retained builders. With nine queued, a returned builder is offered and
     * the size becomes ten; with ten queued, the next returned builder is dropped and left to the
     * garbage collector.
     */
    public final void recycleBuilder(o3.b_2 builder) {
        Queue queue = (Queue) this.value;
        synchronized (queue) {
            if (((Queue) this.value).size() < 10) {
                ((Queue) this.value).offer(builder);
            }
        }
    }

    /**
     * Serialises crash handling on the sa.k_2 handler's monitor, so two threads crashing together
     * are processed one after the other. The work runs as an sa.h_2 task submitted to handler.d,
     * and sa.x_2.a(task) waits on it; every failure, including timeout, is only logged, so nothing
     * is rethrown to the crashing thread.
     */
    public final void handleUncaughtException(f2.k_2 provider, Thread thread, Throwable error) {
        sa.k_2 handler = (sa.k_2) this.value;
        synchronized (handler) {
            String message = "Handling uncaught exception \"" + error + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            // The timestamp is taken before the task is queued, so it records when handling began
            // rather than when the queued work runs.
            long timestamp = System.currentTimeMillis();
            Task task = handler.d.n(new sa.h_2(handler, timestamp, error, thread, provider));
            try {
                sa.x_2.a(task);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Returns true only when the service's d string is empty (null also counts as empty for
     * TextUtils.isEmpty) and its logger's tag is loggable at level 3, Log.DEBUG; a non-empty d
     * returns false without consulting the logger.
     */
    public final boolean isLoggingEnabled() {
        if (TextUtils.isEmpty(((a2_2) this.value).d)) {
            h1_2 logger = ((a2_2) this.value).k;
            a2_2.k(logger);
            if (Log.isLoggable(logger.L(), 3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty on purpose for this role; the call has no effect.
     */
    public void e(int i) {
    }

    /**
     * Builds a new e8.q_2 on every call from the e8.f0_2 provider's result, which must be an
     * Application or the cast fails.
     */
    @Override
    public final Object a() {
        e8.f0_2 provider = (e8.f0_2) this.value;
        return new e8.q_2((Application) provider.a());
    }

    /**
     * Declares ByteBuffer as the data type this role handles, matching what l and m return.
     */
    @Override
    public final Class b() {
        return ByteBuffer.class;
    }

    @Override
    public final void c() {
    }

    /**
     * Valid only for kind-4 holders, as are p, s and v; each delegates straight to the wrapped
     * ContentInfo.
     */
    @Override
    public final ClipData d() {
        return ((ContentInfo) this.value).getClip();
    }

    /**
     * Moves one page back: the target index is read from the ViewPager2 passed in, but the move is
     * applied to delegate.h, and only when its t flag is set. For example, current item 3 asks for
     * item 2. The method returns true even when t is false and nothing moves.
     */
    @Override
    public final boolean f(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        d2.l_2 delegate = (d2.l_2) this.value;
        int item = viewPager2.getCurrentItem() - 1;
        ViewPager2 target = delegate.h;
        if (target.t) {
            target.b(item);
        }
        return true;
    }

    /**
     * Copies the whole input stream into the file and returns true only if every write and the
     * close succeed. An IOException is logged at debug level and yields false. The input stream is
     * never closed here; closing it stays with the caller.
     */
    @Override
    public final boolean g(Object obj, File file, k3.m_2 options) {
        boolean success = false;
        InputStream inputStream = (InputStream) obj;
        n3.h_2 arrayPool = (n3.h_2) this.value;
        // Borrows a 65536-byte array from the n3.h_2 pool; the finally block must hand it back
        // through h on every path, or the pool would lose it.
        byte[] buffer = (byte[]) arrayPool.d(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 only at the end of the stream; any other count is written out as
                // is, so a short read just writes fewer bytes.
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try makes a failure while flushing the last bytes count as a
            // failed copy, leaving success false.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // outputStream stays null when the FileOutputStream constructor throws, for example
            // when the file cannot be opened, so there is nothing to close. After a normal close,
            // this second close has no further effect.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Runs on success and failure alike, so the borrowed buffer always goes back to the
            // pool.
            arrayPool.h(buffer);
        }
        return success;
    }

    @Override
    public final void h(String name, Bundle bundle) {
        if (TextUtils.isEmpty(name)) {
            a2_2 service = ((t3_2) this.value).n;
            if (service != null) {
                h1_2 logger = service.k;
                a2_2.k(logger);
                logger.i.b("_err", "AppId not known when logging event");
                return;
            }
            return;
        }
        ((t3_2) this.value).g().H(new k.g_2(this, name, bundle));
    }

    @Override
    public final q3.a0_2 i(q3.g0_2 factory) {
        return new q3.o_2((Resources) this.value, factory.c(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public final aa.j_2 j_5() {
        k7.b_2 adapter = (k7.b_2) this.value;
        return (aa.j_2) adapter.T3(adapter.e, null, "BANNER", null, null).c.a();
    }

    @Override
    public final void k(wd.i_2 listener) {
        d9.f_2.o("Subscribing to analytics events.");
        fc.b_2 connector = (fc.b_2) this.value;
        connector.c = connector.a.a("fiam", new l9.f_2(listener, 6));
    }

    @Override
    public final Object l() {
        ByteBuffer byteBuffer = (ByteBuffer) this.value;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    @Override
    public final Object m(byte[] bytes) {
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public final void onSuccess(String str, ArrayList arrayList) {
        DiscoverFragment discoverFragment = (DiscoverFragment) ((MainActivity) this.value).fragmentManager.B("android:switcher:2131362800:1");
        CatalogFragment catalogFragment = (CatalogFragment) ((MainActivity) this.value).fragmentManager.B("android:switcher:2131362800:2");
        DiscoverFragment2 discoverFragment2 = (DiscoverFragment2) ((MainActivity) this.value).fragmentManager.B("android:switcher:2131362800:3");
        if (discoverFragment != null) {
            discoverFragment.selectedCities = arrayList;
            discoverFragment.parseResponse(str);
        }
        if (catalogFragment != null) {
            catalogFragment.selectedCities = arrayList;
            catalogFragment.parseCatalog(str);
        }
        if (discoverFragment2 != null) {
            discoverFragment2.selectedCities = arrayList;
            discoverFragment2.parseCampaigns(str);
        }
        ((MainActivity) this.value).lastUpdateTime = System.currentTimeMillis();
        ((MainActivity) this.value).editor.putBoolean("dataChange", false).apply();
    }

    @Override
    public final r6.l_2 o() {
        r6.f_2 factory = new r6.z_2();
        r6.s0_2 listener = (r6.s0_2) this.value;
        if (listener != null) {
            factory.h(listener);
        }
        return factory;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final int p() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public final void q() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final boolean r(k.o_2 menu, MenuItem menuItem) {
        f9.c_2 listener = ((NavigationView) this.value).l;
        boolean handled = false;
        if (listener != null) {
            // The cast assumes the registered listener is the MainActivity; any other listener
            // type throws ClassCastException here.
            MainActivity mainActivity = (MainActivity) listener;
            mainActivity.getClass();
            int itemId = menuItem.getItemId();
            MainActivity mainActivity2 = mainActivity.context;
            if (itemId == R.ViewIds.navShoppingList) {
                mainActivity.startActivity(new Intent(mainActivity2, (Class<?>) ToDoList.class));
                mainActivity2.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            // Purchase path: with billing connected and a loaded product list, a billing flow
            // starts for each product whose id c equals productId. The loop does not stop at the
            // first match, so duplicates would each launch. A null list shows the app_s32 toast;
            // no billing connection shows purchase_s2.
            if (itemId == R.ViewIds.navRemoveAd) {
                if (mainActivity.billingConnected) {
                    List list = mainActivity.productDetailsList;
                    if (list != null) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            f3.l_2 productDetails = (f3.l_2) it.next();
                            if (productDetails.c.equals(mainActivity.productId)) {
                                // The builder collects the product details in d and, when a() is
                                // non-null, that object's offer token a in e_3; the two checks
                                // below throw NullPointerException if either is still null, so
                                // nothing is launched without both.
                                m3_2 paramsBuilder = new m3_2((Object) null);
                                paramsBuilder.d = productDetails;
                                if (productDetails.a() != null) {
                                    productDetails.a().getClass();
                                    paramsBuilder.e_3 = productDetails.a().a;
                                }
                                if (((f3.l_2) paramsBuilder.d) == null) {
                                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                                }
                                if (((String) paramsBuilder.e_3) == null) {
                                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                                }
                                f3.e_2 productParams = new f3.e_2(paramsBuilder);
                                // Only one product goes into the list here, so the empty check and
                                // the loop below just confirm that single entry is non-null.
                                w9.w0_2 paramsList = w9.e0_2.A(productParams);
                                ArrayList arrayList = new ArrayList(paramsList);
                                if (arrayList.isEmpty()) {
                                    throw new IllegalArgumentException("Details of the products must be provided.");
                                }
                                f3.e_2 firstParams = (f3.e_2) arrayList.get(0);
                                // Each later entry must match the first entry's product type d
                                // unless it is "play_pass_subs", and null entries are rejected;
                                // the first entry is the reference and is never compared with
                                // itself.
                                for (int i = 0; i < arrayList.size(); i++) {
                                    f3.e_2 params = (f3.e_2) arrayList.get(i);
                                    if (params == null) {
                                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                                    }
                                    if (i != 0) {
                                        f3.l_2 details = params.a;
                                        if (!details.d.equals(firstParams.a.d) && !details.d.equals("play_pass_subs")) {
                                            throw new IllegalArgumentException("All products should have same ProductType.");
                                        }
                                    }
                                }
                                // All entries must share the first entry's "packageName" unless
                                // either side is "play_pass_subs"; the first entry is compared
                                // with itself and always passes.
                                String packageName = firstParams.a.b.optString("packageName");
                                Iterator it2 = arrayList.iterator();
                                while (it2.hasNext()) {
                                    f3.e_2 other = (f3.e_2) it2.next();
                                    if (!firstParams.a.d.equals("play_pass_subs") && !other.a.d.equals("play_pass_subs") && !packageName.equals(other.a.b.optString("packageName"))) {
                                        throw new IllegalArgumentException("All products must have the same package name.");
                                    }
                                }
                                // The flow parameters take c from whether the first product has a
                                // non-empty "packageName"; account id a and profile id b start
                                // null.
                                f3.g_2 flowParams = new f3.g_2(0);
                                flowParams.c = !((f3.e_2) arrayList.get(0)).a.b.optString("packageName").isEmpty();
                                flowParams.a = null;
                                flowParams.b = null;
                                boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                                boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                                if (hasOldPurchase && hasExternalTransaction) {
                                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                }
                                androidx.activity.result.i_2 updateParams = new androidx.activity.result.i_2((a3.c_2) null);
                                updateParams.f = null;
                                updateParams.d = 0;
                                updateParams.e = 0;
                                updateParams.g = null;
                                flowParams.e = updateParams;
                                flowParams.g = new ArrayList();
                                flowParams.d = false;
                                flowParams.f = t2_2.u(arrayList);
                                // Starts at 1 and drops to 0 only when there is no account or
                                // profile id, no update data, and both c and d are false. For
                                // example, a product with a package name sets c, so extraParams
                                // stays 1 and the client must support extra params (k).
                                int extraParams = 1;
                                f3.c_2 billingClient = mainActivity.billingClient;
                                Handler handler = billingClient.c;
                                m3_2 logger;
                                f3.h_2 result;
                                w1_2 logEntry;
                                // Checks run in a fixed order: client ready (a()), subscription
                                // support (i) for "subs", extra-params support (k), multi-item
                                // support (o), product-details support (p); the first unsupported
                                // one picks the result and log code (2, 9, 18, 19 or 20) that the
                                // shared tail below logs and posts.
                                if (!billingClient.a()) {
                                    logger = billingClient.f;
                                    result = f3.t.j;
                                    logEntry = com.bumptech.glide.c_2.c0(2, 2, result);
                                } else {
                                    ArrayList arrayList2 = new ArrayList();
                                    arrayList2.addAll((ArrayList) flowParams.g);
                                    t2_2 productParamsList = (t2_2) flowParams.f;
                                    Iterator it3 = arrayList2.iterator();
                                    a3.c_2.v(it3.hasNext() ? it3.next() : null);
                                    Iterator it4 = productParamsList.iterator();
                                    // The first entry of the product list supplies the id and type
                                    // used for the whole request; the list is never empty here
                                    // because it was built from a checked non-empty list.
                                    f3.e_2 selected = (f3.e_2) (it4.hasNext() ? it4.next() : null);
                                    f3.l_2 selectedDetails = selected.a;
                                    String productId = selectedDetails.c;
                                    String productType = selectedDetails.d;
                                    if (productType.equals("subs") && !billingClient.i) {
                                        p_2.e("BillingClient", "Current client doesn't support subscriptions.");
                                        logger = billingClient.f;
                                        result = f3.t.l;
                                        logEntry = com.bumptech.glide.c_2.c0(9, 2, result);
                                    } else {
                                        if (flowParams.a == null && flowParams.b == null) {
                                            androidx.activity.result.i_2 currentUpdate = (androidx.activity.result.i_2) flowParams.e;
                                            if ((String) currentUpdate.g == null && currentUpdate.i() == 0 && ((androidx.activity.result.i_2) flowParams.e).l() == 0 && !flowParams.c && !flowParams.d) {
                                                extraParams = 0;
                                            }
                                        }
                                        if (extraParams != 0 && !billingClient.k) {
                                            p_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                            logger = billingClient.f;
                                            result = f3.t.f;
                                            logEntry = com.bumptech.glide.c_2.c0(18, 2, result);
                                        } else if (arrayList2.size() <= 1 || billingClient.o) {
                                            if (!productParamsList.isEmpty() && !billingClient.p) {
                                                p_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                                logger = billingClient.f;
                                                result = f3.t.o;
                                                logEntry = com.bumptech.glide.c_2.c0(20, 2, result);
                                            } else {
                                                int errorCode;
                                                // Breaking out of this labelled block means failure
                                                // with errorCode and result set. Successful sends
                                                // and error responses instead use continue, which
                                                // moves on to the next product in the outer while
                                                // loop and skips the shared logging tail.
                                                launch:
                                                {
                                                    Callable callable;
                                                    // A client with k set builds a parameter bundle and
                                                    // an x_2 call with a chosen API version; otherwise
                                                    // the simpler w_2 call with 3 is used and the bundle
                                                    // is skipped.
                                                    if (billingClient.k) {
                                                        boolean pendingPurchases = billingClient.l;
                                                        boolean alternativeBilling = billingClient.s;
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("playBillingLibraryVersion", billingClient.b);
                                                        // l() takes precedence over i() when both are
                                                        // non-zero, and the "prorationMode" key is left out
                                                        // when both are zero, as they are for the zeroed
                                                        // update parameters set up above.
                                                        if (((androidx.activity.result.i_2) flowParams.e).l() != 0) {
                                                            bundle.putInt("prorationMode", ((androidx.activity.result.i_2) flowParams.e).l());
                                                        } else if (((androidx.activity.result.i_2) flowParams.e).i() != 0) {
                                                            bundle.putInt("prorationMode", ((androidx.activity.result.i_2) flowParams.e).i());
                                                        }
                                                        if (!TextUtils.isEmpty(flowParams.a)) {
                                                            bundle.putString("accountId", flowParams.a);
                                                        }
                                                        if (!TextUtils.isEmpty(flowParams.b)) {
                                                            bundle.putString("obfuscatedProfileId", flowParams.b);
                                                        }
                                                        if (flowParams.d) {
                                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                                        }
                                                        if (!TextUtils.isEmpty((String) ((androidx.activity.result.i_2) flowParams.e).f)) {
                                                            bundle.putString("oldSkuPurchaseToken", (String) ((androidx.activity.result.i_2) flowParams.e).f);
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("oldSkuPurchaseId", null);
                                                        }
                                                        if (!TextUtils.isEmpty((String) ((androidx.activity.result.i_2) flowParams.e).g)) {
                                                            bundle.putString("originalExternalTransactionId", (String) ((androidx.activity.result.i_2) flowParams.e).g);
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("paymentsPurchaseParams", null);
                                                        }
                                                        // The bundle carries the client's own
                                                        // pending-purchase (l) and alternative-billing (s)
                                                        // flags, added only when true.
                                                        if (pendingPurchases) {
                                                            bundle.putBoolean("enablePendingPurchases", true);
                                                        }
                                                        if (alternativeBilling) {
                                                            bundle.putBoolean("enableAlternativeBilling", true);
                                                        }
                                                        if (!arrayList2.isEmpty()) {
                                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                            new ArrayList<>();
                                                            new ArrayList<>();
                                                            new ArrayList<>();
                                                            new ArrayList<>();
                                                            Iterator it5 = arrayList2.iterator();
                                                            if (it5.hasNext()) {
                                                                a3.c_2.v(it5.next());
                                                                throw null;
                                                            }
                                                            if (!skuDetailsTokens.isEmpty()) {
                                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                            }
                                                            if (arrayList2.size() > 1) {
                                                                ArrayList<String> additionalSkus = new ArrayList<>(arrayList2.size() - 1);
                                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(arrayList2.size() - 1);
                                                                if (1 < arrayList2.size()) {
                                                                    a3.c_2.v(arrayList2.get(1));
                                                                    throw null;
                                                                }
                                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                            }
                                                        } else {
                                                            // Builds parallel lists from the product entries.
                                                            // Every entry adds its offer token b, so that list
                                                            // has one item per product; details tokens f_3 and
                                                            // doc ids g are added only when non-empty; entries
                                                            // after the first go to the additional lists. For
                                                            // example, one product gives one offer token and no
                                                            // additional SKUs, so those two keys are omitted.
                                                            ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                                            ArrayList<String> detailsTokens = new ArrayList<>();
                                                            ArrayList<String> offerTokens = new ArrayList<>();
                                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                                            for (int index = 0; index < productParamsList.size(); index++) {
                                                                f3.e_2 entry = (f3.e_2) productParamsList.get(index);
                                                                f3.l_2 entryDetails = entry.a;
                                                                if (!entryDetails.f_3.isEmpty()) {
                                                                    detailsTokens.add(entryDetails.f_3);
                                                                }
                                                                offerTokens.add(entry.b);
                                                                String docId = entryDetails.g;
                                                                if (!TextUtils.isEmpty(docId)) {
                                                                    serializedDocIds.add(docId);
                                                                }
                                                                if (index > 0) {
                                                                    additionalSkus.add(((f3.e_2) productParamsList.get(index)).a.c);
                                                                    additionalSkuTypes.add(((f3.e_2) productParamsList.get(index)).a.d);
                                                                }
                                                            }
                                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                                            if (!detailsTokens.isEmpty()) {
                                                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                            }
                                                            if (!serializedDocIds.isEmpty()) {
                                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                            }
                                                            if (!additionalSkus.isEmpty()) {
                                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                            }
                                                        }
                                                        // The offer-token list is always present in this
                                                        // branch, so a client without m fails here with code
                                                        // 21 and the f3.t.n result.
                                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                                                            logger = billingClient.f;
                                                            result = f3.t.n;
                                                            errorCode = 21;
                                                            break launch;
                                                        }
                                                        boolean hasPackageName;
                                                        // The package name goes into the bundle only when
                                                        // present, and hasPackageName then enables API
                                                        // version 15 below.
                                                        if (!TextUtils.isEmpty(selectedDetails.b.optString("packageName"))) {
                                                            bundle.putString("skuPackageName", selectedDetails.b.optString("packageName"));
                                                            hasPackageName = true;
                                                        } else {
                                                            hasPackageName = false;
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("accountName", null);
                                                        }
                                                        // When the activity was started with a
                                                        // "PROXY_PACKAGE" extra, that package name and its
                                                        // version name are forwarded; a package that is not
                                                        // installed is reported as "package not found"
                                                        // instead of failing the flow.
                                                        Intent activityIntent = mainActivity.getIntent();
                                                        if (activityIntent == null) {
                                                            p_2.e("BillingClient", "Activity's intent is null.");
                                                        } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                                            String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                                            bundle.putString("proxyPackage", proxyPackage);
                                                            try {
                                                                bundle.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                            } catch (PackageManager.NameNotFoundException e) {
                                                                bundle.putString("proxyPackageVersion", "package not found");
                                                            }
                                                        }
                                                        // Picks the first match in order: 17 when the client
                                                        // supports product details (p) and there are
                                                        // products, 15 when it supports n and a package name
                                                        // was found, 9 when l is set, otherwise 6. For
                                                        // example, p true with one product gives 17.
                                                        int apiVersion = billingClient.p && !productParamsList.isEmpty() ? 17 : billingClient.n && hasPackageName ? 15 : billingClient.l ? 9 : 6;
                                                        callable = new f3.x_2(billingClient, apiVersion, productId, productType, flowParams, bundle);
                                                    } else {
                                                        callable = new f3.w_2(billingClient, productId, productType, 3);
                                                    }
                                                    // The call runs through the client's e executor with
                                                    // a 5000 ms timeout, and the wait below allows
                                                    // another 5000 ms before a TimeoutException.
                                                    Future future = billingClient.e(callable, 5000L, null, handler);
                                                    try {
                                                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                        // Response code 0 starts ProxyBillingActivity with
                                                        // the returned BUY_INTENT. Any other code is logged,
                                                        // recorded under log code 3 and posted to the
                                                        // handler; both outcomes continue to the next
                                                        // product.
                                                        int responseCode = p_2.a(response, "BillingClient");
                                                        String debugMessage = p_2.c(response, "BillingClient");
                                                        if (responseCode != 0) {
                                                            p_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                            f3.h_2 resultBuilder = f3.h_2.b();
                                                            resultBuilder.b = responseCode;
                                                            resultBuilder.c = debugMessage;
                                                            f3.h_2 errorResult = resultBuilder.a();
                                                            billingClient.f.G(com.bumptech.glide.c_2.c0(3, 2, errorResult));
                                                            // Thread.interrupted() also clears the interrupt
                                                            // flag; the result is posted to the handler only
                                                            // when the thread was not interrupted.
                                                            if (!Thread.interrupted()) {
                                                                handler.post(new androidx.appcompat.widget.j_2(billingClient, errorResult, 15));
                                                            }
                                                            continue;
                                                        }
                                                        Intent intent = new Intent(mainActivity, (Class<?>) ProxyBillingActivity.class);
                                                        intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                        mainActivity.startActivity(intent);
                                                        continue;
                                                    } catch (CancellationException | TimeoutException e) {
                                                        p_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                                        logger = billingClient.f;
                                                        result = f3.t.k;
                                                        errorCode = 4;
                                                    } catch (Exception e) {
                                                        p_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                                        logger = billingClient.f;
                                                        result = f3.t.j;
                                                        errorCode = 5;
                                                    }
                                                }
                                                logEntry = com.bumptech.glide.c_2.c0(errorCode, 2, result);
                                            }
                                        } else {
                                            p_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                            logger = billingClient.f;
                                            result = f3.t.m;
                                            logEntry = com.bumptech.glide.c_2.c0(19, 2, result);
                                        }
                                    }
                                }
                                // Shared tail for every failure path: it records the chosen log
                                // entry and posts the result to the client's handler, unless the
                                // thread was interrupted, in which case the interrupt flag is
                                // cleared and nothing is posted.
                                logger.G(logEntry);
                                if (!Thread.interrupted()) {
                                    handler.post(new androidx.appcompat.widget.j_2(billingClient, result, 15));
                                }
                            }
                        }
                    } else {
                        Toast.makeText(mainActivity2, mainActivity.getString(R.string.app_s32), 0).show();
                    }
                } else {
                    Toast.makeText(mainActivity2, mainActivity.getString(R.string.purchase_s2), 0).show();
                }
            }
            // Opens the City screen with "cityChange" set to true; the other screens open without
            // extras, all with the same fade transition.
            if (itemId == R.ViewIds.navChangeRegion) {
                Intent intent2 = new Intent(mainActivity2, (Class<?>) City.class);
                intent2.putExtra("cityChange", true);
                mainActivity.startActivity(intent2);
                mainActivity2.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            if (itemId == R.ViewIds.navChangeCountry) {
                mainActivity.startActivity(new Intent(mainActivity2, (Class<?>) Country.class));
                mainActivity2.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            if (itemId == R.ViewIds.navPharmacy) {
                mainActivity.startActivity(new Intent(mainActivity2, (Class<?>) Pharmacy.class));
                mainActivity2.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            // Shares a store link built from this app's package name through a chooser; if no
            // activity can handle it, the app_s32 toast is shown.
            if (itemId == R.ViewIds.navShare) {
                try {
                    Intent intent3 = new Intent("android.intent.action.SEND");
                    intent3.setType("text/plain");
                    intent3.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + mainActivity2.getPackageName());
                    mainActivity.startActivity(Intent.createChooser(intent3, mainActivity.getString(R.string.app_s10)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mainActivity2, mainActivity.getString(R.string.app_s32), 0).show();
                }
            }
            // Opens the store page directly; the "vote" preference is cleared only after
            // startActivity returns, so an invalid URL or a missing handler leaves it set and
            // shows the app_s32 toast.
            if (itemId == R.ViewIds.navVote) {
                try {
                    if (URLUtil.isValidUrl("https://play.google.com/store/apps/details?id=" + mainActivity2.getPackageName())) {
                        Intent intent4 = new Intent("android.intent.action.VIEW");
                        intent4.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity2.getPackageName()));
                        mainActivity2.startActivity(intent4);
                        mainActivity.editor.putBoolean("vote", false).apply();
                    } else {
                        Toast.makeText(mainActivity2, mainActivity.getString(R.string.app_s32), 0).show();
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mainActivity2, mainActivity.getString(R.string.app_s32), 0).show();
                }
            }
            // Runs for every click once a listener exists, including ids none of the branches
            // above matched.
            mainActivity.drawer.d();
            handled = true;
        }
        return handled;
    }

    @Override
    public final ContentInfo s() {
        return (ContentInfo) this.value;
    }

    @Override
    public final void t(int resultCode, Object data) {
        cf.p_2.l.t(resultCode, data);
        ((ProfileInstallReceiver) this.value).setResultCode(resultCode);
    }

    @Override
    public final Object then(Task task) {
        Task taskForException;
        a8.i_2 client = (a8.i_2) this.value;
        boolean successful = task.isSuccessful();
        Task task2 = task;
        if (!successful) {
            task2 = task;
            if (!task.isCanceled()) {
                Exception exception = task.getException();
                task2 = task;
                if (exception instanceof q7.d_2) {
                    int statusCode = ((q7.d_2) exception).c.d;
                    if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                        task2 = client.b.getAppSetIdInfo();
                    } else {
                        if (statusCode == 43000) {
                            taskForException = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        } else {
                            task2 = task;
                            if (statusCode != 15) {
                                return task2;
                            }
                            taskForException = Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                        }
                        task2 = taskForException;
                    }
                }
            }
        }
        return task2;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 4:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            case 12:
                return super.toString() + "{fragment=" + ((com.bumptech.glide.manager.u_2) this.value) + "}";
            default:
                return super.toString();
        }
    }

    public void u(int i) {
    }

    @Override
    public final int v() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public final void x(r7.i_2 client, Object obj) {
        try {
            Parcelable request = (r7.n_2) this.value;
            r7.e_2 service = (t7.d_2) client;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj;
            c9_2 proxy = (t7.a_2) service.p();
            Parcel parcelObtain = Parcel.obtain();
            parcelObtain.writeInterfaceToken(proxy.e);
            int unusedMarker = b8.a_2.a;
            if (request == null) {
                parcelObtain.writeInt(0);
            } else {
                parcelObtain.writeInt(1);
                request.writeToParcel(parcelObtain, 0);
            }
            try {
                proxy.d.transact(1, parcelObtain, null, 1);
            } finally {
                parcelObtain.recycle();
            }
            taskCompletionSource.setResult(null);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final void y(k.o_2 menu) {
    }

    /**
     * Builds a new qb.e_2 encoder for each call from the four settings held in qb.d_2, writes obj
     * through g, finishes with i and flushes the underlying writer b. The writer is not closed, so
     * the caller keeps ownership, and IOException propagates to the caller.
     */
    public final void writeTo(Object obj, Writer writer) throws IOException {
        qb.e_2 jsonWriter = new qb.e_2(writer, ((qb.d_2) this.value).a, ((qb.d_2) this.value).b, ((qb.d_2) this.value).c, ((qb.d_2) this.value).d);
        jsonWriter.g(obj);
        jsonWriter.i();
        jsonWriter.b.flush();
    }
}
