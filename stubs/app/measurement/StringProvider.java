// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import android.os.IInterface;

public interface StringProvider extends IInterface {
}
