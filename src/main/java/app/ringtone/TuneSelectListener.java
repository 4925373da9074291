/*
 * Click handler for a category row. It rebuilds the activity's ringList from this category's Link
 * array in callerTuneJson, refreshes the ring list through setupRingList, and marks only this
 * category as selected in the adapter.
 */
package app.ringtone;

import android.util.Log;
import android.view.View;

import com.evvenia.setcallertune.Activity.OnLineRingtoneListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import model.RingtoneLink;

public class TuneSelectListener implements View.OnClickListener {
  public final OnLineRingtoneListActivity.CategoryAdapter adapter;
  public final int position;

  public TuneSelectListener(OnLineRingtoneListActivity.CategoryAdapter categoryAdapter, int position) {
    this.adapter = categoryAdapter;
    this.position = position;
  }

  public void onClick(View view) {
    // The list is replaced before parsing, so the previous category's tunes are dropped even when
    // parsing fails.
    this.adapter.activity.ringList = new ArrayList();
    try {
      JSONObject jsonObject = new JSONObject(this.adapter.activity.callerTuneJson).getJSONArray("callretune").getJSONObject(this.position);
      Log.d("askjhf", "" + jsonObject.getString("name"));
      JSONArray jsonArray = jsonObject.getJSONArray("Link");
      for (int i = 0; i < jsonArray.length(); i++) {
        RingtoneLink tune = new RingtoneLink();
        String link = jsonArray.getString(i);
        // "a/b/tone.mp3" gives "tone.mp3"; a link without '/' is used whole.
        String fileName = link.substring(link.lastIndexOf('/') + 1);
        tune.setLink(link);
        tune.name = fileName;
        this.adapter.activity.ringList.add(tune);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    OnLineRingtoneListActivity.setupRingList(this.adapter.activity);
    // Clearing every flag first leaves exactly one category selected, the one at position.
    for (int i = 0; i < this.adapter.categories.size(); i++) {
      this.adapter.categories.get(i).selected = false;
    }
    this.adapter.categories.get(this.position).selected = true;
    this.adapter.notifyDataSetChanged();
  }
}
