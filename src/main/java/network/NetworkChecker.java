package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's one network check, and the mm:ss text of the play screens' times.
 */
public class NetworkChecker {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * Milliseconds as mm:ss; a negative value keeps its sign, so -75000 gives "-01:15".
     */
    public static String formatDuration(long millis) {
        long seconds = Math.abs(millis) / 1000;
        return String.format("%s%02d:%02d", millis < 0 ? "-" : "", seconds / 60, seconds % 60);
    }

    public static String formatTime(long millis) {
        return formatDuration(millis);
    }
}
