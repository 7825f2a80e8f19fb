// Stand-in for Google Mobile Ads' banner size, which no registry serves.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * BANNER carries no size here, unlike the real 320×50 banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
