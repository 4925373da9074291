// Stand-in for the remote config client's task library (not served).
package b4;

/** SuccessContinuation: turns a task's value into the next task. */
public interface g_2<T, R> {
    h_2<R> a(T value) throws Exception;
}
