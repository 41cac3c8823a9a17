// Stand-in for the Google Mobile Ads SDK's RewardItem. No stand-in ad ever grants one.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
  int getAmount();

  String getType();
}
