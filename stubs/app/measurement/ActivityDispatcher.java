// Stand-in, part of the small replacement for the measurement SDK's runtime.
package app.measurement;

import android.os.Bundle;
import app.wrapper.ObjectWrapper;

/** Hands activity lifecycle events, through its tasks, to the callbacks its caller gave it. */
public class ActivityDispatcher {
    public interface Callbacks {
        void onActivityStarted(ObjectWrapper<?> activity, Bundle bundle);

        void onActivityResumed(ObjectWrapper<?> activity, Bundle bundle);

        void onActivityStopped(ObjectWrapper<?> activity, Bundle bundle);
    }

    public final Callbacks callbacks;

    public ActivityDispatcher(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Ties a task to this dispatcher: dispatcher.new Owner(). */
    public final class Owner {
        public final ActivityDispatcher enclosing = ActivityDispatcher.this;
    }

    /** One event to hand to the callbacks when run. */
    public abstract class ActivityTask implements Runnable {
        /** Passed to the callbacks as is; null unless a caller sets it. */
        public Bundle bundle;

        /** The flag the tasks pass is of no use to this stand-in. */
        protected ActivityTask(boolean flag) {
        }
    }
}
