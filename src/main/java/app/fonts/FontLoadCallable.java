/*
 * Wraps one call to FontRequestLoader.fetchFont, using the name, context, request and style
 * captured at construction, so the call can run as a Callable on an executor. Kind 0 lets any
 * throwable from the fetch reach the caller. Every other kind turns a throwable into a FontResult
 * with code -3. call() delegates to loadFont for every kind.
 */
package app.fonts;

import android.content.Context;

import androidx.appcompat.widget.s_2;

import java.util.concurrent.Callable;

/**
 * Callable that fetches a font through FontRequestLoader.
 */
public final class FontLoadCallable implements Callable {
    public final Context context;
    public final String fontName;
    public final s_2 request;
    public final int style;
    public final int kind;

    public FontLoadCallable(String str, Context context, s_2 request, int style, int kind) {
        this.kind = kind;
        this.fontName = str;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    public final FontResult loadFont() {
        FontResult result;
        int kind = this.kind;
        Context context = this.context;
        String str = this.fontName;
        int style = this.style;
        s_2 request = this.request;
        switch (kind) {
            case 0:
                return FontRequestLoader.fetchFont(str, context, request, style);
            default:
                // Catching Throwable means a failure inside the fetch still produces a result
                // object, so whoever waits on this task gets code -3 rather than an exception.
                try {
                    result = FontRequestLoader.fetchFont(str, context, request, style);
                } catch (Throwable th) {
                    result = new FontResult(-3);
                }
                return result;
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return loadFont();
            default:
                return loadFont();
        }
    }
}
