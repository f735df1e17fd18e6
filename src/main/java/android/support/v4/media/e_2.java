/*
 * Acts as a general-purpose holder of eight untyped fields, c through j, whose meaning is set by
 * the constructor that built the instance. One set of constructors makes a builder for
 * ConsentInfo, validated by a(). Another makes a consent-form handler: e() parses a message URL
 * and b() acts on it. A third gathers ad signals: f() starts background tasks, and g() and c()
 * read them into parameter maps. The rest read calendar theme attributes or wire a provider graph,
 * so each method works only on an instance built for it.
 */
package android.support.v4.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.i_2;
import androidx.lifecycle.k0_2;

import adclient.ClientRegistry;
import adclient.ClientSupplier;
import adclient.EditorActionListener;

import com.sybetec.aktuel.ActivityHolder;
import com.sybetec.aktuel.MainActivity;
import com.sybetec.aktuel.R;
import com.google.android.gms.internal.ads.ar;
import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.ck0;
import com.google.android.gms.internal.ads.f8_2;
import com.google.android.gms.internal.ads.in0;
import com.google.android.gms.internal.ads.is0;
import com.google.android.gms.internal.ads.js0;
import com.google.android.gms.internal.ads.jx0;
import com.google.android.gms.internal.ads.k6_2;
import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.ms0;
import com.google.android.gms.internal.ads.ns0;
import com.google.android.gms.internal.ads.od1;
import com.google.android.gms.internal.ads.os0;
import com.google.android.gms.internal.ads.ps0;
import com.google.android.gms.internal.ads.pw0;
import com.google.android.gms.internal.ads.q7_2;
import com.google.android.gms.internal.ads.qd1;
import com.google.android.gms.internal.ads.qh;
import com.google.android.gms.internal.ads.ri;
import com.google.android.gms.internal.ads.sj;
import com.google.android.gms.internal.ads.sx;
import com.google.android.gms.internal.ads.ta_2;
import com.google.android.gms.internal.ads.vd1;
import com.google.android.gms.internal.ads.vk;
import com.google.android.gms.internal.ads.vy;
import com.google.android.gms.internal.ads.w7_2;
import com.google.android.gms.internal.ads.yf;
import com.google.android.gms.internal.ads.yv;
import com.google.android.gms.internal.ads.yw;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import theme.AttributeResolver;
import theme.ThemeResources;

import consent.ActivityStarter;
import app.provider.DialogController;
import consent.ErrorInfo;
import app.provider.ExecutorCallback;
import app.provider.ExecutorHolder;
import app.provider.ForwardingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import report.ConsentExtras;
import report.ConsentInfo;
import report.ConsentInfoSource;
import report.ConsentSource;

import text.StringJoiner;

import config.ConfigurationBuilder;
import executor.HandlerExecutor;
import form.FormCallback;
import inject.StaticProviders;
import res.Styleables;
import task.DispatchRunnable;

public final class e_2 implements ExecutorCallback
{
	/**
	 * Every method casts these fields to the types it expects, so calling a method on an instance
	 * built by a different constructor fails with ClassCastException or NullPointerException.
	 */
	public Object d;
	public Object e;
	public Object f;
	public Object g;
	public Object i;
	public Object j;
	public Object c;
	public Object h;

	// Tag 10 leaves every field unset.
	public e_2(final int i) {
		// Any other tag fills d, e, f, g, i and j, and leaves c and h null.
		if (i != 10) {
			this.d = new ConfigurationBuilder(10);
			this.e = new vy();
			this.f = Collections.emptyList();
			this.g = jx0.g;
			this.i = new ConfigurationBuilder(25);
			this.j = ri.a;
			return;
		}
	}
	
