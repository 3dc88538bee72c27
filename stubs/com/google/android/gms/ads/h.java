// Stand-in for Google Mobile Ads' interstitial ad, which no registry serves: a plain ad that
// loads at once and, when shown, only tells its listener that it opened and closed.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    private boolean loaded;
    private a_2 listener = new a_2();

    public h(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void d(String adUnitId) {
    }

    /**
     * Loads the ad.
     */
    public void b(c_2 request) {
        loaded = true;
    }

    /**
     * Whether the ad is loaded.
     */
    public boolean a() {
        return loaded;
    }

    public void c(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Shows the ad when it is loaded; it is then used up.
     */
    public void g() {
        if (loaded) {
            loaded = false;
            listener.l();
            listener.f();
        }
    }
}
