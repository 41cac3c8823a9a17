package com.garralia.chromer.ac.p;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.clone.PluginInstallFragment;
import base.BaseFragment;
import mvp.PresenterHost;

/**
 * Hosts a clone's info and update page; the intent extras (pkg, label) become its arguments.
 */
public class da extends AppCompatActivity implements PresenterHost {
    public static int REQUEST_CODE = 1001;
    /** The variable id of a layout's presenter. */
    static final int VARIABLE_PRESENTER = 2;

    protected Fragment createPage() {
        return new PluginInstallFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment page = createPage();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
        }
    }

    @Override
    public void attachPresenter(Object presenter) {
        Fragment page = getSupportFragmentManager().findFragmentById(android.R.id.content);
        ViewDataBinding binding = page instanceof BaseFragment ? ((BaseFragment) page).getBinding() : null;
        if (binding != null) {
            binding.setVariable(VARIABLE_PRESENTER, presenter);
        }
    }
}
