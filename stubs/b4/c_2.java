// Stand-in for the remote config client's task library (not served).
package b4;

/** OnCompleteListener. */
public interface c_2<T> {
    void a(h_2<T> task);
}
