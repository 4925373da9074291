// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import android.net.Uri;

public final class UriParser {
    private UriParser() {
    }

    public static Uri parse(String uri) {
        return Uri.parse(uri);
    }
}
