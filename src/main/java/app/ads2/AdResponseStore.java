/*
 * Holds one static table of ad responses keyed by id, which AdSlotController reads on every call.
 * Each AdResponse turns its two optional URLs into ordered assets: type 1 for the primary and type
 * 2 for the secondary. replaceResponses clears the table before copying, so ids missing from the
 * new map are dropped.
 */
package app.ads2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdResponseStore {
  private static final HashMap<String, AdResponse> responses = new HashMap<>();

  /**
   * Returns the live table itself, so changes made through it are seen by every caller.
   */
  public static HashMap<String, AdResponse> getResponses() {
    return responses;
  }
  public static void replaceResponses(HashMap<String, AdResponse> adResponses) {
    responses.clear();
    responses.putAll(adResponses);
  }
  public static class AdResponse {
    public String unitId;
    public String adId;
    private List<AdAsset> assets;
    private List<String> assetUrls;
    public AdResponse(String unitId, String adId, String primaryUrl, String secondaryUrl) {
      this.unitId = unitId;
      this.adId = adId;
      this.assets = new ArrayList<>();
      this.assetUrls = new ArrayList<>();
      // TextUtils.isEmpty is true for null or empty, so a missing URL adds no asset; with neither
      // URL the response has no assets at all.
      if (!TextUtils.isEmpty(primaryUrl)) {
        assets.add(new AdAsset(1, primaryUrl));
        assetUrls.add(primaryUrl);
      }
      if (!TextUtils.isEmpty(secondaryUrl)) {
        assets.add(new AdAsset(2, secondaryUrl));
        assetUrls.add(secondaryUrl);
      }
    }
    public String getPrimaryValue() {
      for (AdAsset asset : assets) {
        if (asset.type == 1) {
          return asset.value;
        }
      }
      return "";
    }
    public List<AdAsset> getAssets() {
      return assets;
    }
    public String getSecondaryValue() {
      for (AdAsset asset : assets) {
        if (asset.type == 2) {
          return asset.value;
        }
      }
      return "";
    }
  }
  static class AdAsset {
    int type;
    String value;
    public AdAsset(int type, String value) {
      this.type = type;
      this.value = value;
    }
  }
}
