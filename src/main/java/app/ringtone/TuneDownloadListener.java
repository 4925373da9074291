/*
 * Click handler for one online tune row. It makes sure the Ringtones/CallerTune folder exists on
 * external storage and deletes any earlier file there with the tune's name. It then starts a
 * RingtoneDownloadTask that saves the tune's link to that file and uses the name as the media
 * title.
 */
package app.ringtone;

import android.os.Environment;
import android.view.View;

import com.evvenia.setcallertune.Activity.OnLineRingtoneListActivity;

import java.io.File;
import java.util.Random;

import model.RingtoneLink;

public class TuneDownloadListener implements View.OnClickListener {
  public final OnLineRingtoneListActivity.RingAdapter adapter;
  public final RingtoneLink tune;

  public TuneDownloadListener(OnLineRingtoneListActivity.RingAdapter ringAdapter, RingtoneLink tune) {
    this.adapter = ringAdapter;
    this.tune = tune;
  }

  public void onClick(View view) {
    OnLineRingtoneListActivity activity = this.adapter.activity;
    String url = this.tune.link;
    String fileName = this.tune.name;
    File storageRoot = new File(String.valueOf(Environment.getExternalStorageDirectory()));
    File folder = new File(storageRoot.getAbsolutePath() + "/Ringtones/CallerTune/");
    if (!folder.exists()) {
      folder.mkdirs();
    }
    Random random = new Random();
    int i = random.nextInt((90 - 30) + 1) + 30; //create the random number
    // The file is named after the tune, so downloading the same tune again replaces the earlier
    // copy.
    File target = new File(folder, fileName);
    if (target.exists()) {
      target.delete();
    }
    new RingtoneDownloadTask(activity, url, target, fileName).execute();
  }
}
