/*
 * When run, reports a stopped activity to the enclosing dispatcher's callbacks, wrapping the
 * Activity in a fresh ObjectWrapper and passing the task's bundle.
 */
package app.measurement;

import android.app.Activity;
import app.wrapper.ObjectWrapper;

public final class ActivityStoppedTask extends ActivityDispatcher.ActivityTask {
    public final ActivityDispatcher.Owner owner;
    public final Activity activity;

    public ActivityStoppedTask(ActivityDispatcher.Owner owner, Activity activity) {
        // ActivityTask is an inner class, so owner supplies its enclosing dispatcher instance.
        owner.enclosing.super(true);

        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.owner.enclosing.callbacks.onActivityStopped(new ObjectWrapper<>(this.activity), bundle);
    }
}
