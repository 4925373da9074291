/*
 * Downloads one tune from a URL into a given file off the UI thread, then registers it with the
 * media store and opens MyCreationActivity. onPreExecute shows a blocking spinner. doInBackground
 * copies the stream and records any failure in error. onPostExecute reads error on the UI thread
 * and either deletes the file and shows a toast, or adds a media store row flagged as ringtone,
 * notification and alarm.
 */
package app.ringtone;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.evvenia.setcallertune.Activity.MyCreationActivity;
import com.evvenia.setcallertune.Activity.OnLineRingtoneListActivity;
import com.evvenia.setcallertune.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class RingtoneDownloadTask extends AsyncTask<Void, Void, Void> {
  public final OnLineRingtoneListActivity activity;
  public final String url;
  public final File file;
  public final String title;
  /**
   * Built in the constructor against the passed activity; shown in onPreExecute and dismissed in
   * onPostExecute on both outcomes.
   */
  public ProgressDialog progressDialog;
  /**
   * Stays null on success; only doInBackground's catch blocks set it, and onPostExecute checks it.
   */
  public Exception error;

  public RingtoneDownloadTask(OnLineRingtoneListActivity activity, String url, File file, String title) {
    this.activity = activity;
    this.url = url;
    this.file = file;
    this.title = title;
    this.progressDialog = new ProgressDialog(activity);
  }

  public void onPreExecute() {
    this.progressDialog.setCancelable(false);
    this.progressDialog.setMessage("Tune is Downloading...");
    // A spinner: the task publishes no progress, so no percentage is shown.
    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();
    super.onPreExecute();
  }

  public Void doInBackground(Void... params) {
    // Left as the log text when a SecurityException is caught, since that branch does not reassign
    // it.
    String message = "security error";
    Exception exception;
    // Both streams are closed when the block exits, also on an exception, before any catch block
    // runs.
    try (InputStream openStream = new URL(url).openStream();
         FileOutputStream fileOutputStream = new FileOutputStream(file)) {
      DataInputStream dataInputStream = new DataInputStream(openStream);
      byte[] buffer = new byte[1024];
      while (true) {
        int read = dataInputStream.read(buffer);
        // read returns -1 at end of stream and, with a non-empty buffer, never 0, so the loop ends
        // at end of data or on an exception.
        if (read <= 0) {
          break;
        }
        fileOutputStream.write(buffer, 0, read);
      }
      // Every path returns null; a failed download is told to onPostExecute by error.
      return null;
    } catch (MalformedURLException e) {
      exception = e;
      message = "malformed url error";
    } catch (IOException e) {
      exception = e;
      message = "io error";
    } catch (SecurityException e) {
      exception = e;
    }
    Log.e("SYNC getUpdate", message, exception);
    this.error = exception;
    return null;
  }

  public void onPostExecute(Void result) {
    this.progressDialog.dismiss();
    // A failed download leaves no partial file and is not registered.
    if (this.error != null) {
      this.file.delete();
      Toast.makeText(this.activity, "Download failed", Toast.LENGTH_SHORT).show();
      return;
    }
    ContentValues contentValues = new ContentValues();
    contentValues.put("_data", this.file.getAbsolutePath());
    contentValues.put("title", this.title);
    contentValues.put("mime_type", "audio/mp3");
    contentValues.put("_size", Long.valueOf(this.file.length()));
    contentValues.put("artist", this.activity.getString(R.string.app_name));
    Boolean bool = true;
    contentValues.put("is_ringtone", bool);
    contentValues.put("is_notification", bool);
    contentValues.put("is_alarm", bool);
    contentValues.put("is_music", Boolean.valueOf(false));
    Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(this.file.getAbsolutePath());
    // Removes any existing row for this path first, so the insert leaves one entry per file, e.g.
    // when the same tune is downloaded twice.
    this.activity.getContentResolver().delete(contentUriForPath, "_data=?", new String[]{this.file.getAbsolutePath()});
    this.activity.getContentResolver().insert(contentUriForPath, contentValues);
    this.activity.startActivity(new Intent(this.activity, MyCreationActivity.class));
    super.onPostExecute(result);
  }
}
