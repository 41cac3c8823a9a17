package com.garralia.chromer.ac.p;

import androidx.fragment.app.Fragment;

import app.clone.PluginDetailFragment;

/**
 * Hosts a clone's data and OBB fix page; the intent extras (pkg, label) become its arguments.
 */
public class fda extends da {
    public static int REQUEST_CODE = 1002;

    @Override
    protected Fragment createPage() {
        return new PluginDetailFragment();
    }
}
