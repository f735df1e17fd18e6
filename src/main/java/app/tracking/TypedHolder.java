/*
 * Wraps one object in `target` and exposes it through many callback interfaces, with `kind`
 * recording which object was chosen. Each constructor fixes `kind` and `target`, and each method
 * casts `target` to the one type it expects. A holder therefore works only with the methods that
 * match its target; any other method throws ClassCastException. The methods cover reading a
 * big-endian ByteBuffer, timing and menu-delay callbacks, a billing product query, listener
 * registration on a measurement client, and copying typed values into a map. They share no state
 * other than `target`.
 */
package app.tracking;

import a3.d_2;

import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MenuItem;

import androidx.appcompat.widget.j_2;
import androidx.appcompat.widget.k4_2;
import androidx.appcompat.widget.s1_2;
import androidx.appcompat.widget.s2_2;
import androidx.appcompat.widget.y2_2;
import androidx.recyclerview.widget.y_2;

import b7.e_2;

import c7.b2_2;

import com.sybetec.aktuel.MainActivity;
import com.sybetec.aktuel.ToDoList;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.pz0;
import com.google.android.gms.internal.ads.ud_2;
import com.google.android.gms.internal.ads.ws0;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.play_billing.t2_2;

import d3.f_2;

import e7.x_2;

import app.provider.f0_2;

import f0.n_2;

import f3.p_2;
import f3.w_2;

import i8.a2_2;
import i8.o1_2;
import i8.r2_2;
import i8.x3_2;
import i8.y0_2;
import i8.z1_2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import k.g_2;
import k.i_2;
import k.m_2;
import k.o_2;
import k.q_2;

import k7.h_2;

import n0.k_2;

import q3.a0_2;
import q3.b0_2;
import q3.g0_2;
import q3.k0_2;
import q3.l0_2;

import t2.t;

import w9.e0_2;
import w9.w0_2;

public final class TypedHolder implements s1_2, k4_2, s2_2, m_2, n_2, k_2, q3.c_2, b0_2, k0_2, ws0, pz0, r7.b_2, f0_2, x3_2 {
   /**
    * Set once by every constructor; after construction only i() reads it, where 15 selects the
    * Resources-based loader.
    */
   public final int kind;
   /**
    * Its runtime type depends on the constructor or kind, and every method casts it without
    * checking, so the holder must be built for the methods it will serve.
    */
   public Object target;

   // The kind selects which object this holder wraps.
   public TypedHolder(int kind) {
      this.kind = kind;
      // Mapping: 10 gives a HashMap, 11 an ArrayList, 17 an empty ArrayDeque, 19 null, 21 a b2_2
      // builder, and every other kind a HashMap, so 10 and unknown kinds end up the same.
      if (kind != 10) {
         if (kind != 11) {
            if (kind != 17) {
               if (kind != 19) {
                  if (kind != 21) {
                     this.target = new HashMap();
                  } else {
                     b2_2 requestBuilder = new b2_2();
                     this.target = requestBuilder;
                     // The fixed string is added to the builder's list `d`; storeBundle removes it
                     // again when the extras ask for it.
                     requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                  }
               } else {
                  this.target = null;
               }
            } else {
               char[] chars = c4.n_2.a;
               // Starts at zero capacity and grows as recycleEntry offers entries back.
               this.target = new ArrayDeque(0);
            }
         } else {
            this.target = new ArrayList();
         }
      } else {
         this.target = new HashMap();
      }
   }

   /**
    * Needs an a2_2 target. Unless f() reports true, this encodes the params as a relative URI and
    * stores it, then stores the current time next to it, which is the value hasSession and
    * isSessionExpired read back.
    */
   public final void recordEventParams(Bundle params, String origin) {
      z1_2 scheduler = ((a2_2)this.target).l;
      a2_2.k(scheduler);
      scheduler.z();
      if (!((a2_2)this.target).f()) {
         String encoded;
         // An empty bundle yields null, which the isEmpty check below skips, so any earlier stored
         // string and time stay unchanged.
         if (params.isEmpty()) {
            encoded = null;
         } else {
            String path = origin;
            // An empty origin becomes "auto" so the URI path is never blank. A null origin throws
            // NullPointerException here.
            if (true == origin.isEmpty()) {
               path = "auto";
            }

            // Example: origin "" and params {a: "1"} build the path "auto" with query "a=1",
            // giving "auto?a=1".
            Uri.Builder builder = new Uri.Builder();
            builder.path(path);

            for(String key : params.keySet()) {
               builder.appendQueryParameter(key, params.getString(key));
            }

            encoded = builder.build().toString();
         }

         if (!TextUtils.isEmpty(encoded)) {
            o1_2 storage = ((a2_2)this.target).j;
            a2_2.i(storage);
            // Writes the string before the time, so a positive time is only recorded after an
            // encoded value has been stored.
            storage.x.k(encoded);
            o1_2 timestampStorage = ((a2_2)this.target).j;
            a2_2.i(timestampStorage);
            ((a2_2)this.target).p.getClass();
            long now = System.currentTimeMillis();
            // Written into the same `y` field that hasSession and isSessionExpired read through
            // j().
            timestampStorage.y.a(now);
         }
      }

   }