	/**
	 * Uses the six-argument constructor, so d is the executor, f the js0, g the ns0 and h the os0;
	 * i and j are set only after construction. When js0.b is true, i runs ms0 mode 0 on the
	 * executor with sx handling failures; otherwise i is an already-finished task holding ns0's
	 * j() value. j always runs ms0 mode 1 in the background.
	 */
	public static e_2 f(final Context context, final ExecutorService executorService, final is0 is0, final js0 js0) {
		final e_2 consentActionHandler = new e_2(context, executorService, is0, js0, new ns0(), new os0());
		Task result;
		if (((js0)consentActionHandler.f).b) {
			result = Tasks.call((Executor)consentActionHandler.d, new ms0(consentActionHandler, 0)).addOnFailureListener((Executor)consentActionHandler.d, new sx(consentActionHandler, 24));
		}
		else {
			result = Tasks.forResult(((ps0)consentActionHandler.g).j());
		}
		consentActionHandler.i = result;
		consentActionHandler.j = Tasks.call((Executor)consentActionHandler.d, new ms0(consentActionHandler, 1)).addOnFailureListener((Executor)consentActionHandler.d, new sx(consentActionHandler, 24));
		return consentActionHandler;
	}
	
	/**
	 * Sends a report bundle with a fixed action and the given flow name, using the shared listener
	 * instance's reporter and version string.
	 */
	public static void h(final Context context, final String anObject) {
		final Bundle bundle = new Bundle();
		bundle.putString("action", "no_ads_fallback");
		bundle.putString("flow", anObject);
		final EditorActionListener f = EditorActionListener.instance;
		final ar a = f.reporter;
		final String c = f.versionInfo.version;
		ar.j(context, c, bundle, new yv(a, 5));
	}

	/**
	 * Builds a text list of the required fields that are null; i and j are optional. If only c is
	 * null, the exception reads "Missing required properties: sdkVersion". The ConsentInfo is
	 * built only when that list stays empty.
	 */
	public final ConsentInfo a() {
		String i = "";
		if ((String)this.c == null) {
			i = " sdkVersion";
		}
		String concat = i;
		if ((String)this.d == null) {
			concat = i.concat(" gmpAppId");
		}
		String s = concat;
		if ((Integer)this.e == null) {
			s = StringJoiner.join(concat, " platform");
		}
		String concat2 = s;
		if ((String)this.f == null) {
			concat2 = StringJoiner.join(s, " installationUuid");
		}
		String s2 = concat2;
		if ((String)this.g == null) {
			s2 = StringJoiner.join(concat2, " buildVersion");
		}
		String s3 = s2;
		if ((String)this.h == null) {
			s3 = StringJoiner.join(s2, " displayVersion");
		}
		if (s3.isEmpty()) {
			return new ConsentInfo((String)this.c, (String)this.d, (Integer)this.e, (String)this.f, (String)this.g, (String)this.h, (ConsentSource)this.i, (ConsentExtras)this.j);
		}
		throw new IllegalStateException("Missing required properties:".concat(s3));
	}
	
