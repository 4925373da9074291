// Stand-in for the remote config client (not served).
package com.google.firebase;

import android.content.Context;

import com.google.firebase.components.ComponentRuntime;

/** The app-wide client: initializeApp(context) once from the Application, then getInstance() anywhere. */
public final class FirebaseApp {
    private static FirebaseApp instance;
    /** Components of this app. */
    public final ComponentRuntime componentRuntime;
    private final Context app;

    private FirebaseApp(Context context) {
        app = context;
        componentRuntime = new ComponentRuntime(context);
    }

    /** One client per Application: a new Application (e.g. a new Robolectric test) gets its own. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) instance = new FirebaseApp(app);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Call FirebaseApp.initializeApp(context) first");
        return instance;
    }

    /** Checks the client is usable; a live instance always is. */
    public void checkNotDeleted() {}
}
