// Stand-in for the remote config client (not served).
package t4;

import android.content.Context;

/** The app-wide client: e(context) once from the Application, then b() anywhere. */
public final class c_2 {
    private static c_2 instance;
    /** Components of this app. */
    public final d_2 d;
    private final Context app;

    private c_2(Context context) {
        app = context;
        d = new d_2(context);
    }

    /** One client per Application: a new Application (e.g. a new Robolectric test) gets its own. */
    public static synchronized c_2 e(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) instance = new c_2(app);
        return instance;
    }

    public static synchronized c_2 b() {
        if (instance == null) throw new IllegalStateException("Call t4.c_2.e(context) first");
        return instance;
    }

    /** Checks the client is usable; a live instance always is. */
    public void a() {}
}
