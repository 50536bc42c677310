// Stand-in for UMP's FormError (com.google.android.ump): no form ever fails here, so none is made.
package com.google.android.ump;

public final class FormError {
    private FormError() {
    }
}
