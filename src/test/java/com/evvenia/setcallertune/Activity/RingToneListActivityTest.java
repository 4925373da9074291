/*
 * Tests the bundled-tone list, the tone play screen and the SIM ringtone sheet. list() gives raw
 * tones their lengths through ShadowMediaPlayer before the activity is set up, because setup
 * measures each tone with a player. A tone with no media info, or with an exception, is missing
 * from the list. tap() sends a real down/up gesture to a row and returns the intent for the play
 * screen. The intent carries the tone's original index, its raw resource and its name. Playback
 * time on the play screen moves only when the main looper is advanced with idleFor.
 */
package com.evvenia.setcallertune.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.ringtone.SimRingtoneSheet;
import com.evvenia.setcallertune.R;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingToneListActivityTest {
    Context ctx = RuntimeEnvironment.getApplication();

    /** MediaPlayer.create(context, resId) prepares the source "android.resource://<package>/<resId>". */
    DataSource source(int i) {
        // i indexes rawResources, so it must be below that array's length.
        return DataSource.toDataSource("android.resource://" + ctx.getPackageName() + "/" + RingToneListActivity.rawResources[i]);
    }

    /** Gives raw tone i the length ms[i]; a negative length leaves it without media info. */
    RingToneListActivity list(int... ms) {
        for (int i = 0; i < ms.length; i++) {
            // For example, list(-1, 5000) leaves tone 0 without info and gives tone 1 a length of
            // 5000 ms.
            if (ms[i] >= 0) ShadowMediaPlayer.addMediaInfo(source(i), new MediaInfo(ms[i], 0));
        }
        RingToneListActivity a = Robolectric.buildActivity(RingToneListActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps list row r with a real down/up gesture and returns the intent it started. */
    static Intent tap(RingToneListActivity a, int r) {
        View row = a.ringRecycler.getChildAt(r);
        // A point 5 px inside the row's top-left corner, so the gesture lands on that row.
        float x = row.getX() + 5, y = row.getY() + 5;
        long t = SystemClock.uptimeMillis();
        a.ringRecycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down then up at the same point 10 ms later reads as a tap, not a scroll.
        a.ringRecycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // If no activity was started, i is null and the next line fails.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(RingTonePlayActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    static void assertTone(Intent i, int pos, String name) {
        // The defaults -1 and 0 make a missing extra fail the check.
        assertEquals(pos, i.getIntExtra("pos", -1));
        assertEquals(RingToneListActivity.rawResources[pos], i.getIntExtra("rawResource", 0));
        assertEquals(name, i.getStringExtra("ring_name"));
    }

    RingTonePlayActivity play(Intent i) {
        RingTonePlayActivity p = Robolectric.buildActivity(RingTonePlayActivity.class, i).setup().get();
        shadowOf(getMainLooper()).idle();
        return p;
    }

    /** Settings.System.canWrite follows the app op (ShadowSettings of 4.18.1 has no setCanWrite). */
    void canWrite(int mode) {
        shadowOf(ctx.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), ctx.getPackageName(), mode);
    }

    static void idle(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int bg(View v) {
        // The resource id the background was inflated from, compared against R.drawable.play and
        // R.drawable.pause.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void ownLauncherEntryListsEveryToneAndRowTapOpensItAndBackReturns() {
        // The query is limited to this package, so only the app's own launcher entries come back.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> entries = ctx.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(HomeActivity.class.getName(), entries.get(0).activityInfo.name);
        assertEquals(RingToneListActivity.class.getName(), entries.get(1).activityInfo.name);
        assertEquals(2, entries.size());
        assertEquals("Ringtones", entries.get(1).loadLabel(ctx.getPackageManager()).toString());
        // All 12 tones get 3000 ms, so every tone is listed and row 0 shows "00:03".
        for (int i = 0; i < 12; i++) ShadowMediaPlayer.addMediaInfo(source(i), new MediaInfo(3000, 0));
        RingToneListActivity a = Robolectric.buildActivity(RingToneListActivity.class,
                new Intent(main).setClassName(ctx, entries.get(1).activityInfo.name)).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(12, a.ringAdapter.getItemCount());
        assertEquals("Morning", text(a.ringRecycler.getChildAt(0), R.id.myring_list_name));
        assertEquals("00:03", text(a.ringRecycler.getChildAt(0), R.id.myring_list_time));
        // Row 2 is River, at index 2, because no tone was skipped.
        assertTone(tap(a, 2), 2, "River");
        Finger.tap(a.backButton);
        assertTrue(a.isFinishing());
    }

    @Test
    public void lengthIsMinutesAndSecondsEvenInAHalfHourZone() {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is UTC+5:30, so a length formatted as a local clock time would have its minutes
        // shifted; this zone catches that.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            RingToneListActivity a = list(75000, 0);
            // 75000 ms is 1 minute 15 seconds, so it shows "01:15".
            assertEquals("01:15", text(a.ringRecycler.getChildAt(0), R.id.myring_list_time));
            assertEquals("00:01", text(a.ringRecycler.getChildAt(1), R.id.myring_list_time));
        } finally {
            // The default zone is restored so later tests see the usual zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void listReleasesEveryPlayerItMakesForTheLengths() {
        List<ShadowMediaPlayer> made = new ArrayList<>();
        // Records the shadow of each player created from here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
        int[] ms = new int[12];
        Arrays.fill(ms, 1000);
        list(ms);
        // 24 means two players for each of the 12 tones, and every one must be released (state
        // END).
        assertEquals(24, made.size());
        for (ShadowMediaPlayer s : made) assertEquals(ShadowMediaPlayer.State.END, s.getState());
    }

    @Test
    public void playPausesSeeksShowsTimeAndEnds() {
        RingTonePlayActivity p = play(tap(list(75000), 0));
        assertEquals("Morning", p.audioNameView.getText().toString());
        p.playButton.performClick();
        assertTrue(p.player.isPlaying());
        assertEquals(R.drawable.pause, bg(p.playButton));
        // One second of looper time moves playback and the seek bar forward by 1000 ms.
        idle(1000);
        assertEquals(1000, p.seekBar.getProgress());
        assertEquals("00:01", p.timeView.getText().toString());
        p.playButton.performClick();
        assertFalse(p.player.isPlaying());
        assertEquals(R.drawable.play, bg(p.playButton));
        p.playButton.performClick();
        p.seekBar.setProgress(70000);
        long t = SystemClock.uptimeMillis();
        // The touch-down makes the seek bar report the 70000 set above, and the player seeks
        // there.
        p.seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(70000, p.player.getCurrentPosition());
        p.timeView.performClick(); // remaining
        idle(1000);
        // 75000 - 70000 - 1000 leaves 4000 ms, so it shows "-00:04".
        assertEquals("-00:04", p.timeView.getText().toString());
        // Five more seconds pass the 75000 ms end, so playback completes and the play icon
        // returns.
        idle(5000);
        assertFalse(p.player.isPlaying());
        assertEquals(R.drawable.play, bg(p.playButton));
        p.playButton.performClick(); // after the end one tap plays again
        assertTrue(p.player.isPlaying());
    }

    @Test
    public void carouselShowsItemsSettingsPausesAndOpensSheetBackStops() {
        // Tone 0 has no info and is skipped, so row 0 is tone 1, Sunrise, from ringtone_2.
        RingTonePlayActivity p = play(tap(list(-1, 5000), 0));
        assertEquals(5, p.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recycler_view).getChildCount());
        p.playButton.performClick();
        Finger.tap(p.settingsButton);
        // Opening the sheet pauses the player.
        assertFalse(p.player.isPlaying());
        SimRingtoneSheet sheet = (SimRingtoneSheet) p.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(R.raw.ringtone_2, sheet.rawResource);
        assertEquals("Sunrise", sheet.title);
        Finger.tap(sheet.closeButton);
        shadowOf(getMainLooper()).idle();
        assertFalse(sheet.isAdded());
        p.playButton.performClick(); // after the sheet's pause one tap plays again
        assertTrue(p.player.isPlaying());
        Finger.tap(p.backButton);
        assertTrue(p.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(p.player).getState());
    }

    @Test
    public void simSheetSetsTheBundledToneOrAsksForWriteSettingsAndOpensSim() throws IOException {
        RingTonePlayActivity p = play(tap(list(2000), 0));
        Finger.tap(p.settingsButton);
        SimRingtoneSheet sheet = (SimRingtoneSheet) p.getSupportFragmentManager().getFragments().get(0);
        // With write settings denied, a sound button opens the permission page for this package
        // instead.
        canWrite(AppOpsManager.MODE_ERRORED);
        Finger.tap(sheet.alarmButton);
        Intent w = shadowOf(p).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, w.getAction());
        assertEquals("package:" + ctx.getPackageName(), w.getDataString());
        canWrite(AppOpsManager.MODE_ALLOWED);
        View[] buttons = {sheet.ringtoneButton, sheet.notificationButton, sheet.alarmButton};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        // With write settings allowed, each button fills its own system setting.
        for (int k = 0; k < 3; k++) {
            Finger.tap(buttons[k]);
            assertNotNull(settings[k], Settings.System.getString(ctx.getContentResolver(), settings[k]));
        }
        // Row 0 is tone 0, Morning, so the sheet copied ringtone_1 into a file named after it.
        assertArrayEquals(ctx.getResources().openRawResource(R.raw.ringtone_1).readAllBytes(),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Ringtones/CallerTune/Morning").toPath()));
        Finger.tap(sheet.simButton);
        assertEquals(SetCardActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpreparableTonesAreSkippedAndTapsStillOpenTheirOwnTones() {
        // Preparing tone 0 throws, so tone 0 is left out even though it has a length.
        ShadowMediaPlayer.addException(source(0), new IOException("bad"));
        // Tones 0 and 2 drop out, leaving tones 1, 3 and 4 as rows 0 to 2.
        RingToneListActivity a = list(-1, 1000, -1, 1000, 1000);
        assertEquals(3, a.ringAdapter.getItemCount());
        assertTone(tap(a, 0), 1, "Sunrise");
        Intent i = tap(a, 1);
        // Row 1 still opens tone 3, Breeze, because the intent carries the original index.
        assertTone(i, 3, "Breeze");
        // rawResources[3] is ringtone_4, and that is the source the play screen's player loads.
        assertEquals(R.raw.ringtone_4, shadowOf(play(i).player).getSourceResId());
    }

    @Test
    public void timeTapShowsRemainingAndLeavesThePlayButtonsCount() {
        RingTonePlayActivity p = play(tap(list(75000), 0));
        p.playButton.performClick();
        p.timeView.performClick();
        idle(1000);
        // After one second of a 75000 ms tone, 74000 ms remain, which shows as "-01:14".
        assertEquals("-01:14", p.timeView.getText().toString());
        p.playButton.performClick();
        assertFalse(p.player.isPlaying());
    }
}
