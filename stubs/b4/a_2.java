// Stand-in for the remote config client's task library (not served).
package b4;

/** Continuation: turns a finished task (success or failure) into the next task. */
public interface a_2<T, R> {
    R a(h_2<T> task) throws Exception;
}
