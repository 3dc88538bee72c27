// Stand-in for Google Mobile Ads' rewarded video ad, which no registry serves: a plain video that
// loads at once and, when shown, gives its reward and closes.
package com.google.android.gms.ads.o;

import com.google.android.gms.ads.c_2;

public class RewardedVideoAd {

    private boolean loaded;
    private com.google.android.gms.ads.o.c_2 listener;

    /**
     * Whether the video is loaded.
     */
    public boolean I() {
        return loaded;
    }

    /**
     * Loads the video.
     */
    public void J(String adUnitId, c_2 request) {
        loaded = true;
    }

    public void K(com.google.android.gms.ads.o.c_2 listener) {
        this.listener = listener;
    }

    /**
     * Shows the video when it is loaded; it is then used up.
     */
    public void p() {
        if (loaded) {
            loaded = false;
            listener.t0(new a_2());
            listener.D();
        }
    }
}
