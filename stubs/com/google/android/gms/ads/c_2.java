// Stand-in for Google Mobile Ads' ad request, which no registry serves.
package com.google.android.gms.ads;

public class c_2 {

    public static class a_2 {

        public c_2 d() {
            return new c_2();
        }
    }
}
