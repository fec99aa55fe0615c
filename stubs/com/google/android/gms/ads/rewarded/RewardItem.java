/* Stand-in for the reward of the ad service's rewarded ad. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
