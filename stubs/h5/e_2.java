// Stand-in for the remote config client (not served).
package h5;

/** The continuation after a fetch: drops the fetched container (see a). */
public final class e_2 {
    public static final a a_4 = a.a_4;

    private e_2() {}
}
