/*
 * Callback pair for a request: onSuccess gets the response text and a categories list, and
 * onFailure gets nothing.
 */
package com.sybetec.aktuel;

import java.util.ArrayList;

public interface ResponseCallback {

    void onSuccess(String response, ArrayList categories);

    void onFailure();
}
