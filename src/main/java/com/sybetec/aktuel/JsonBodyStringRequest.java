package com.sybetec.aktuel;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

// POST request that sends a JSON body and delivers the response as a string.
public final class JsonBodyStringRequest extends g3.l_2 {

    /**
     * Only ever read under lock, so the delivery path sees one consistent reference.
     */
    public final g3.o_2 listener;
    public final Object lock = new Object();
    public final JSONObject requestBody;

    public JsonBodyStringRequest(String url,
                                 com.applovin.exoplayer2.m.t listener,
                                 com.applovin.exoplayer2.m.t errorListener, JSONObject jsonRequest) {
        // The first argument selects the request method; the header above describes this request
        // as a POST.
        super(1, url, errorListener);
        this.requestBody = jsonRequest;
        this.listener = listener;
    }

    @Override
    public void c(Object response) {
        String text = (String) response;
        g3.o_2 listener;
        synchronized (lock) {
            listener = this.listener;
        }
        // Delivery is skipped when no listener is set.
        if (listener != null) {
            listener.a(text);
        }
    }

    @Override
    public byte[] e() {
        // The JSON body is always encoded as UTF-8, whatever charset the server replies with.
        return requestBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public g3.p_2 n(g3.j_2 response) {
        String parsed;
        try {
            // Decodes the body using the charset picked from the response headers, with ISO-8859-1
            // as the named default.
            parsed = new String(response.a, cf.p_2.w("ISO-8859-1", response.b));
        } catch (UnsupportedEncodingException e) {
            // If that charset name is unsupported, the body falls back to the platform default
            // charset.
            parsed = new String(response.a);
        }
        return new g3.p_2(parsed, cf.p_2.v(response));
    }
}
