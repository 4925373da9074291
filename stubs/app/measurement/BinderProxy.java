// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import android.os.IBinder;
import android.os.IInterface;

/** A remote interface reached through a binder, named by its interface descriptor. */
public class BinderProxy implements IInterface {
    private final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
