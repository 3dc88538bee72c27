// Stand-in for Google Mobile Ads' reward item, which no registry serves.
package com.google.android.gms.ads.o;

public class a_2 {
}
