package com.garralia.chromer.ac.p;

import com.garralia.chromer.R;

import base.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }
}