   /**
    * A stored value of zero or below counts as no session.
    */
   public final boolean hasSession() {
      o1_2 storage = ((a2_2)this.target).j;
      a2_2.i(storage);
      return storage.y.j() > 0L;
   }

   public final boolean isSessionExpired() {
      boolean expired;
      // Returning false when there is no time stops a zero value from looking like a very old
      // session.
      if (!this.hasSession()) {
         expired = false;
      } else {
         ((a2_2)this.target).p.getClass();
         long now = System.currentTimeMillis();
         o1_2 storage = ((a2_2)this.target).j;
         a2_2.i(storage);
         // Expired only when elapsed milliseconds strictly exceed the threshold from E. Example:
         // stored 1000, now 5000, threshold 3000 gives 4000 > 3000, so expired; an elapsed time
         // equal to the threshold is not expired.
         expired = now - storage.y.j() > ((a2_2)this.target).i.E(null, y0_2.R);
      }

      return expired;
   }

   @Override
   public final Object a() {
      return new x_2((e8.c_2)((e8.c_2)this.target).a);
   }

   @Override
   public final Class b() {
      // Pairs with m(), which turns raw bytes into the InputStream this class reports.
      return InputStream.class;
   }

   @Override
   public final void c(int event, long startMillis) {
      ((e_2)this.target).j.d(event, System.currentTimeMillis() - startMillis);
   }

   @Override
   public final void d(Object result) {
      h_2 webView = (h_2)result;
      e7.f0_2.e("Initialized webview successfully for SDKCore.");
   }

   @Override
   public final void e(o_2 menu, q_2 item) {
      ((i_2)this.target).i.removeCallbacksAndMessages((Object)null);
      int count = ((i_2)this.target).k_3.size();
      int index = 0;

      // Linear search by identity on each entry's `b`. When no entry matches, `found` becomes -1
      // and the method returns without posting anything.
      while(true) {
         int found = index;
         if (index >= count) {
            found = -1;
         }

         if (found == -1) {
            return;
         }

         // Example: with three entries and a match at index 1, `next` is index 2; with a match at
         // index 2, `next` is null.
         if (menu == ((k.h_2)((i_2)this.target).k_3.get(found)).b) {
            int nextIndex = found + 1;
            k.h_2 next;
            if (nextIndex < ((i_2)this.target).k_3.size()) {
               next = (k.h_2)((i_2)this.target).k_3.get(nextIndex);
            } else {
               next = null;
            }

            g_2 callback = new g_2(this, next, item, menu, 0);
            long now = SystemClock.uptimeMillis();
            ((i_2)this.target).i.postAtTime(callback, menu, now + 200L);
            return;
         }

         ++index;
      }
   }

   @Override
   public final void f(o_2 menu, MenuItem item) {
      ((i_2)this.target).i.removeCallbacksAndMessages(menu);
   }

   @Override
   public final com.bumptech.glide.load.data.e_2 g(Uri uri) { return new com.bumptech.glide.load.data.a_2((ContentResolver)this.target, uri, 0); }

   @Override
   public final void h(String origin, Bundle params) {
      // A non-empty origin always throws. An empty or null origin is logged under "auto" with the
      // name "_err" and the current time.
      if (!TextUtils.isEmpty(origin)) {
         ((r2_2)this.target).getClass();
         throw new IllegalStateException("Unexpected call on client side");
      } else {
         r2_2 logger = (r2_2)this.target;
         ((a2_2)logger.d).p.getClass();
         logger.F("auto", "_err", params, true, true, System.currentTimeMillis());
      }
   }

