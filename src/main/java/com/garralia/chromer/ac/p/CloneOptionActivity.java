package com.garralia.chromer.ac.p;

import androidx.fragment.app.Fragment;

import app.clone.AppInstallPage;

/**
 * Hosts the page of the tracked package group.
 */
public class CloneOptionActivity extends da {
    @Override
    protected Fragment createPage() {
        return new AppInstallPage();
    }
}
