/*
 * Builds a Volley POST whose body is a JSON object, and hands the decoded response text to a
 * listener. The body is serialized as UTF-8 each time Volley asks for it. The response bytes are
 * decoded with the charset named in the response headers, and the cache headers are parsed from
 * the same response.
 */
package com.sybetec.aktuel;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

// POST request that sends a JSON body and delivers the response as a string.
public final class JsonBodyStringRequest extends Request<String> {

    public final Response.Listener<String> listener;
    public final Object lock = new Object();
    public final JSONObject requestBody;

    public JsonBodyStringRequest(String url,
                                 Response.Listener<String> listener,
                                 Response.ErrorListener errorListener, JSONObject jsonRequest) {
        super(Request.Method.POST, url, errorListener);
        this.requestBody = jsonRequest;
        this.listener = listener;
    }

    @Override
    public void deliverResponse(String response) {
        Response.Listener<String> listener;
        // The listener is read under the lock and called outside it. Delivery is skipped when the
        // listener is null.
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() {
        return requestBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // When Content-Type names no charset, ISO-8859-1 is used. If the named charset is
            // unsupported, the platform default charset decodes the bytes instead.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
