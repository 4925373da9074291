// Stand-in for the remote config client (not served).
package h5;

/** Settings: developer mode (a) and minimum fetch interval in seconds (b). */
public final class l_2 {
    public final boolean a;
    public final long b;

    public l_2(b_2 builder, Object unused) {
        a = builder.a;
        b = builder.b;
    }

    public static final class b_2 {
        public boolean a;
        public long b = i5.j_2.i;
    }
}
