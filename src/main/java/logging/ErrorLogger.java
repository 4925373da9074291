package logging;

import android.util.Log;

import com.facebook.ads.AdError;

/**
 * Logs an ad error's message after the given text.
 */
public class ErrorLogger {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void logError(AdError adError, StringBuilder text, String tag) {
        Log.e(tag, text.append(adError.getErrorMessage()).toString());
    }
}
