// Stand-in for the remote config client (not served).
package i5;

/** Value getter over the activated (a) and defaults (b) caches. */
public final class k_2 {
    public final d_2 a;
    public final d_2 b;

    public k_2(d_2 activated, d_2 defaults) {
        a = activated;
        b = defaults;
    }

    /** The value of key in cache's current container as a string, or null. */
    public static String a(d_2 cache, String key) {
        f_2 c = cache.a();
        return c == null ? null : c.a.optString(key, null);
    }
}