   @Override
   public final a0_2 i(g0_2 loaderFactory) {
      // Kind 15 needs a Resources target and asks the factory for a Uri-to-InputStream loader;
      // every other kind wraps this holder itself.
      switch (kind) {
         case 15:
            return new q3.o_2((Resources) this.target, loaderFactory.c(Uri.class, InputStream.class));
         default:
            return new l0_2(this);
      }
   }

   /**
    * Needs the b2_2 target built by kind 21. The extras are stored under the adapter's class name,
    * replacing any earlier bundle under that key.
    */
   public final void storeBundle(Bundle extras) {
      b2_2 requestBuilder = (b2_2)this.target;
      requestBuilder.getClass();
      String adapterName = AdMobAdapter.class.getName();
      requestBuilder.b.putBundle(adapterName, extras);
      if (AdMobAdapter.class.equals(AdMobAdapter.class)) {
         // getBoolean returns false for a missing key, so the fixed string is removed only when
         // the flag is present and true.
         if (extras.getBoolean("_emulatorLiveAds")) {
            ((b2_2)this.target).d.remove("B3EEABB8EE11C2BE770B684D95219ECB");
         }

      }
   }

   /**
    * Walks the list from last to first, so the last entry is applied to the path first. Null
    * entries and entries whose `a` is true are skipped.
    */
   public final void applyTransforms(Path path) {
      for(int index = ((List)this.target).size() - 1; index >= 0; --index) {
         t trim = (t)((List)this.target).get(index);
         f_2 shared = d3.g_2.a;
         if (trim != null && !trim.a) {
            // Scales the three values to fractions. Example: d=25, e=75, f=90 pass 0.25, 0.75 and
            // 0.25.
            d3.g_2.a(path, trim.d.l() / 100.0F, trim.e.l() / 100.0F, trim.f.l() / 360.0F);
         }
      }

   }

   @Override
   public final int l(Object entry) {
      return ((k0.h_2)entry).c;
   }

   @Override
   public final Object m(byte[] bytes) {
      // ByteArrayInputStream reads the given array directly, so later changes to `bytes` show
      // through the stream.
      return new ByteArrayInputStream(bytes);
   }

   @Override
   public final boolean n(Object entry) {
      return ((k0.h_2)entry).d;
   }

   /**
    * Does nothing unless the setup response code is 0. It queries one in-app product named by the
    * activity, then tells the activity billing is ready and resets its retry counter. Those two
    * last steps run whenever no exception is thrown, even if the query fails.
    */
   public final void launchPurchaseFlow(f3.h_2 setupResult) {
      int responseCode = setupResult.b;
      if (responseCode == 0) {
         ud_2 productParams = new ud_2();
         String productId = ((MainActivity)this.target).productId;
         productParams.c = productId;
         productParams.d = "inapp";
         // A null product id throws before any query is made.
         if (productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
         }

         w0_2 productList = e0_2.A(new p_2(productParams));
         d_2 paramsBuilder = new d_2((a3.c_2)null);
         // A null or empty list throws before any query is made.
         if (productList != null && !productList.isEmpty()) {
            HashSet productTypes = new HashSet();
            w9.a_2 iterator = productList.listIterator(0);

            while(iterator.hasNext()) {
               p_2 product = (p_2)iterator.next();
               // "play_pass_subs" is left out of the type set, so it may sit alongside one other
               // type; two other distinct types throw.
               if (!"play_pass_subs".equals(product.b)) {
                  productTypes.add(product.b);
               }
            }

            if (productTypes.size() > 1) {
               throw new IllegalArgumentException("All products should be of the same product type.");
            }

            paramsBuilder.d = t2_2.u(productList);
            f3.q_2 queryParams = new f3.q_2(paramsBuilder);
            MainActivity activity = (MainActivity)this.target;
            f3.c_2 billingClient = activity.billingClient;
            ArrayList details;
            productQuery: {
               // Each failing branch logs a code, creates an empty list and takes its response
               // code. Client not ready uses f3.t.j, no query support uses f3.t.o, and a null
               // return from e() uses c().
               if (billingClient.a()) {
                  if (billingClient.p) {
                     // Submits the query with a 30000 ms limit and a j_2 fallback. A non-null
                     // return leaves the block early, skipping the list assignment below.
                     if (billingClient.e(new w_2(billingClient, queryParams, activity, 0), 30000L, new j_2(billingClient, activity, 11), billingClient.b()) == null) {
                        f3.h_2 result = billingClient.c();
                        billingClient.f.G(com.bumptech.glide.c_2.c0(25, 7, result));
                        details = new ArrayList();
                        activity.getClass();
                        responseCode = result.b;
                     } else {
                        break productQuery;
                     }
                  } else {
                     com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Querying product details is not supported.");
                     billingClient.f.G(com.bumptech.glide.c_2.c0(20, 7, f3.t.o));
                     details = new ArrayList();
                     activity.getClass();
                     responseCode = f3.t.o.b;
                  }
               } else {
                  m3_2 log = billingClient.f;
                  // Reassigns the parameter, so after this point it no longer holds the setup
                  // result.
                  setupResult = f3.t.j;
                  log.G(com.bumptech.glide.c_2.c0(2, 7, f3.t.j));
                  details = new ArrayList();
                  activity.getClass();
                  responseCode = setupResult.b;
               }

               // The activity's product list is replaced only when the resulting code is 0.
               if (responseCode == 0) {
                  activity.productDetailsList = details;
               }
            }
         } else {
            throw new IllegalArgumentException("Product list cannot be empty.");
         }

         ((MainActivity)this.target).onBillingReady();
         ((MainActivity)this.target).connectionRetryCount = 0;
      }

   }

