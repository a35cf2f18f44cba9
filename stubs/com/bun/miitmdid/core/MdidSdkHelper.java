// Stand-in for the MSA device-id SDK's entry: the advertising-id (OAID) lookup. It answers the
// listener once, posted to the main thread, with a supplier that is supported and gives the
// device's ANDROID_ID as the OAID.
package com.bun.miitmdid.core;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean logEnabled, final IIdentifierListener listener) {
        final ContentResolver resolver = context.getContentResolver();
        final IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(supplier.isSupported(), supplier);
            }
        });
    }
}
