/*
 * Hosts CloneSettingsPage in fl_container and passes this activity's intent extras on to the
 * fragment as its arguments.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garralia.chromer.R;

import app.clone.CloneSettingsPage;
import base.BaseActivity;

public class FragmentHostActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_host;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        Fragment destination = new CloneSettingsPage();

        Bundle extras = getIntent().getExtras();
        // When the intent has no extras this is null, and the fragment simply gets no arguments.
        destination.setArguments(extras);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, destination);
        // Allowing state loss keeps the commit from throwing after state was saved, but the
        // replacement can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {

    }
}
