package app.clone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.D_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k_2;

/**
 * Hosts an ad container. The caller receives the container through AdContainerCallback once the
 * view exists.
 */
public class AdFragment extends k_2 {
    private boolean showProgress;
    private boolean adLoading;
    private ViewGroup container;
    private AdContainerCallback adCallback;

    /**
     * Callback for ad container.
     */
    public interface AdContainerCallback {
        void onContainerReady(ViewGroup container);
    }

    @Override
    public void I0() {
        super.I0();

        adLoading = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, null);
    }

    @Override
    public void M() {
        super.M();

        adCallback = null;
        adLoading = false;
        if (container != null) container.removeAllViews();
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The callback fires here only if showAd ran before the view was created. Until then
        // container is null.
        this.container = view.findViewById(R.id.ad_container);

        if (adCallback != null) {
            adCallback.onContainerReady(container);
        }

        if (showProgress) {
            View pb = view.findViewById(R.id.pb_circle);
            pb.setVisibility(View.VISIBLE);
        }
    }

    public void showAd(FragmentManager fm, AdContainerCallback callback) {
        // A repeat call still replaces the callback, even when no new transaction is made.
        adCallback = callback;

        D_2 ft = fm.i();
        // adLoading stops the same fragment being added twice under "ad_loading". It is cleared
        // again in I0() and M().
        if (!adLoading) {
            adLoading = true;
            ft.a(this, "ad_loading");
            ft.d();
        }
    }
}
