/*
 * Wraps an IBinder as a StringProvider, handing BinderProxy the binder and a fixed interface name.
 */
package app.measurement;

import android.os.IBinder;

public final class StringProviderProxy extends BinderProxy implements StringProvider {
    public StringProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
