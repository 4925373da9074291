/*
 * Tests the online ringtone list against a local HttpServer that serves a remote config body and
 * the tune files. Before each test, serve() starts the server on a free loopback port and points
 * the "remoteconfig.url" system property at it; stop() shuts the server down and clears the
 * property. The config handler reads params on every request, so a test can change the served body
 * before it starts the screen. The screen fetches and downloads off the main thread, so tests poll
 * with await(), which advances the paused main looper and also sleeps in real time.
 */
package com.evvenia.setcallertune.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evvenia.setcallertune.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnLineRingtoneListActivityTest {
    /**
     * Every tune URL serves these bytes, and the download test compares the saved file with them.
     */
    private static final byte[] TUNE = "ID3 a small tune".getBytes();
    private HttpServer server;
    private String base;
    private String params;
    /**
     * Counts config requests, so tests can tell whether a fetch reached the server or was served
     * from the cache.
     */
    private final AtomicInteger configHits = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; the real port is then read back for base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://localhost:" + server.getAddress().getPort();
        // The set_caller_tune value is a JSON string holding a callretune array, not a nested
        // object, so it is encoded twice.
        params = new JSONObject().put("set_caller_tune", new JSONObject().put("callretune", new JSONArray()
                .put(category("Chimes", "tune1.mp3", "tune2.mp3"))
                .put(category("Bells", "tune3.mp3"))).toString()).toString();
        server.createContext("/remote_config.json", ex -> {
            configHits.incrementAndGet();
            respond(ex, params.getBytes());
        });
        // Any path under /tunes/ serves TUNE; no handler is registered for other paths.
        server.createContext("/tunes/", ex -> respond(ex, TUNE));
        server.start();
        System.setProperty("remoteconfig.url", base + "/remote_config.json");
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("remoteconfig.url");
    }

    private JSONObject category(String name, String... files) throws Exception {
        JSONArray links = new JSONArray();
        // Each Link entry is an absolute URL, for example base + "/tunes/tune1.mp3".
        for (String f : files) links.put(base + "/tunes/" + f);
        return new JSONObject().put("name", name).put("Link", links);
    }

    private static void respond(HttpExchange ex, byte[] body) throws IOException {
        // The Content-Length header is the body length, so the client reads exactly these bytes.
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 15 s of real time, after which the assertion below fails with "timed
        // out".
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass runs 20 ms of main-looper time for posted results and sleeps 20 ms so
            // background threads can make progress.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Once the condition holds, another 100 ms lets follow-up UI work such as adapter updates
        // run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the screen, checks the loading dialog came up, and waits until it is gone. */
    private static OnLineRingtoneListActivity start() throws InterruptedException {
        OnLineRingtoneListActivity a = Robolectric.buildActivity(OnLineRingtoneListActivity.class).setup().get();
        // The loading dialog must be the latest one shown, so another dialog appearing first fails
        // the test.
        assertSame(a.loadingDialog, ShadowDialog.getLatestDialog());
        await(() -> !a.loadingDialog.isShowing());
        return a;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only rows that are laid out as children are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void assertSelected(OnLineRingtoneListActivity a, int selected) {
        RecyclerView list = a.categoryRecycler;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only the row at the selected adapter position should show the selected icon and
            // white text.
            boolean on = list.getChildAdapterPosition(row) == selected;
            ImageView icon = row.findViewById(R.id.ivSelectCate);
            assertEquals(on ? R.drawable.bg_category : R.drawable.cate_unselect,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(a.getColor(on ? R.color.white : R.color.catcolor),
                    ((TextView) row.findViewById(R.id.tvCategoryName)).getCurrentTextColor());
        }
    }

    @Test
    public void firstVisitListsServedCategoriesAndFirstCategoryTunes() throws Exception {
        OnLineRingtoneListActivity a = start();
        assertEquals(Arrays.asList("Chimes", "Bells"), texts(a.categoryRecycler, R.id.tvCategoryName));
        // The first category starts selected, so its two tunes are the ones listed.
        assertSelected(a, 0);
        assertEquals(Arrays.asList("tune1.mp3", "tune2.mp3"), texts(a.ringRecycler, R.id.tv_RingName));
    }

    @Test
    public void servedParametersWithoutTheKeyListTheXmlDefaults() throws Exception {
        // A body without set_caller_tune; the screen then lists its built-in categories.
        params = "{}";
        OnLineRingtoneListActivity a = start();
        assertEquals(Arrays.asList("Love", "Funny", "Classic"), texts(a.categoryRecycler, R.id.tvCategoryName));
        assertEquals(Arrays.asList("tune1.mp3", "tune2.mp3"), texts(a.ringRecycler, R.id.tv_RingName));
    }

    @Test
    public void tappingCategoryListsItsTunesAndSelectsOnlyIt() throws Exception {
        OnLineRingtoneListActivity a = start();
        // The click goes to the icon of row 1, Bells, and the 100 ms idle lets the lists refresh.
        a.categoryRecycler.getChildAt(1).findViewById(R.id.ivSelectCate).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("tune3.mp3"), texts(a.ringRecycler, R.id.tv_RingName));
        assertSelected(a, 1);
    }

    @Test
    public void downloadSavesTuneRegistersItAndOpensMyCreations() throws Exception {
        OnLineRingtoneListActivity a = start();
        Finger.tap(a.ringRecycler.getChildAt(0).findViewById(R.id.ivDownload));
        // peek leaves the intent queued, so it can be taken again below.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);

        File file = new File(Environment.getExternalStorageDirectory(), "Ringtones/CallerTune/tune1.mp3");
        assertArrayEquals(TUNE, Files.readAllBytes(file.toPath()));
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(a.getContentResolver()).getInsertStatements();
        // The last insert is the one the download made.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals(file.getAbsolutePath(), values.getAsString("_data"));
        for (String flag : new String[] {"is_ringtone", "is_notification", "is_alarm"}) {
            // The row is flagged as ringtone, notification and alarm at once.
            assertTrue(flag, values.getAsBoolean(flag));
        }

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        // A creations screen started from the intent lists the downloaded file as its only row.
        MyCreationActivity my = Robolectric.buildActivity(MyCreationActivity.class, next).setup().get();
        assertEquals(1, my.adapter.getCount());
        View row = my.adapter.getView(0, null, my.creationList);
        assertEquals("tune1.mp3", ((TextView) row.findViewById(R.id.myring_list_name)).getText().toString());
    }

    @Test
    public void failedDownloadRegistersNothingAndOpensNoCreations() throws Exception {
        // The only link points under /gone/, which has no handler, so that request fails.
        params = new JSONObject().put("set_caller_tune", new JSONObject().put("callretune", new JSONArray()
                .put(new JSONObject().put("name", "Lost").put("Link", new JSONArray().put(base + "/gone/tune9.mp3"))))
                .toString()).toString();
        OnLineRingtoneListActivity a = start();
        Finger.tap(a.ringRecycler.getChildAt(0).findViewById(R.id.ivDownload));
        // Right after the tap, the latest dialog is the download progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
        // No file is left behind by the failed download.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Ringtones/CallerTune/tune9.mp3").exists());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void valueThatStopsParsingIsFetchedOnceMoreThenListsWhatParsedOnce() throws Exception {
        // The second category is an empty object with no name and no Link.
        params = new JSONObject().put("set_caller_tune", new JSONObject().put("callretune", new JSONArray()
                .put(category("Chimes", "tune1.mp3")).put(new JSONObject())).toString()).toString();
        OnLineRingtoneListActivity a = Robolectric.buildActivity(OnLineRingtoneListActivity.class).setup().get();
        await(() -> a.categoryAdapter != null && !a.loadingDialog.isShowing());
        // The real sleep and the extra idle give any follow-up fetch time to reach the server and
        // post its result.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, configHits.get());
        assertEquals(Arrays.asList("Chimes"), texts(a.categoryRecycler, R.id.tvCategoryName));
        assertEquals(Arrays.asList("tune1.mp3"), texts(a.ringRecycler, R.id.tv_RingName));
    }

    @Test
    public void unreachableServerDismissesDialogAndToastsTheError() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port with no listener, so the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("remoteconfig.url", "http://localhost:" + closedPort + "/remote_config.json");
        OnLineRingtoneListActivity a = start();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        // The list never gets an adapter when the fetch fails.
        assertNull(a.categoryRecycler.getAdapter());
    }

    @Test
    public void fetchWithinIntervalIsNotRepeatedUnlessDeveloperMode() throws Exception {
        OnLineRingtoneListActivity a = start();
        assertEquals(1, configHits.get());
        // The screen turns developer mode on: no interval, so a new fetch hits the server.
        a.fetchCallerTune();
        await(() -> !a.loadingDialog.isShowing());
        assertEquals(2, configHits.get());
        // Without developer mode the screen's one hour interval applies to the fetch made just now.
        a.remoteConfig.fetchHandler.metadataClient.preferences.edit().putBoolean("is_developer_mode_enabled", false).commit();
        a.fetchCallerTune();
        await(() -> !a.loadingDialog.isShowing());
        assertEquals(2, configHits.get());
        // callerTuneJson still holds the set_caller_tune string from the last fetch that reached
        // the server.
        assertEquals(new JSONObject(params).getString("set_caller_tune"), a.callerTuneJson);
    }
}
