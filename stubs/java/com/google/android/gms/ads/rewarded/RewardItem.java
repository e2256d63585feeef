// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK): the reward granted.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {}
