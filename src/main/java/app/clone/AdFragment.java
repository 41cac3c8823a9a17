/*
 * Shows a dialog that hosts an ad. showAd stores a callback and adds the fragment under the tag
 * "ad_loading". onViewCreated then finds the ad container, hands it to that callback and can show
 * a progress spinner, which reload hides again. The adLoading flag keeps the fragment from being
 * added twice while it is pending or shown; dismissal and view teardown both reset it so a later
 * showAd can add it again. When the view is destroyed, the callback and the container's children
 * are dropped.
 */
package app.clone;

import com.garralia.chromer.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

public class AdFragment extends DialogFragment {
    /**
     * Read only in onViewCreated, so setShowProgress must be called before the view is created for
     * the spinner to appear; reload clears it.
     */
    private boolean showProgress;
    private boolean adLoading;
    private ViewGroup container;
    private AdContainerCallback adCallback;
    /**
     * Applied to the dialog in onStart, so a change takes effect the next time the dialog starts.
     */
    private boolean closeOnClick = true;

    /**
     * Callback for ad container.
     */
    public interface AdContainerCallback {
        void onContainerReady(ViewGroup container);
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();

        adLoading = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // With the callback gone, a recreated view hands its container to no one until showAd sets
        // a new callback.
        adCallback = null;
        adLoading = false;
        if (container != null) container.removeAllViews();
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Whether a tap outside the dialog closes it.
     */
    public void setCloseOnClick(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(closeOnClick);
        }
    }

    /**
     * True once the dialog is added and its ad container exists.
     */
    public boolean isAdReady() {
        return isAdded() && container != null;
    }

    /**
     * Called when a page has finished loading: the loading spinner goes away.
     */
    public void reload() {
        showProgress = false;
        if (getView() != null) {
            // getView is null before the view exists or after it is destroyed; then only the flag
            // is cleared, so a later view starts without the spinner.
            getView().findViewById(R.id.pb_circle).setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.container = view.findViewById(R.id.ad_container);

        if (adCallback != null) {
            // The callback runs before the spinner is made visible, with the container already
            // part of the inflated view.
            adCallback.onContainerReady(container);
        }

        if (showProgress) {
            View pb = view.findViewById(R.id.pb_circle);
            pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The callback is replaced on every call, even while the fragment is already loading, so the
     * latest caller receives the container if the view has not been created yet.
     */
    public void showAd(FragmentManager fm, AdContainerCallback callback) {
        adCallback = callback;

        FragmentTransaction ft = fm.beginTransaction();
        // adLoading stops the same fragment being added twice under "ad_loading". It is cleared
        // again in dismissAllowingStateLoss() and onDestroyView().
        if (!adLoading) {
            adLoading = true;
            ft.add(this, "ad_loading");
            // commitAllowingStateLoss lets this run after the host has saved its state, at the
            // cost of the transaction possibly being lost on restore.
            ft.commitAllowingStateLoss();
        }
    }
}
