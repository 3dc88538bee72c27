// Stand-in for Google Mobile Ads' interstitial listener, which no registry serves.
package com.google.android.gms.ads;

public class a_2 {

    /**
     * The ad was closed.
     */
    public void f() {
    }

    /**
     * The ad was opened.
     */
    public void l() {
    }
}
