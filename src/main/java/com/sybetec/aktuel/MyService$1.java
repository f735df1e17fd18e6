package com.sybetec.aktuel;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures ArrayList<Object> as a generic type so Gson can deserialize lists without erasure.
 */
class MyService$1 extends TypeToken<ArrayList<Object>> {
    public MyService$1() {}
}