	// Handles an action sent by the consent form.
	@Override
	public final boolean b(final String anObject, final JSONObject jsonObject) {
		// Maps the action name to a case code. Unknown names keep -1 and reach the default branch,
		// which returns false. A null action throws NullPointerException from the string switch.
		int n = -1;
		switch (anObject) {
			case "load_complete": {
				n = 0;
				break;
			}
			case "configure_app_assets": {
				n = 3;
				break;
			}
			case "browser": {
				n = 2;
				break;
			}
			case "dismiss": {
				n = 1;
				break;
			}
		}
		switch (n) {
			case 3: {
				((Executor)this.f).execute(new i_2(this, 28));
				return true;
			}
			case 2: {
				// A blank url or a url without a scheme is only logged. The view intent is still
				// attempted, and a missing handler activity is logged and swallowed, so this
				// branch always returns true.
				final String optString2 = jsonObject.optString("url");
				if (TextUtils.isEmpty(optString2)) {
					Log.d("UserMessagingPlatform", "Action[browser]: empty url.");
				}
				final Uri parse = Uri.parse(optString2);
				if (parse.getScheme() == null) {
					final String valueOf = String.valueOf(optString2);
					Log.d("UserMessagingPlatform", (valueOf.length() != 0) ? "Action[browser]: empty scheme: ".concat(valueOf) : new String("Action[browser]: empty scheme: "));
				}
				try {
					((ActivityStarter)this.d).startActivity(new Intent("android.intent.action.VIEW", parse));
				}
				catch (ActivityNotFoundException ex) {
					final String valueOf2 = String.valueOf(optString2);
					Log.d("UserMessagingPlatform", (valueOf2.length() != 0) ? "Action[browser]: can not open url: ".concat(valueOf2) : new String("Action[browser]: can not open url: "), ex);
				}
				return true;
			}
			case 1: {
				// The five known status strings all take the same path; any other value, including
				// an empty one, takes the error path.
				final String optString = jsonObject.optString("status");
				int n3 = -1;
				switch (optString) {
					case "CONSENT_SIGNAL_NON_PERSONALIZED_ADS": {
						n3 = 0;
						break;
					}
					case "personalized": {
						n3 = 1;
						break;
					}
					case "CONSENT_SIGNAL_SUFFICIENT": {
						n3 = 2;
						break;
					}
					case "CONSENT_SIGNAL_PERSONALIZED_ADS": {
						n3 = 3;
						break;
					}
					case "non_personalized": {
						n3 = 4;
						break;
					}
				}
				final DialogController dialogController2 = (DialogController)this.i;
				switch (n3) {
					case 4:
					case 3:
					case 2:
					case 1:
					case 0: {
						dialogController2.dismissDialog();
						// getAndSet(null) hands the listener out once, so a second dismiss finds
						// null and notifies nobody.
						final ActivityHolder activityHolder = (ActivityHolder)dialogController2.dismissListener.getAndSet(null);
						if (activityHolder == null) {
							break;
						}
						// Stores status 3 before the activity is told. onConsentObtained runs only
						// if the activity's own consent store then reads 3.
						dialogController2.consentStore.preferences.edit().putInt("consent_status", 3).apply();
						final MainActivity activity = activityHolder.activity;
						if (activity.consentInformation.consentStore.preferences.getInt("consent_status", 0) == 3) {
							activity.onConsentObtained();
							break;
						}
						break;
					}
					default: {
						// Unlike the success path, this writes no status, so the activity
						// continues only if its store already held 3.
						final ErrorInfo errorInfo = new ErrorInfo(1, "We are getting something wrong with the webview.");
						dialogController2.dismissDialog();
						final ActivityHolder activityHolder2 = (ActivityHolder)dialogController2.dismissListener.getAndSet(null);
						if (activityHolder2 == null) {
							break;
						}
						errorInfo.toFormError();
						final MainActivity activity2 = activityHolder2.activity;
						if (activity2.consentInformation.consentStore.preferences.getInt("consent_status", 0) == 3) {
							activity2.onConsentObtained();
							break;
						}
						break;
					}
				}
				return true;
			}
			case 0: {
				final DialogController dialogController3 = (DialogController)this.i;
				// The load listener is also taken once; later load_complete messages are ignored
				// but still return true.
				final ForwardingListener forwardingListener = (ForwardingListener)dialogController3.loadListener.getAndSet(null);
				if (forwardingListener != null) {
					forwardingListener.onFormLoaded(dialogController3);
				}
				return true;
			}
			default: {
				return false;
			}
		}
	}

	/**
	 * Extends the g() map with the fields below. e falls back to source.g's value whenever task i
	 * is unfinished or failed, so early calls report the fallback.
	 */
	public final HashMap c() {
		final Map buildBaseParams = this.g();
		final e_2 source = (e_2)this.d;
		final Task task = (Task)source.i;
		k6_2 e = ((ps0)source.g).j();
		if (task.isSuccessful()) {
			e = (k6_2)task.getResult();
		}
		
		final Boolean b = ((js0)this.c).b;
		final HashMap<String, Object> hashMap = (HashMap<String, Object>)buildBaseParams;
		hashMap.put("gai", b);
		hashMap.put("did", e.t0());
		// dst is h0() minus one, so an h0() of 1 is sent as 0.
		hashMap.put("dst", e.h0() - 1);
		hashMap.put("doo", e.e0());
		final q7_2 q7_2 = (q7_2)this.g;
		if (q7_2 != null) {
			hashMap.put("nt", q7_2.j_4());
		}
		final f8_2 f8_2 = (f8_2)this.h;
		if (f8_2 != null) {
			long n;
			// vs is the span b minus a only when d is set; for example a=100 and b=250 give 150.
			// Otherwise it is -1.
			if (f8_2.d) {
				n = f8_2.b - f8_2.a;
			}
			else {
				n = -1L;
			}
			
			hashMap.put("vs", n);
			final f8_2 f8_3 = (f8_2)this.h;
			// vf is read and then reset to -1, so each value is reported once; a second call
			// without a new value sends -1.
			final long c2 = f8_3.c;
			f8_3.c = -1L;
			hashMap.put("vf", c2);
		}
		return hashMap;
	}
	
