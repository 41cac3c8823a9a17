package com.garralia.chromer.ac.webplugin;

import webplugin.AbstractPluginActivity;

public class PluginGoogleActivity extends AbstractPluginActivity {
}
