package com.garralia.chromer.ac.webplugin;

import webplugin.AbstractPluginActivity;

public class PluginFBActivity extends AbstractPluginActivity {
}