	/**
	 * The qh part is built only when the Uri in h is set. A null c becomes an empty string.
	 */
	public final vk d() {
		final Uri h = (Uri)this.h;
		qh h2;
		if (h != null) {
			h2 = new qh(h, (List)this.f, (pw0)this.g);
		}
		else {
			h2 = null;
		}
		String s;
		if ((s = (String)this.c) == null) {
			s = "";
		}
		return new vk(s, new ta_2(0), h2, new yf(), bo.y, (ri)this.j);
	}

	public final void e(final String s) {
		final String valueOf = String.valueOf(s);
		Log.d("UserMessagingPlatform", (valueOf.length() != 0) ? "Receive consent action: ".concat(valueOf) : new String("Receive consent action: "));
		final Uri parse = Uri.parse(s);
		final String queryParameter = parse.getQueryParameter("action");
		final String queryParameter2 = parse.getQueryParameter("args");
		final ExecutorHolder executorHolder = (ExecutorHolder)this.g;
		final ExecutorCallback[] callbacks = new ExecutorCallback[] { this, (FormCallback)this.h };
		final DispatchRunnable dispatchRunnable = new DispatchRunnable(queryParameter, queryParameter2, callbacks, 15, 0);
		executorHolder.executor.execute(dispatchRunnable);
	}

	/**
	 * e comes from task j, falling back to source.h's value when j has not succeeded. The first
	 * five keys are always present.
	 */
	public final Map g() {
		final HashMap<String, Object> hashMap = new HashMap<String, Object>();
		final e_2 source = (e_2)this.d;
		final Task task = (Task)source.j;
		k6_2 e = ((ps0)source.h).j();
		if (task.isSuccessful()) {
			e = (k6_2)task.getResult();
		}
		
		hashMap.put("v", ((js0)this.c).a);
		hashMap.put("gms", ((js0)this.c).c);
		hashMap.put("int", e.u0());
		hashMap.put("up", ((w7_2)this.f).a);
		// t holds a new Throwable, which records the stack of the thread calling g().
		hashMap.put("t", new Throwable());
		final com.google.android.gms.internal.ads.d_2 d_2 = (com.google.android.gms.internal.ads.d_2)this.i;
		// The eight t-prefixed values are added only when i is set.
		if (d_2 != null) {
			hashMap.put("tcq", d_2.b);
			hashMap.put("tpq", ((com.google.android.gms.internal.ads.d_2)this.i).c);
			hashMap.put("tcv", ((com.google.android.gms.internal.ads.d_2)this.i).d);
			hashMap.put("tpv", ((com.google.android.gms.internal.ads.d_2)this.i).e);
			hashMap.put("tchv", ((com.google.android.gms.internal.ads.d_2)this.i).f);
			hashMap.put("tphv", ((com.google.android.gms.internal.ads.d_2)this.i).g);
			hashMap.put("tcc", ((com.google.android.gms.internal.ads.d_2)this.i).h);
			hashMap.put("tpc", ((com.google.android.gms.internal.ads.d_2)this.i).i);
		}
		return hashMap;
	}
	
	/**
	 * Each call wraps the Handler in e in a new executor.
	 */
	@Override
	public final Executor j() {
		return new HandlerExecutor((Handler)this.e, 2);
	}
	
