// Stand-in for the Google Mobile Ads SDK, which no registry serves here: no ad is ever requested or shown.
package com.google.android.gms.ads;

public class LoadAdError {
}
