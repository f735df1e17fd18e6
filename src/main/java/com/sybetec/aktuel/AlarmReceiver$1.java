package com.sybetec.aktuel;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The Gson type token for ArrayList<String>, needed because generic types are erased at runtime.
 */
class AlarmReceiver$1 extends TypeToken<ArrayList<String>> { public AlarmReceiver$1() { } }
