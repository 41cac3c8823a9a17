// Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener.
package com.google.android.gms.ads;

import rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
  void onUserEarnedReward(RewardItem item);
}
