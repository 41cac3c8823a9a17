// Stand-in for the Google Mobile Ads SDK's reward listener.
package admob;

import rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
  void onUserEarnedReward(RewardItem item);
}
