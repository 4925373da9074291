// Stand-in for the remote config client (not served).
package t4;

import android.content.Context;

/** The app-wide client: e(context) once from the Application, then b() anywhere. */
public final class c_2 {
    private static c_2 instance;
    /** Components of this app. */
    public final d_2 d;

    private c_2(Context context) {
        d = new d_2(context);
    }

    public static synchronized c_2 e(Context context) {
        if (instance == null) instance = new c_2(context.getApplicationContext());
        return instance;
    }

    public static synchronized c_2 b() {
        if (instance == null) throw new IllegalStateException("Call t4.c_2.e(context) first");
        return instance;
    }

    /** Checks the client is usable; a live instance always is. */
    public void a() {}
}
