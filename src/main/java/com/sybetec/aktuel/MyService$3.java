package com.sybetec.aktuel;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures ArrayList<String> as a generic type for Gson deserialization.
 */
class MyService$3 extends TypeToken<ArrayList<String>> {
    public MyService$3() {}
}
