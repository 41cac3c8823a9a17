// Stand-in for the Google Mobile Ads SDK's RewardItem. No stand-in ad ever grants one.
package rewarded;

public interface RewardItem {
  int getAmount();

  String getType();
}