   @Override
   public final void t(Throwable error) {
      // Reports the error, records an "sgf" event with the message as its reason, then logs it. A
      // message-less error passes null as the reason.
      b7.k_2.A.g.h("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
      k7.b_2 generator = (k7.b_2)this.target;
      w7.b_2.w0(generator.p, generator.h, "sgf", new Pair("sgf_reason", error.getMessage()));
      e7.f0_2.h("Failed to initialize webview for loading SDKCore. ", error);
   }

   @Override
   public final void u(String label, int event, long startMillis) { ((e_2)this.target).j.e(event, System.currentTimeMillis() - startMillis, null, null, label); }

   public final synchronized void recycleEntry(j3.d_2 entry) {
      // Clearing both references before pooling keeps a recycled entry from holding its old
      // objects. The method is synchronized because the queue is shared and an ArrayDeque has no
      // locking of its own.
      entry.b = null;
      entry.c = null;
      ((Queue)this.target).offer(entry);
   }

   @Override
   public final void w(int connectionState) {
      ((com.google.android.gms.common.api.internal.d_2)this.target).w(connectionState);
   }

   /**
    * Moves the position forward by n, or back if n is negative. Buffer.position throws
    * IllegalArgumentException if the result falls outside 0..limit.
    */
   public final void skipBytes(int n) {
      ByteBuffer buffer = (ByteBuffer)this.target;
      ((Buffer)buffer).position(buffer.position() + n);
   }

   /**
    * Menu close needs no action here.
    */
   @Override
   public final void y(o_2 menu) {
   }

   @Override
   public final void z() {
      ((com.google.android.gms.common.api.internal.d_2)this.target).z();
   }

   @Override
   public final boolean r(o_2 menu, MenuItem item) {
      boolean handled;
      Object listener = ((wa.b_2)this.target).g;
      if ((y2_2)listener != null) {
         ((ToDoList)(y2_2)listener).onPopupItemClick(item);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   public final void registerEventListener(ia.c_2 listener) {
      g1_2 client = (g1_2)this.target;
      client.getClass();
      ArrayList listeners = client.e;
      c1_2 wrapper;
      // The duplicate check and the add run under the list's lock, so two threads cannot both
      // register the same listener. Equality uses equals on each pair's first element.
      synchronized(listeners) {
         for (int index = 0; index < client.e.size(); index++) {
            if (listener.equals(((Pair)client.e.get(index)).first)) {
               // A duplicate only logs a warning and returns, and nothing is registered a second
               // time.
               Log.w(client.a, "OnEventListener already registered.");
               return;
            }
         }

         wrapper = new c1_2(listener);
         client.e.add(new Pair(listener, wrapper));
      }

      // Registration on the calling thread is tried only when `i` exists. If it is null, or if one
      // of the listed exceptions occurs, registration is queued through b() instead.
      if (client.i != null) {
         try {
            client.i.registerOnMeasurementEventListener(wrapper);
            return;
         } catch (BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | RemoteException | SecurityException | UnsupportedOperationException error) {
            Log.w(client.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
         }
      }

      client.b(new r0_2(client, wrapper, 2));
   }

   // Boxes primitive arrays; other supported values are stored as they are.
   public final void copyTypedArrays(HashMap values) {
      // Each entry is written into the target map under its key. Null values are stored as null,
      // and an int[] {1, 2} becomes an Integer[] {1, 2}.
      Iterator entries = values.entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry entry = (Map.Entry)entries.next();
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         if (value == null) {
            ((Map)this.target).put(key, (Object)null);
         } else {
            Class valueClass = value.getClass();
            // Uses exact class comparison, so a value passes only when its class is one of the
            // listed wrapper, String or boxed-array classes.
            if (valueClass != Boolean.class && valueClass != Byte.class && valueClass != Integer.class && valueClass != Long.class && valueClass != Float.class && valueClass != Double.class && valueClass != String.class && valueClass != Boolean[].class && valueClass != Byte[].class && valueClass != Integer[].class && valueClass != Long[].class && valueClass != Float[].class && valueClass != Double[].class && valueClass != String[].class) {
               Map destination;
               String tag;
               Object boxed;
               if (valueClass == boolean[].class) {
                  destination = (Map)this.target;
                  boolean[] source = (boolean[])value;
                  tag = e2.h_2.b;
                  Boolean[] result = new Boolean[source.length];

                  for(int index = 0; index < source.length; ++index) {
                     result[index] = source[index];
                  }

                  boxed = result;
               } else if (valueClass == byte[].class) {
                  destination = (Map)this.target;
                  byte[] source = (byte[])value;
                  tag = e2.h_2.b;
                  Byte[] result = new Byte[source.length];

                  for(int index = 0; index < source.length; ++index) {
                     result[index] = source[index];
                  }

                  boxed = result;
               } else if (valueClass == int[].class) {
                  destination = (Map)this.target;
                  int[] source = (int[])value;
                  tag = e2.h_2.b;
                  Integer[] result = new Integer[source.length];

                  for(int index = 0; index < source.length; ++index) {
                     result[index] = source[index];
                  }

                  boxed = result;
               } else if (valueClass == long[].class) {
                  destination = (Map)this.target;
                  long[] source = (long[])value;
                  tag = e2.h_2.b;
                  Long[] result = new Long[source.length];

                  for(int index = 0; index < source.length; ++index) {
                     result[index] = source[index];
                  }

                  boxed = result;
               } else if (valueClass == float[].class) {
                  destination = (Map)this.target;
                  float[] source = (float[])value;
                  tag = e2.h_2.b;
                  Float[] result = new Float[source.length];

                  for(int index = 0; index < source.length; ++index) {
                     result[index] = source[index];
                  }

                  boxed = result;
               } else {
                  if (valueClass != double[].class) {
                     // Any other type throws and names the key and class. Entries copied earlier
                     // stay in the map, so a failure can leave it partly filled.
                     throw new IllegalArgumentException(String.format("Key %s has invalid type %s", key, valueClass));
                  }

                  destination = (Map)this.target;
                  double[] source = (double[])value;
                  tag = e2.h_2.b;
                  Double[] result = new Double[source.length];

                  for(int index = 0; index < source.length; ++index) {
                     result[index] = source[index];
                  }

                  boxed = result;
               }

               destination.put(key, boxed);
            } else {
               ((Map)this.target).put(key, value);
            }
         }
      }

   }

   public final long readUnsignedInt() {
      // Reads four bytes in the buffer's order (big-endian from the ByteBuffer constructor) and
      // masks them to an unsigned value. Example: FF FF FF FE gives getInt -2, then 4294967294.
      // Fewer than four remaining bytes throw BufferUnderflowException.
      return (long)((ByteBuffer)this.target).getInt() & 4294967295L;
   }

   public TypedHolder(Context context, y_2 gestureListener) {
      // Kind 6 wraps a GestureDetector with no explicit handler.
      this.kind = 6;
      this.target = new GestureDetector(context, gestureListener, null);
   }

   public TypedHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.kind = 7;
      // API level 25 and above uses q0.e_2; older releases use f.g_2 with the same three
      // arguments.
      this.target = Build.VERSION.SDK_INT >= 25 ? new q0.e_2(contentUri, description, linkUri) : new f.g_2(contentUri, description, linkUri, 7, 0);
   }

   /**
    * The caller picks both values, so it must make sure the target's type matches the methods that
    * will be called.
    */
   public TypedHolder(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public TypedHolder(ByteBuffer buffer) {
      this.kind = 8;
      this.target = buffer;
      // Changes the order on the caller's own buffer, which also affects any other code reading
      // that buffer. readUnsignedInt relies on this order.
      buffer.order(ByteOrder.BIG_ENDIAN);
   }
}
