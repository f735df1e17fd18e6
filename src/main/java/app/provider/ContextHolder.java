/*
 * Wraps a single value, and each interface method reads it differently: as a plain value, as a
 * Comparator, as an outbound stream, or as a reflective Type. Each method casts the value without
 * checking, so the caller must use the method that matches what was stored.
 */
package app.provider;

import rpc.HeaderSet;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public final class ContextHolder implements ValueFactory, reflect.ObjectMaker, transport.ResultCallback {
    public final Object value;

    @Override
    public Object get() {
        return value;
    }

    /**
     * Sorts the given list in place, using the stored value as the comparator, and returns that
     * same list rather than a copy.
     */
    @Override
    public Object apply(Object items) {
        final List list = (List) items;
        Collections.sort(list, (Comparator) value);
        return list;
    }

    /**
     * Builds the request path from the method's full name, so "svc/Call" gives "/svc/Call". With a
     * non-null payload, the stream is switched to GET and "?" plus the encoded bytes is appended
     * to the path. The stream starts under its state lock, and the tracer ends in finally so begin
     * and end stay paired even if starting throws.
     */
    public void sendPayload(HeaderSet headers, byte[] request) {
        trace.Tracer.begin();
        String path = "/" + ((stream.OutboundStream) value).method.fullMethodName;
        if (request != null) {
            ((stream.OutboundStream) value).useGet = true;
            StringBuilder sb = util.Strings.builderOf(path, "?");
            sb.append(encoding.ByteEncoding.DEFAULT.encode(request));
            path = sb.toString();
        }
        try {
            synchronized (((stream.OutboundStream) value).state.lock) {
                stream.StreamState.start(((stream.OutboundStream) value).state, headers, path);
            }
        } finally {
            trace.Tracer.end();
        }
    }


    public ContextHolder(Object value) {
        this.value = value;
    }

    /**
     * Creates an empty EnumSet for a type such as EnumSet<Color>, taking the first type argument
     * as the element class. A raw type, or an argument that is not a concrete Class, raises
     * SerializationException.
     */
    @Override
    public Object make() {
        Type type = (Type) value;
        if (type instanceof ParameterizedType) {
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type2 instanceof Class) {
                return EnumSet.noneOf((Class) type2);
            }
            throw new serial.SerializationException("Invalid EnumSet type: " + type.toString());
        }
        throw new serial.SerializationException("Invalid EnumSet type: " + type.toString());
    }
}
