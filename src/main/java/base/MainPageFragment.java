package base;

import android.content.Intent;
import android.view.View;

import com.garralia.chromer.R;

import app.ui.SettingsActivity;

/**
 * A page of the main pager: its title bar also opens the settings.
 */
public abstract class MainPageFragment extends BaseFragment {
    private View settingsView;

    @Override
    protected void initView(View view) {
        settingsView = view.findViewById(R.id.title_bar_settings);
    }

    /**
     * Shows the settings button. Settings start from the activity with request code 10001, so the
     * main pager sees the result.
     */
    protected void initTitleBar() {
        settingsView.setVisibility(View.VISIBLE);
        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivityForResult(new Intent(getActivity(), SettingsActivity.class), 10001);
            }
        });
    }
}
