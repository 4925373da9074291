// Stand-in for the ads SDK (no network here; loads fail with no fill).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Leaves the banner empty. */
    public void loadAd() {
    }
}
