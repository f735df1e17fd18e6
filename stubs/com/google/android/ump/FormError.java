// Stand-in for the UMP consent SDK (com.google.android.ump), which is not served: the error handed
// to the failure listeners.
package com.google.android.ump;

public final class FormError {
    final int errorCode;
    final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
