/*
 * When run, reports a started activity to the enclosing dispatcher's callbacks, wrapping the
 * Activity in a fresh ObjectWrapper and passing the task's bundle.
 */
package app.measurement;

import android.app.Activity;
import app.wrapper.ObjectWrapper;

public final class ActivityStartedTask extends ActivityDispatcher.ActivityTask {
    public final ActivityDispatcher.Owner owner;
    public final Activity activity;

    public ActivityStartedTask(ActivityDispatcher.Owner owner, Activity activity) {
        // ActivityTask is an inner class, so owner supplies its enclosing dispatcher instance.
        owner.enclosing.super(true);

        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.owner.enclosing.callbacks.onActivityStarted(new ObjectWrapper<>(this.activity), bundle);
    }
}
