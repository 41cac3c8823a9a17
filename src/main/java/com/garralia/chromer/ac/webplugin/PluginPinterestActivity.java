package com.garralia.chromer.ac.webplugin;

import webplugin.AbstractPluginActivity;

public class PluginPinterestActivity extends AbstractPluginActivity {
}
