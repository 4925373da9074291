// Stand-in for the remote config client's task library (not served).
package b4;

/** OnFailureListener. */
public interface d_2 {
    void c(Exception e);
}
