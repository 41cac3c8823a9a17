/*
 * Process-wide holder for a native ad view provider and an ad store, plus the static startup step.
 * initialize replaces the shared response table and hands the context to the AdManager singleton.
 * It then starts a further initialization whose completion listener ignores the status. The store
 * must be set through setStore before any load or show callback runs. Those callbacks fetch it and
 * pass it to Objects.requireNonNull, which throws on null.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.b1_2;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;

public class AdRegistry {
  private NativeAdProvider nativeAdProvider;
  private AdStore store;
  static class AdRegistryHolder {
    private static AdRegistry instance = new AdRegistry(null);
    public static AdRegistry get() {
      return instance;
    }
  }
  AdRegistry(AdRegistryAccess access) {}
  public static AdRegistry getInstance() {
    return AdRegistryHolder.get();
  }
  /**
   * Responses must be replaced before the manager is used, because controllers look ids up in that
   * table on every call.
   */
  public static void initialize(Context context, HashMap<String, AdResponseStore.AdResponse> adResponses) {
    AdResponseStore.replaceResponses(adResponses);
    AdManager manager = AdManager.AdManagerHolder.get();
    manager.initialize(context);
    OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus status) {}
    };
    b1_2.e().j(context, null, listener);
  }
  public NativeAdProvider getNativeAdProvider() {
    return nativeAdProvider;
  }
  public AdStore getStore() {
    return store;
  }
  public void setNativeAdProvider(NativeAdProvider provider) {
    nativeAdProvider = provider;
  }
  public void setStore(AdStore store) {
    this.store = store;
  }
  public interface AdStore {
  }
  public interface NativeAdProvider {
    NativeAdView createNativeAdView(String id, NativeAd nativeAd);
  }
}
