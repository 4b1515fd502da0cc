// Stand-in for MSA OAID SDK: no vendor ID service; the OAID is what a run or test sets.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * The device is reported as not supported (no supplier) unless an OAID was set with setOAID.
 */
public class MdidSdkHelper {
    private static volatile String oaid;

    public static void setOAID(String value) {
        oaid = value;
    }

    /** Reports the result to the listener at once and returns 0. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String value = oaid;
        IdSupplier supplier = null;
        if (value != null) {
            supplier = new IdSupplier() {
                @Override
                public String getOAID() {
                    return value;
                }
            };
        }
        if (listener != null) {
            listener.OnSupport(supplier != null, supplier);
        }
        return 0;
    }
}
