// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

/** Maps a dynamicMethod id (1-based) to the case of the messages' switch; here each id is its own case. */
public final class SwitchMaps {
    public static final int[] methodToCase = {1, 2, 3, 4, 5, 6, 7};

    private SwitchMaps() {
    }
}
