// Stand-in for the remote config client's task library (not served).
package b4;

/** The task implementation, completed once by r (value) or q (exception). */
public final class e0_2<T> extends h_2<T> {
    public void r(T value) {
        finish(value, null);
    }

    public void q(Exception e) {
        finish(null, e);
    }
}