	public e_2(final Context context) {
		// Resolves materialCalendarStyle from the theme and reads its MaterialCalendar attributes.
		// Indexes 2 to 5 and 8 to 10 pass their resource ids through k0_2.C; a missing id reads as
		// 0.
		final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(AttributeResolver.resolve(R.attr.materialCalendarStyle, context, com.google.android.material.datepicker.k_2.class.getCanonicalName()).data, Styleables.MaterialCalendar);
		this.c = k0_2.C(context, obtainStyledAttributes.getResourceId(4, 0));
		this.i = k0_2.C(context, obtainStyledAttributes.getResourceId(2, 0));
		this.d = k0_2.C(context, obtainStyledAttributes.getResourceId(3, 0));
		this.e = k0_2.C(context, obtainStyledAttributes.getResourceId(5, 0));
		final ColorStateList h = ThemeResources.getColorStateList(context, obtainStyledAttributes, 7);
		this.f = k0_2.C(context, obtainStyledAttributes.getResourceId(9, 0));
		this.g = k0_2.C(context, obtainStyledAttributes.getResourceId(8, 0));
		this.h = k0_2.C(context, obtainStyledAttributes.getResourceId(10, 0));
		(this.j = new Paint()).setColor(h.getDefaultColor());
		// Recycled only after all reads, since a recycled TypedArray cannot be read.
		obtainStyledAttributes.recycle();
	}
	
	/**
	 * Fields set here are the ones f() reads back by position; i and j stay null until f() fills
	 * them.
	 */
	public e_2(final Context context, final ExecutorService executorService, final is0 is0, final js0 js0, final ns0 ns0, final os0 os0) {
		this.c = context;
		this.d = executorService;
		this.e = is0;
		this.f = js0;
		this.g = ns0;
		this.h = os0;
	}
	
	/**
	 * Leaves j null.
	 */
	public e_2(final ClientRegistry c, final ClientSupplier d, final ClientSupplier e, final ClientSupplier f, final sj g, final ClientSupplier h, final ClientSupplier i) {
		this.c = c;
		this.d = d;
		this.e = e;
		this.f = f;
		this.g = g;
		this.h = h;
		this.i = i;
	}
	
	public e_2(final lv g, final Context householdContext, final String s) {
		// d points to this object itself.
		this.d = this;
		this.c = g;
		this.e = qd1.b(householdContext);
		this.f = qd1.b(s);
		final vd1 h0 = g.h0;
		// The order matters: g and h are built first because the providers in i take them as
		// inputs, and j takes i as an input.
		this.g = new in0((vd1)this.e, h0, g.i0);
		final vd1 c4 = od1.c(new ck0(h0, 7));
		this.h = c4;
		final qd1 z = g.z;
		final vd1 i4 = od1.c(new yw((vd1)this.e, g.h, z, (vd1)this.g, c4, StaticProviders.defaultProvider, g.e, 8));
		this.i = i4;
		this.j = od1.c(new yw(z, (vd1)this.e, (vd1)this.f, i4, c4, g.e, g.E, 9));
	}
	
	/**
	 * Stores the eight values in order from c to j.
	 */
	public e_2(final Object a, final Object b, final Object c, final Object d, final Object e, final Object f, final Object g, final Object h) {
		this.c = a;
		this.d = b;
		this.e = c;
		this.f = d;
		this.g = e;
		this.h = f;
		this.i = g;
		this.j = h;
	}
	
	/**
	 * Copies an existing ConsentInfo back into builder fields so that a() can rebuild it. The cast
	 * fails if the source is another ConsentInfoSource type.
	 */
	public e_2(final ConsentInfoSource consentInfoSource) {
		final ConsentInfo consentInfo = (ConsentInfo)consentInfoSource;
		this.c = consentInfo.sdkVersion;
		this.d = consentInfo.gmpAppId;
		this.e = consentInfo.platform;
		this.f = consentInfo.installationUuid;
		this.g = consentInfo.buildVersion;
		this.h = consentInfo.displayVersion;
		this.i = consentInfo.source;
		this.j = consentInfo.extras;
	}
}
