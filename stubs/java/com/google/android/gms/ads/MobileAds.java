// Stand-in for the Google Mobile Ads SDK, which no registry serves here: no ad is ever requested or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Object status);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
