/*
 * Robolectric tests of HomeActivity's start-up checks, offline dialog and button navigation.
 * Before launch, shadows set the runtime permissions, the write-settings app op and the active
 * network, and Finger taps the controls as real touches. Most tests start from home(), where the
 * storage and phone permissions are granted. They then read started intents and the latest dialog
 * from the shadows, idling the main looper so that queued work such as the dialog animation and ad
 * results can finish.
 */
package com.evvenia.setcallertune.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evvenia.setcallertune.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<HomeActivity> launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the launcher intent resolves to HomeActivity, so the tests start the same
        // screen the user launches.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launch);
    }

    /** Launched with the runtime permissions granted, so no permission request is started. */
    private HomeActivity home() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        return launch().setup().get();
    }

    /** Settings.System.canWrite asks app ops for this app's write-settings mode. */
    private void writable(boolean allowed) {
        // Denial is set as MODE_ERRORED. The assertion confirms that Settings.System.canWrite sees
        // the chosen mode before any activity reads it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        assertEquals(allowed, Settings.System.canWrite(app));
    }

    private void network(NetworkInfo info) {
        // Passing null leaves no active network at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static NetworkInfo info(DetailedState state) {
        // Builds a Wi-Fi NetworkInfo whose connected flag is true only for CONNECTED. DISCONNECTED
        // therefore yields info that is present but not connected.
        return ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, state.equals(DetailedState.CONNECTED));
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a button, which shows the wait dialog until the ad stand-in's no-fill; returns the intent started, if any. */
    private static Intent tap(HomeActivity a, int id) {
        Finger.tap(a.findViewById(id));
        // The latest dialog must be the wait dialog, not the offline one, which has a refresh
        // view. It must already be closed once Finger's idle has run.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertNotNull(wait);
        assertNull(wait.findViewById(R.id.refresh));
        assertFalse(wait.isShowing());
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startShowsScreenAsksWriteSettingsAndMissingPermissions() {
        writable(false);
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        HomeActivity a = launch().setup().get();
        // The fullscreen bit must be set in the window attributes.
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        for (int id : new int[] {R.id.btn1, R.id.online, R.id.creation, R.id.native_ad_container}) {
            assertTrue(a.findViewById(id).isShown());
        }
        assertSame(a.bannerAdView, a.<android.view.ViewGroup>findViewById(R.id.banner_container).getChildAt(0));
        assertNull(ShadowDialog.getLatestDialog());
        IntentForResult settings;
        // Other activities may be started for result first, so the queue is drained until the
        // write-settings request appears. That request targets this package with request code 1.
        do {
            settings = shadowOf(a).getNextStartedActivityForResult();
        } while (!Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(settings.intent.getAction()));
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        assertEquals(1, settings.requestCode);
        PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // READ_PHONE_STATE was already granted, so the request with code 111 names only the two
        // storage permissions.
        assertEquals(111, request.requestCode);
        assertEquals(Arrays.asList(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void startWithAllAllowedAsksNothing() {
        writable(true);
        HomeActivity a = home();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void offlineDialogShakesRetriesAndExits() {
        network(null);
        // Only create has run when the dialog is checked, so its shake animation is still attached
        // to the image.
        ActivityController<HomeActivity> c = launch().create();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ImageView img = d.findViewById(R.id.img);
        assertNotNull(img.getAnimation());
        HomeActivity a = c.start().postCreate(null).resume().visible().get();
        // Running the rest of the lifecycle idles the looper, which finishes the animation and
        // clears it.
        assertNull(img.getAnimation()); // the shake has ended
        d.findViewById(R.id.nointernet).performClick();
        assertNotNull(img.getAnimation());

        // Retrying while still offline closes the dialog and shows a new one.
        Finger.tap(d.findViewById(R.id.refresh));
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(d.isShowing());
        assertNotSame(d, again);
        assertTrue(again.isShowing());

        Finger.tap(again.findViewById(R.id.exit));
        assertFalse(again.isShowing());
        // Exit both closes the dialog and finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void retryOnceOnlineArmsTheButtons() {
        writable(true);
        network(null);
        HomeActivity a = home();
        Dialog d = ShadowDialog.getLatestDialog();
        // The network comes up before the retry, so the dialog closes and the buttons then
        // navigate.
        network(info(DetailedState.CONNECTED));
        Finger.tap(d.findViewById(R.id.refresh));
        assertFalse(d.isShowing());
        assertStarted(InfoActivity.class, tap(a, R.id.btn1));
    }

    @Test
    public void eachTapRechecksTheNetwork() {
        writable(true);
        HomeActivity a = home();
        network(info(DetailedState.DISCONNECTED));
        for (int id : new int[] {R.id.btn1, R.id.online, R.id.creation}) {
            // With a network present but disconnected, each button shows the offline dialog
            // instead of navigating. The dialog is dismissed so the next tap starts fresh.
            Finger.tap(a.findViewById(id));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertNotNull(d.findViewById(R.id.refresh));
            d.dismiss();
        }
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void beginnerOpensInfoWhoseBackReturnsAndFailedBannerHidesCard() {
        writable(true);
        HomeActivity a = home();
        Intent next = tap(a, R.id.btn1);
        assertStarted(InfoActivity.class, next);
        ActivityController<InfoActivity> c = Robolectric.buildActivity(InfoActivity.class, next).create();
        InfoActivity info = c.get();
        View card = info.findViewById(R.id.cv_native_ad2);
        // The card is made visible between create and the later lifecycle steps, so the test can
        // see the failed banner hide it.
        card.setVisibility(View.VISIBLE); // as after an earlier load; the no-fill is still queued
        c.start().postCreate(null).resume().visible();
        assertEquals(View.GONE, card.getVisibility());
        Finger.tap(info.findViewById(R.id.back));
        assertTrue(info.isFinishing());
    }

    @Test
    public void onlineAndCreationOpenTheirScreensWhenWritable() {
        writable(true);
        HomeActivity a = home();
        assertStarted(OnLineRingtoneListActivity.class, tap(a, R.id.online));
        Intent next = tap(a, R.id.creation);
        assertStarted(MyCreationActivity.class, next);
        // The creations screen is set up with the intent it was started with, and it stays open.
        assertFalse(Robolectric.buildActivity(MyCreationActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void onlineAndCreationAskWriteSettingsWhenNotWritable() {
        writable(false);
        HomeActivity a = home();
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        // Because writing is not allowed, launch itself starts the write-settings screen. Each tap
        // then starts that same Intent object again and nothing else.
        assertSame(asked, tap(a, R.id.online));
        assertSame(asked, tap(a, R.id.creation));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
