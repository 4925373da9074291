/*
 * Robolectric tests that drive the My Creations list, its delete confirmation, the play screen,
 * the ringtone sheet and the SIM card screen through taps and the main looper. Each test first
 * writes empty files with chosen modification times under external storage, then starts the list,
 * because the list is read when the activity is set up. Results are read back from three places:
 * the shadow content resolver's insert log, the queue of started activities, and the latest dialog
 * or toast. next() consumes one queued intent per call, so tests call it in the same order the
 * screens start activities.
 */
package com.evvenia.setcallertune.Activity;

import static android.media.RingtoneManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.*;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.ringtone.RingtoneSheet;
import com.evvenia.setcallertune.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** My Creations: the list, delete, the play screen, RingtoneSheet and the SIM screen. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /** A creation: a file in Ringtones/CallerTune under external storage. */
    private File tune(String name, long modified) throws Exception {
        // The list reads this folder, so every creation for these tests is placed here.
        File f = new File(Environment.getExternalStorageDirectory(), "Ringtones/CallerTune/" + name);
        // createNewFile fails when the parent folder is missing, so the folders are made first.
        f.getParentFile().mkdirs();
        // Fails the test at once if the file already exists or the time cannot be set; the time
        // decides the newest-first order of the rows.
        assertTrue(f.createNewFile() && f.setLastModified(modified));
        return f;
    }

    /** The path of the MediaStore row that the default sound of this type points at. */
    private String sound(int type) {
        // Null means no default has been set for this type, and the method then returns null too.
        Uri uri = getActualDefaultRingtoneUri(app, type);
        // MediaStore ids start at 1 while the insert log is zero-based, so id 1 maps to index 0;
        // this relies on the shadow numbering rows in insert order.
        return uri == null ? null : shadowOf(resolver).getInsertStatements()
                .get((int) ContentUris.parseId(uri) - 1).getContentValues().getAsString("_data");
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as dialog dismissals and list refreshes
        // posted after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next() {
        // Removes the intent it returns and gives null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private MyCreationActivity list() {
        // setup() runs create, start and resume; the idle after it lets posted list loading
        // finish.
        MyCreationActivity a = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        idle();
        return a;
    }

    private static String rowName(MyCreationActivity a, int i) {
        return ((TextView) a.creationList.getChildAt(i).findViewById(R.id.myring_list_name)).getText().toString();
    }

    private static AlertDialog askDelete(MyCreationActivity a, int row) {
        // Checking the message makes the test fail if some other dialog came up instead of the
        // delete confirmation.
        Finger.tap(a.creationList.getChildAt(row).findViewById(R.id.delete));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure delete this item?", shadowOf(d).getMessage().toString());
        return d;
    }

    private CreationPlayActivity play(Intent intent) {
        // Gives the file path a 3000 ms length so the shadow player can prepare it; without media
        // info for a source the shadow player cannot prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("id")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        return Robolectric.buildActivity(CreationPlayActivity.class, intent).setup().get();
    }

    private RingtoneSheet sheet(File f) {
        // Opens the play screen directly with the same extras the list sends, skipping the list
        // and its ad wait.
        CreationPlayActivity p = play(new Intent(app, CreationPlayActivity.class)
                .putExtra("id", f.getPath()).putExtra("name", f.getName()));
        Finger.tap(p.findViewById(R.id.setting));
        RingtoneSheet s = (RingtoneSheet) p.getSupportFragmentManager().getFragments().get(0);
        assertTrue(s.getDialog().isShowing());
        // Confirms the sheet got the path and name from the play screen's extras.
        assertEquals(f.getPath(), s.filePath);
        assertEquals(f.getName(), s.title);
        return s;
    }

    private void allowWriteSettings(boolean allowed) {
        // MODE_ERRORED denies the write-settings op, and MODE_ALLOWED grants it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void listShowsMp3FilesNewestFirstOrTheEmptyText() throws Exception {
        MyCreationActivity empty = list();
        // With no files yet, only the empty text is visible.
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertNotEquals(View.VISIBLE, empty.creationList.getVisibility());

        File old = tune("old.mp3", 1_000_000L);
        File young = tune("new.mp3", 2_000_000L);
        // A non-mp3 file in the same folder; the count of 2 below shows it is filtered out.
        new File(old.getParentFile(), "notes.txt").createNewFile();
        MyCreationActivity a = list();
        assertEquals(2, a.creationList.getChildCount());
        // new.mp3 has time 2,000,000 and old.mp3 has 1,000,000, so the newer file takes row 0.
        assertEquals(young.getName(), rowName(a, 0));
        assertEquals(old.getName(), rowName(a, 1));
        assertEquals(View.GONE, a.emptyView.getVisibility());
    }

    @Test
    public void deleteYesRemovesFileAndRowAndTheEmptyTextShows() throws Exception {
        File f = tune("a.mp3", 1_000_000L);
        MyCreationActivity a = list();
        askDelete(a, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion and the adapter update are applied after the posted work runs.
        idle();
        assertFalse(f.exists());
        assertEquals(0, a.adapter.getCount());
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
    }

    @Test
    public void deleteNoKeepsBothAndYesRemovesOnlyItsOwnRow() throws Exception {
        File old = tune("old.mp3", 1_000_000L);
        File young = tune("new.mp3", 2_000_000L);
        MyCreationActivity a = list();
        // Row 0 is new.mp3, the newer file.
        AlertDialog d = askDelete(a, 0);
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertTrue(young.exists());
        assertEquals(2, a.creationList.getChildCount());

        // Row 1 is old.mp3; removing it leaves new.mp3 alone at row 0.
        askDelete(a, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(old.exists());
        assertTrue(young.exists());
        assertEquals(1, a.creationList.getChildCount());
        assertEquals(young.getName(), rowName(a, 0));
    }

    @Test
    public void rowTapOnlineWaitsForTheAdThenPlaysPausesAndBackStops() throws Exception {
        File f = tune("a.mp3", 1_000_000L);
        MyCreationActivity a = list();
        // The device counts as online here, so the tap shows a wait dialog and holds the play
        // screen back until the ad attempt ends.
        a.creationList.performItemClick(a.creationList.getChildAt(0), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent opened = next();
        assertEquals(CreationPlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(f.getPath(), opened.getStringExtra("id"));

        CreationPlayActivity p = play(opened);
        assertEquals(f.getName(), ((TextView) p.findViewById(R.id.audio_name)).getText().toString());
        p.playButton.performClick();
        assertTrue(p.player.isPlaying());
        p.playButton.performClick();
        assertFalse(p.player.isPlaying());
        // The third tap resumes play, so the back tap below has to stop a player that is playing.
        p.playButton.performClick();
        Finger.tap(p.backButton);
        assertTrue(p.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(p.player).getState());
    }

    @Test
    public void rowTapOfflineOpensThePlayScreenAtOnce() throws Exception {
        File f = tune("a.mp3", 1_000_000L);
        // A null active network makes the device offline, so the tap skips the wait dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MyCreationActivity a = list();
        a.creationList.performItemClick(a.creationList.getChildAt(0), 0, 0);
        Intent opened = next();
        assertEquals(CreationPlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(f.getPath(), opened.getStringExtra("id"));
        assertEquals(f.getName(), opened.getStringExtra("name"));
    }

    @Test
    public void sheetSetsTheRingtoneAndTellsTheUserAndCloseDismisses() throws Exception {
        File f = tune("a.mp3", 1_000_000L);
        allowWriteSettings(true);
        RingtoneSheet s = sheet(f);
        Finger.tap(s.ringtoneButton);
        // The new default ringtone resolves to the MediaStore row for this file's path.
        assertEquals(f.getPath(), sound(TYPE_RINGTONE));
        assertEquals("Ringtone set successfully", ShadowToast.getTextOfLatestToast());

        Finger.tap(s.closeButton);
        // The dismissal is posted, so the sheet is still added until the looper runs.
        idle();
        assertFalse(s.isAdded());
    }

    @Test
    public void notificationAndAlarmLandOnTheirOwnDefault() throws Exception {
        File f = tune("a.mp3", 1_000_000L);
        allowWriteSettings(true);
        RingtoneSheet s = sheet(f);
        Finger.tap(s.notificationButton);
        assertEquals(f.getPath(), sound(TYPE_NOTIFICATION));
        assertEquals("Notification set successfully", ShadowToast.getTextOfLatestToast());
        // Setting the notification sound leaves the other two defaults unset.
        assertNull(sound(TYPE_RINGTONE));
        assertNull(sound(TYPE_ALARM));

        Finger.tap(s.alarmButton);
        assertEquals(f.getPath(), sound(TYPE_ALARM));
        assertEquals("Alarm set successfully", ShadowToast.getTextOfLatestToast());
        assertNull(sound(TYPE_RINGTONE));
    }

    @Test
    public void withoutWriteSettingsEachSoundOpensThePermissionPageAndSetsNothing() throws Exception {
        allowWriteSettings(false);
        RingtoneSheet s = sheet(tune("a.mp3", 1_000_000L));
        // Each button opens the write-settings page for this package; next() takes one intent per
        // tap.
        for (View b : new View[]{s.ringtoneButton, s.notificationButton, s.alarmButton}) {
            Finger.tap(b);
            Intent i = next();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, i.getAction());
            assertEquals(Uri.parse("package:" + app.getPackageName()), i.getData());
        }
        for (int type : new int[]{TYPE_RINGTONE, TYPE_NOTIFICATION, TYPE_ALARM}) {
            assertNull(getActualDefaultRingtoneUri(app, type));
        }
        // No toast is shown because nothing was set.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void simGoesThroughTheAdToSetCardWhichOpensSoundSettingsAndCloses() throws Exception {
        RingtoneSheet s = sheet(tune("a.mp3", 1_000_000L));
        Finger.tap(s.simButton);
        assertNotSame(s.getDialog(), ShadowDialog.getLatestDialog()); // the wait dialog, until the no-fill
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent opened = next();
        assertEquals(SetCardActivity.class.getName(), opened.getComponent().getClassName());

        // Setting up the card screen starts the sound settings page and finishes the card screen
        // in the same pass.
        SetCardActivity card = Robolectric.buildActivity(SetCardActivity.class, opened).setup().get();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, next().getAction());
        assertTrue(card.isFinishing());
    }
}
