// Stand-in for the ads SDK (no network here; loads fail with no fill).
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
