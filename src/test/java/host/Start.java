/*
 * Starts the app's launcher activity under Robolectric and prints the visible views of its content
 * area, depth first, one line each with class, resource id name and text. main runs the test
 * through JUnit and makes its outcome the exit code; launch finds the activity from the package's
 * launch intent and hands its content view to print.
 */
package host;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the start: Robolectric opens the manifest's launcher activity and this prints
 * what its screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // The exit status is 0 only if the test passed, so a calling script can check it.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the package declares no launcher activity, and the next line then
        // throws.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> type = Class.forName(launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before printing.
        android.app.Activity activity = Robolectric.buildActivity(type.asSubclass(android.app.Activity.class), launcher).setup().get();
        System.out.println("Started " + type.getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    static void print(View view, String indent) {
        // A hidden or gone view is left out together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
