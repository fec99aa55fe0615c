/* Stand-in for the ad service's start-up status; the stand-in SDK is always ready. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
