// Stand-in for Google Mobile Ads' rewarded video listener, which no registry serves.
package com.google.android.gms.ads.o;

public interface c_2 {

    void B();

    void n();

    /**
     * The video was closed.
     */
    void D();

    /**
     * The user earned the reward.
     */
    void t0(a_2 reward);

    void i0();

    void m();

    void s0(int errorCode);
}
