/*
 * Makes an audio file the device's default ringtone, notification or alarm sound. assignRaw copies
 * a raw resource to external storage. toUri then finds or creates that file's MediaStore row, and
 * assign hands the resulting Uri to RingtoneManager and shows a toast. assign can also be called
 * directly with any Uri. The title given at construction names both the copied file and any new
 * MediaStore row.
 */
package app.ringtone;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets an audio file, or a bundled raw tone, as the default sound of one kind: 1 ringtone,
 * 2 notification, 3 alarm.
 */
public class RingtoneAssigner {
    public final Context context;
    public final String title;

    public RingtoneAssigner(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /**
     * The file's MediaStore content Uri; its row is inserted when there is none.
     */
    public Uri toUri(File file) {
        Uri base = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        try (Cursor cursor = context.getContentResolver().query(base, new String[]{"_id"}, "_data=?",
                new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The row is matched on its stored path, and the first match's id is appended to
                // the volume's content Uri, so a file that is already indexed is reused rather
                // than inserted twice.
                return ContentUris.withAppendedId(base, cursor.getLong(0));
            }
        }
        // Reached when no row matches or the query returned no cursor. The new row is flagged as
        // usable for all three sound kinds, so any type later passed to assign accepts it.
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("title", title);
        values.put("mime_type", "audio/mp3");
        values.put("is_ringtone", true);
        values.put("is_notification", true);
        values.put("is_alarm", true);
        values.put("is_music", false);
        return context.getContentResolver().insert(base, values);
    }

    public void assign(Uri uri, int type) {
        String[] names = {"Ringtone", "Notification", "Alarm"};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        // type is 1-based: for example 2 selects index 1, which gives TYPE_NOTIFICATION and
        // "Notification". Any value outside 1 to 3 throws ArrayIndexOutOfBoundsException before
        // anything is set.
        RingtoneManager.setActualDefaultRingtoneUri(context, types[type - 1], uri);
        Toast.makeText(context, names[type - 1] + " set successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the raw resource, first written to a file under Ringtones/CallerTune named by the
     * title.
     */
    public void assignRaw(int type, int rawResource) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Ringtones/CallerTune");
        folder.mkdirs();
        // FileOutputStream truncates an existing file of the same title, so an earlier copy is
        // overwritten.
        File file = new File(folder, title);
        try (InputStream in = context.getResources().openRawResource(rawResource);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the resource, which ends the loop, and only the bytes
            // actually read are written.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // When the copy fails, the method returns here and no sound is assigned.
            Toast.makeText(context, "Could not save " + title, Toast.LENGTH_SHORT).show();
            return;
        }
        assign(toUri(file), type);
    }
}
