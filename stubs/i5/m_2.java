// Stand-in for the remote config client (not served).
package i5;

import android.content.SharedPreferences;

/** Fetch metadata: the settings stored by h5.f_2. */
public final class m_2 {
    public final SharedPreferences a;

    public m_2(SharedPreferences a) {
        this.a = a;
    }
}
