/*
 * Produces a FontResult for a font name. It first checks a 16-entry memory cache keyed by that
 * name. On a miss it queries FontQuery with the request, checks the per-font result codes, and
 * builds a Typeface through TypefaceSupport.impl, caching it on success. Failures come back as a
 * numeric code instead of a typeface. The class also holds a one-thread executor, and a lock
 * guarding a map of pending callback lists that FontResultCallback reads.
 */
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.appcompat.widget.s_2;

import collections.BoundedCache;
import collections.KeyedMap;

import com.google.android.gms.internal.ads.ll0;

import fontprovider.FontQuery;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import typefaces.TypefaceSupport;

/**
 * Utility class for loading font resources.
 */
public abstract class FontRequestLoader {
    public static final BoundedCache memoryCache = new BoundedCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final KeyedMap pendingCallbacks;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        // With a core size of 0, a maximum of 1 and an unbounded deque, queued tasks run one at a
        // time in submission order. allowCoreThreadTimeOut lets the single thread end after 10000
        // ms idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, linkedBlockingDeque, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingCallbacks = new KeyedMap();
    }

    public static FontResult fetchFont(String str, Context context, s_2 request, int style) {
        // A hit returns at once without querying. The key is only the name, so a later call with
        // the same name but a different request or style gets the cached typeface.
        Typeface typeface = (Typeface) memoryCache.get(str);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            ll0 providerResult = FontQuery.query(context, request);
            int status = providerResult.d;
            Object fontData = providerResult.e;
            // 0 when the fonts are usable, otherwise an error code or the first non-zero font result
            int code = -3;
            // Example: status 0 with font codes [0, 2, -5] yields 2, the first non-zero code,
            // because the loop breaks there. Codes [0, -1] yield -3. Status 1 yields -2. Any other
            // status keeps -3.
            if (status == 0) {
                FontInfo[] fontInfos = (FontInfo[]) fontData;
                if (fontInfos == null || fontInfos.length == 0) {
                    code = 1;
                } else {
                    code = 0;
                    for (FontInfo fontInfo : fontInfos) {
                        int fontCode = fontInfo.resultCode;
                        if (fontCode != 0) {
                            code = fontCode < 0 ? -3 : fontCode;
                            break;
                        }
                    }
                }
            } else if (status == 1) {
                code = -2;
            }
            if (code != 0) {
                return new FontResult(code);
            }
            // Reached only when code is 0, which requires status 0 and a non-empty FontInfo array,
            // so the cast here has data to build from.
            Typeface loaded = TypefaceSupport.impl.createFromFonts(context, (FontInfo[]) fontData, style);
            if (loaded != null) {
                memoryCache.put(str, loaded);
                return new FontResult(loaded);
            }
            // A null typeface is reported as -3 and nothing is cached, so the next call queries
            // again.
            return new FontResult(-3);
        } catch (PackageManager.NameNotFoundException unused) {
            // A NameNotFoundException from the query maps to code -1.
            return new FontResult(-1);
        }
    }
}
